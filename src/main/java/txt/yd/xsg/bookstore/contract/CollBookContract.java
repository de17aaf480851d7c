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
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadCollBooks(Context context, int sex);
        void updateCollBooks(List<CollBookBean> collBookBeans);
        void refreshBookStatus(List<CollBookBean> collBooks);
        void refreshCollBooks();
        /**
         * Loads adCount in-house ads of the given size.
         */
        void loadAds(int adCount, String appid, int width, int height, String extra);
    }

    /**
     * The view also shows the recommended books and the shelf ads next to the shelf itself.
     */
    interface View extends BaseContract.BaseContractView {
        void onLoadError();

        void onLoadFinished();

        void finishUpdate(int sum);

        void showRecommendBook(String message);

        void showCollBooks(List<CollBookBean> collBookBeans);

        void showRecommendBooks(List<CollBookBean> collBookBeans);

        void showLuomiAds(List<ADInfoBean> ads);

        void hideTopAd();
    }
}
