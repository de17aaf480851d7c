/*
 * Minimal presenter and view pair: the presenter loads the chapters of one book id, and the view
 * receives them as BookChapterBean entries.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookChapterListContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadChapters(String bookId);
    }

    interface View extends BaseContract.BaseContractView {
        void showChapterList(List<BookChapterBean> chapterList);
    }
}
