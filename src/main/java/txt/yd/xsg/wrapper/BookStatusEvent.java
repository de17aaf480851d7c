/*
 * Pairs a CollBookBean with the boolean inShelf, both held as public mutable fields set by the
 * constructor.
 */
package txt.yd.xsg.wrapper;

import txt.yd.xsg.model.bean.CollBookBean;

public class BookStatusEvent {
    public boolean inShelf;
    public CollBookBean book;

    public BookStatusEvent(boolean inShelf, CollBookBean book) {
        this.inShelf = inShelf;
        this.book = book;
    }
}
