/*
 * Pairs a presenter that loads ChangeResourceBean entries for a book id with a view that receives
 * that list.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.ChangeResourceBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface ChangeResourceContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadResources(String bookId);
    }

    interface View extends BaseContract.BaseContractView {
        void showResources(List<ChangeResourceBean> resourceBeans);
    }
}
