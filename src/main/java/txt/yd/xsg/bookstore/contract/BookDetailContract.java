package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookDetailBean;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.DetialCommentBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for the book detail screen; the presenter also adds the book to the shelf, reloads its
 * chapters and queues its download.
 */
public interface BookDetailContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadBookDetail(String bookId);
        void addToShelf(CollBookBean collBookBean);
        void checkInShelf(String bookId);
        void downloadBook(CollBookBean collBookBean);
    }

    /**
     * Besides the detail itself, the view shows comments and related book lists, plus progress,
     * empty and failed states.
     */
    interface View extends BaseContract.BaseContractView {
        void showDetailComments(List<DetialCommentBean> comments);
        void showBookDetail(BookDetailBean book);
        void showAddToShelfFailed();
        void showBookLists(List<BookListBean> bookLists);
        void onLoadFailed();

        void onLoadEmpty();

        void hideProgress();

        void showEmptyState();

        void showAddedToShelf();
    }
}
