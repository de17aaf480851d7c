package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for a category's sublist and its books.
 */
public interface BookSublistContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadSublist(String gender,String type);
        void loadBooksByCategory(String tag,String gender,String sortType,String ege,int index);
    }

    interface View2 extends BaseContract.BaseContractView {
        /**
         * Books arrive as three separate lists, which the view shows side by side.
         */
        void showSublistBooks(List<BookSublistBean> booksBeans, List<BookSublistBean> booksEnd, List<BookSublistBean> booksFull);
        void showComments(List<BookCommListBean> commentList);
    }
}
