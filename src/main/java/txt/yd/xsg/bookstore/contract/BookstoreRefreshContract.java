package txt.yd.xsg.bookstore.contract;

import android.content.Context;

import java.util.List;

import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for refreshing the bookstore page; results use the same five-list shape as the main
 * page.
 */
public interface BookstoreRefreshContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void refreshBookstore(Context context);
    }

    interface View2 extends BaseContract.BaseContractView {
        void showRefreshedBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> books1, List<BookstoreBooksBean> books2, List<BookstoreBooksBean> books3, List<BookstoreBooksBean> books4);
    }
}
