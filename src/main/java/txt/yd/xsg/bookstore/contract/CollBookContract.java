package txt.yd.xsg.bookstore.contract;

import android.content.Context;

import java.util.List;

import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for the bookshelf: loading, saving, deleting and tracking read progress of collected
 * books.
 */
public interface CollBookContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadCollBooks(Context context, int sex);
        void saveCollBooks(List<CollBookBean> collBookBeans);
        void saveCollBook(CollBookBean collBookBean);
        void deleteBook(String bookid);
        void deleteBooks(List<CollBookBean> collBooks);
        void deleteAllBooks();
        /**
         * The unnamed int i argument sits between readCount and chapterId; callers must keep that
         * argument order.
         */
        void updateReadProgress(int finishIndex, String bookId, int readCount, int i,String chapterId);
    }

    /**
     * The view also shows ads and books removed from the shelf next to the shelf itself.
     */
    interface View2 extends BaseContract.BaseContractView {
        void showLoading();

        void showStatus(int state);

        void showError(String message);

        void showCollBooks(List<CollBookBean> collBookBeans);

        void showRemovedBooks(List<CollBookBean> collBookBeans);

        void showAds(List<ADInfoBean> ads);
    }
}
