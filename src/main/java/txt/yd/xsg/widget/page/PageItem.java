package txt.yd.xsg.widget.page;

/**
 * One chapter as the reader lists it: a local book's chapters have no link.
 */
public class PageItem {
    /**
     * For a local book this is the chapter's index as text, and for an online book it is the
     * chapter bean's id.
     */
    private String id;
    /**
     * PageLoader sets this only for an online book's chapters.
     */
    private String bookId;
    private String title;
    /**
     * Null for a local book's chapters.
     */
    private String link;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
