package txt.yd.xsg.bookstore.contract;

import android.content.Context;

import java.util.List;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for a paged comment list of one book; currentPager chooses the page.
 */
public interface BookCommContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadCommentList(Context context,String bookId,int currentPager);
    }

    interface View2 extends BaseContract.BaseContractView {
        void showCommentList(List<BookCommListBean> commentList);
    }
}
