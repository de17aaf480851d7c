package txt.yd.xsg.bookstore.contract;

import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for loading one ad of the given size; showAdLoading comes before showAd.
 */
public interface AdContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadAd(String pivotalId,int ad_width,int ad_height,String TAG2);
    }

    interface View2 extends BaseContract.BaseContractView {
        void showAdLoading();

        void showAd(ADInfoBean adInfoBean);
    }
}
