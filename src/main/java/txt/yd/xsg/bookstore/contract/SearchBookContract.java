/*
 * Pairs a presenter that searches books by a query string with a view that shows a loading state
 * and then SearchBookBean results.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface SearchBookContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void searchBooks(String query);
    }

    interface View extends BaseContract.BaseContractView {
        void showLoading();

        void showSearchBooks(List<SearchBookBean> searchBookList);
    }
}
