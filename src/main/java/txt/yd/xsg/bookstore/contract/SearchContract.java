/*
 * Presenter and view for the search screen. Besides the query search, the presenter loads hot
 * words and loads or clears search records. The view has a show call for each of these results,
 * plus loading and empty states.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.model.bean.SearchHotBean;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface SearchContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadHotWords();

        void search(String query);

        void loadSearchRecords();
        void clearSearchRecords();
    }

    interface View extends BaseContract.BaseContractView {
        void showLoading();
        void showHotWords(List<SearchHotBean> searchHotList);
        void showEmpty();
        void showSearchResults(List<SearchBookBean> searchBookList);
        void showSearchRecords(List<SearchRecordBean> recordBeans);
    }
}
