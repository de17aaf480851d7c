/*
 * Presenter and view for a comment list: the presenter takes an Android Context, a file name and a
 * position, and the view receives BookCommListBean entries.
 */
package txt.yd.xsg.bookstore.contract;

import android.content.Context;

import java.util.List;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookCommContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadCommentList(Context context, String filename, int position);
    }

    interface View extends BaseContract.BaseContractView {
        void showCommentList(List<BookCommListBean> commentList);
    }
}
