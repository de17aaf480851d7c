/*
 * Pairs a presenter that loads book status for a source string with a view that is notified
 * without arguments.
 */
package txt.yd.xsg.bookstore.contract;

import txt.yd.xsg.ui.base.BaseContract;

public interface BookStatusContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadBookStatus(String source);
    }

    interface View extends BaseContract.BaseContractView {
        void showBookStatus();
    }
}
