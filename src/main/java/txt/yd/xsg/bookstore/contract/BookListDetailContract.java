/*
 * Presenter and view for one book list's detail: loading by list id ends with the view receiving
 * the detail bean together with a list of BookLikeDetialBean.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookLikeDetialBean;
import txt.yd.xsg.model.bean.BookListDetailBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookListDetailContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadBookListDetail(String bookListId);
    }

    interface View extends BaseContract.BaseContractView {
        void showBookListDetail(BookListDetailBean detailBean, List<BookLikeDetialBean> likeDetialBeans);
    }
}
