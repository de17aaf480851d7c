/*
 * Pairs a presenter that loads comments for one book id with a view that receives them as a list
 * of BookCommListBean.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookCommListContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadComments(String bookId);
    }

    interface View extends BaseContract.BaseContractView {
        void showComments(List<BookCommListBean> commListBeans);
    }
}
