package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.LikeTagBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for liked tags and the book lists that belong to them.
 */
public interface LikeTagContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        /**
         * The start parameter is an integer offset, while the other filters are strings.
         */
        void addLike(String gender, String major, int start, String tag, String sortType);
        void removeLike(String id, String containLikeTagId, int index, String minor, String tabId);
    }

    interface View2 extends BaseContract.BaseContractView {
        void showLikeTags(List<LikeTagBean> likeTags);
        void showLikedBookLists(List<BookListBean> bookLists);
    }
}
