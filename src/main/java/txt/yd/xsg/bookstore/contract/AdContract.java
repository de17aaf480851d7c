/*
 * Pairs an ad presenter, asked for one ad by app id, width, height and platform string, with a
 * view that shows a loading state and then an ADInfoBean.
 */
package txt.yd.xsg.bookstore.contract;

import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface AdContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadAd(String appid, int width, int height, String adplatform);
    }

    interface View extends BaseContract.BaseContractView {
        void showAdLoading();

        void showAd(ADInfoBean adInfoBean);
    }
}
