/*
 * Carries one CollBookBean in a public field, stored as given with no checks.
 */
package txt.yd.xsg.wrapper;

import txt.yd.xsg.model.bean.CollBookBean;

public class CollBookEvent {
    public CollBookBean book;

    public CollBookEvent(CollBookBean book) {
        this.book = book;
    }
}
