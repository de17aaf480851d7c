/*
 * Pairs a presenter that loads a comment list keyed by a ranking id with a view that receives
 * BookCommListBean entries.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookCommentListContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadCommentList(String rankingId);
    }

    interface View extends BaseContract.BaseContractView {
        void showCommentList(List<BookCommListBean> commentList);
    }
}
