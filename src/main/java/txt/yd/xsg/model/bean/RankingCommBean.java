package txt.yd.xsg.model.bean;

/**
 * One ranking entry: id, title, picture and an array of book strings. getBooks returns the same
 * array this object holds, so writing into it changes this object.
 */
public class RankingCommBean {
    private String id;
    private String title;
    private String picture;
    private String[] books;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String[] getBooks() {
        return books;
    }

    public void setBooks(String[] books) {
        this.books = books;
    }
}
