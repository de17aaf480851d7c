package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for the category screen; each show call takes three parallel lists at once.
 */
public interface BookSortContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadSortList();
        void loadSublists();
    }

    interface View2 extends BaseContract.BaseContractView {
        void showSorts(List<BookSortBean> sortList, List<BookSortBean> sortList2, List<BookSortBean> sortList3);
        void showSublists(List<BookSublistBean> fBookSublistBeanList, List<BookSublistBean> mBookSublistBeanList, List<BookSublistBean> pBookSublistBeanList);
    }
}
