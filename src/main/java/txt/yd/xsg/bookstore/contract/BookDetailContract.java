package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookDetailBean;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.DetialCommentBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for the book detail screen; the presenter also adds, checks and removes the book on the
 * shelf.
 */
public interface BookDetailContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadBookDetail(String bookId);
        void addToShelf(CollBookBean collBookBean);
        void checkInShelf(String bookId);
        void removeFromShelf(CollBookBean collBookBean);
    }

    /**
     * Besides the detail itself, the view shows comments and related book lists, plus progress,
     * empty and failed states.
     */
    interface View2 extends BaseContract.BaseContractView {
        void showDetailComments(List<DetialCommentBean> comments);
        void showBookDetail(BookDetailBean book);
        void showProgress();
        void showBookLists(List<BookListBean> bookLists);
        void onLoadFailed();

        void onLoadEmpty();

        void hideProgress();

        void showEmptyState();

        void showFailedState();
    }
}
