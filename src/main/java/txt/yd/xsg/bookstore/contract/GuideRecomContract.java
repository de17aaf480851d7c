/*
 * Presenter and view for guide recommendations: the presenter takes an ArrayList of guide strings,
 * and the view receives a list of GuideRecomBean.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.model.bean.packages.GuideRecomBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface GuideRecomContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadGuideBooks(ArrayList<String> guide);
    }

    interface View extends BaseContract.BaseContractView {
        void showGuideBooks(List<GuideRecomBean> guides);
    }
}
