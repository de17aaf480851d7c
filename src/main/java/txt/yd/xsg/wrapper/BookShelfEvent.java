package txt.yd.xsg.wrapper;

/**
 * Event identifying a shelf book only by its id string.
 */
public class BookShelfEvent {
    public String bookId;

    public BookShelfEvent(String bookId) {
        this.bookId = bookId;
    }
}
