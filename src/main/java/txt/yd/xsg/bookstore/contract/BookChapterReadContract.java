/*
 * Presenter and view for reading a book's chapters. The presenter loads chapters by book id and an
 * int type, caches a list of PageItem for a source, and loads ads. The view gets loading and error
 * signals, the chapter list, chapter pages as BookChapterBean entries and a list of ADInfoBean.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.widget.page.PageItem;

public interface BookChapterReadContract extends BaseContract {
    interface View extends BaseContract.BaseContractView{
        void showLoading();
        void showChapters(List<BookChapterBean> chapterList);
        void showError();

        void showChapterPage(List<BookChapterBean> chapterPages);
        void hideLoading();
        void showAds(List<ADInfoBean> ads);
    }

    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadChapter(String bookId, int type);

        void cacheChapters(String bookId, List<PageItem> pages, int type, String source);

        /**
         * Loads adCount in-house ads of the given size; adSlot 1 asks the alternative ad address.
         */
        void loadAds(int adCount, int adSlot, String appid, int width, int height, String extra);
    }
}
