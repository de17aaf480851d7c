/*
 * Refresh counterpart of the bookstore contract: refreshBookstore takes only a Context, and the
 * view gets the same five lists as showBookstore, banners first and then four book sections.
 */
package txt.yd.xsg.bookstore.contract;

import android.content.Context;

import java.util.List;

import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookstoreRefreshContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void refreshBookstore(Context context);
    }

    interface View extends BaseContract.BaseContractView {
        void showRefreshedBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> firstBooks, List<BookstoreBooksBean> secondBooks, List<BookstoreBooksBean> thirdBooks, List<BookstoreBooksBean> fourthBooks);
    }
}
