package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.widget.page.PageItem;

/**
 * Contract for the reading screen: chapter list, chapter pages, caching and ads.
 */
public interface BookChapterReadContract extends BaseContract {
    interface View2 extends BaseContract.BaseContractView{
        void showLoading();
        void showChapters(List<BookChapterBean> chapterList);
        void showError();

        void showChapterPage(List<BookChapterBean> chapterPages);
        void hideLoading();
        void showAds(List<ADInfoBean> ads);
    }

    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadChapter(String link, int chapter);

        void cacheChapters(String bookId, List<PageItem> links, int start, String location);

        /**
         * Loads pages for a chapter from a start position; readCount and index travel with the
         * book id.
         */
        void loadChapterPage(int chapter, int start, String location,int readCount,int index,String bookId);
    }
}
