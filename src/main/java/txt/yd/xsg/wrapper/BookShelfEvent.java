package txt.yd.xsg.wrapper;

/**
 * Event about a shelf book, by its id, with a message for the user.
 */
public class BookShelfEvent {
    public String bookId;
    public String message;

    public BookShelfEvent(String bookId) {
        this.bookId = bookId;
    }
}
