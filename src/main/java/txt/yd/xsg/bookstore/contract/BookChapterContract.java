/*
 * Presenter and view for a book's chapters. The presenter either loads chapters by book id or
 * downloads a list of PageItem for a book and source. The view shows loading, the chapter list or
 * an error.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.widget.page.PageItem;

public interface BookChapterContract extends BaseContract{
    interface View extends BaseContract.BaseContractView{
        void showLoading();
        void showChapters(List<BookChapterBean> chapterList);
        void showError();
    }

    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadChapterList(String bookId);
        void downloadChapters(String bookId, String bookSource, List<PageItem> pageList);
    }
}
