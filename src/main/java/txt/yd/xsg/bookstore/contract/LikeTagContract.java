/*
 * Presenter and view for tag-based lists. Both presenter calls take the same five filters:
 * duration, sort, limit, tag and gender. One is for tags, shown through showLikeTags, and one is
 * for book lists, shown through showLikedBookLists.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.LikeTagBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface LikeTagContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        /**
         * The limit parameter is an integer count, while the other filters are strings.
         */
        void loadTags(String duration, String sort, int limit, String tag, String gender);
        void loadBookLists(String duration, String sort, int limit, String tag, String gender);
    }

    interface View extends BaseContract.BaseContractView {
        void showLikeTags(List<LikeTagBean> likeTags);
        void showLikedBookLists(List<BookListBean> bookLists);
    }
}
