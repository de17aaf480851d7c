/*
 * Contract behind BookstorePresenter: loadBookstore takes a Context and an int sex, and the view
 * receives the banners plus four book sections in one call, so all five lists arrive together.
 */
package txt.yd.xsg.bookstore.contract;

import android.content.Context;

import java.util.List;

import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookstoreContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadBookstore(Context context,int sex);
    }

    interface View extends BaseContract.BaseContractView {
        void showBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> firstBooks, List<BookstoreBooksBean> secondBooks, List<BookstoreBooksBean> thirdBooks, List<BookstoreBooksBean> fourthBooks);
    }
}
