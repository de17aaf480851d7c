/*
 * Pairs a presenter that loads a ranking by gender and a sosHide flag with a view that receives
 * RankingCommBean books.
 */
package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.RankingCommBean;
import txt.yd.xsg.ui.base.BaseContract;

public interface RankingCommContract {
    interface Presenter extends BaseContract.MvpPresenter<View> {
        void loadRanking(String gender, boolean sosHide);
    }

    interface View extends BaseContract.BaseContractView {

        void showRanking(List<RankingCommBean> books);
    }
}
