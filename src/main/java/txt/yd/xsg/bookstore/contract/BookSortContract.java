/*
 * Presenter and view for category browsing. The presenter has separate calls for the sort list and
 * the sublists, and the view receives each as three parallel lists: male, female and press.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookSortContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadSortList();
        void loadSublists();
    }

    interface View extends BaseContract.BaseContractView {
        void showSorts(List<BookSortBean> maleSorts, List<BookSortBean> femaleSorts, List<BookSortBean> pressSorts);
        void showSublists(List<BookSublistBean> maleSublists, List<BookSublistBean> femaleSublists, List<BookSublistBean> pressSublists);
    }
}
