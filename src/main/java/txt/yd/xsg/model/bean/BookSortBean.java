package txt.yd.xsg.model.bean;

/**
 * One category: a name, a book count, a type string and a cover. All are plain properties with no
 * checks, and bookCount is 0 until set.
 */
public class BookSortBean {
    private String name;
    private int bookCount;
    private String type;
    private String bookCover;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }
}
