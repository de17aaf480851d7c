/*
 * One table-of-contents entry: its id, the book it belongs to, its link, its title and an
 * unreadable flag. setId stores whatever it is given; the class computes nothing itself.
 */
package txt.yd.xsg.model.bean;

/**
 * One chapter of a book: its id is the hash of its link.
 */
public class BookChapterBean {
    private String id;
    private String bookId;
    private String link;
    private String title;
    /**
     * Spelled unreadble, and its accessors use the same spelling; it starts false.
     */
    private boolean unreadble;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUnreadble() {
        return unreadble;
    }

    public void setUnreadble(boolean unreadble) {
        this.unreadble = unreadble;
    }
}
