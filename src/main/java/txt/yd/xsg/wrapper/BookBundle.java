/*
 * Groups one BookItem, one BookGroup and one BookEntry into a single value with public mutable
 * fields, so the three can be passed around together.
 */
package txt.yd.xsg.wrapper;

import txt.yd.xsg.model.data.BookEntry;
import txt.yd.xsg.model.data.BookGroup;
import txt.yd.xsg.model.data.BookItem;

public class BookBundle {
    public BookItem first;
    public BookGroup second;
    public BookEntry third;

    public BookBundle(BookItem first, BookGroup second, BookEntry third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
