/*
 * Presenter and view for category sublists. The presenter loads a sublist by book type and
 * category type, or loads books in a category and subcategory with a sort key and an int start.
 * The view gets three category lists or a comment list.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface BookSublistContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadSublist(String bookType, String catType);
        void loadBooksByCategory(String bookType, String cat, String subCat, String sort, int start);
    }

    interface View extends BaseContract.BaseContractView {
        void showSublistBooks(List<BookSublistBean> maleCategories, List<BookSublistBean> femaleCategories, List<BookSublistBean> pressCategories);
        void showComments(List<BookCommListBean> commentList);
    }
}
