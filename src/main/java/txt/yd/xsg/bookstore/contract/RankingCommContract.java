package txt.yd.xsg.bookstore.contract;

import java.util.List;

import txt.yd.xsg.model.bean.RankingCommBean;
import txt.yd.xsg.ui.base.BaseContract;

/**
 * Contract for loading one ranking, split by male or female readers.
 */
public interface RankingCommContract {
    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void loadRanking(String rankingId, boolean isMale);
    }

    interface View2 extends BaseContract.BaseContractView {

        void showRanking(List<RankingCommBean> books);
    }
}
