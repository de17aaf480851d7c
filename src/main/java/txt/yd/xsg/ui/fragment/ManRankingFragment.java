/*
 * Shows the comments for one fixed book id in a vertical list, with error and reload handling.
 * processLogic asks the presenter for the comment list right after setup, and again each time the
 * error view's reload is triggered. showCommentList hands the result to the adapter and switches
 * the refresh layout to its finished state, while showError switches it to the error view.
 */
package txt.yd.xsg.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookCommentListContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.presenter.RankingPresenter;
import txt.yd.xsg.ui.adapter.BookCommAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class ManRankingFragment extends BaseMVPFragment<BookCommentListContract.Presenter> implements BookCommentListContract.View{

    public static final String MALE = "male";
    public static final String FEMALE = "female";


    @BindView(R.id.ranking_content_list) RecyclerView mContentList;
    @BindView(R.id.ranking_refresh) MyRefreshLayout myRefreshLayout ;

    private BookCommAdapter adapter;

    private boolean isLoading=false;

    private String gender=MALE;
    private int typeIndex=0;

    /**
     * The book id passed to both loadCommentList calls in this class.
     */
    private String defaultBookId="54d42d92321052167dfb75e3";

    private String[] rankTopIds = {"54d42d92321052167dfb75e3","564d820bc319238a644fb408","564d8494fe996c25652644d2"};
    private String[] rankHotIds = {"54d42e72d9de23382e6877fb","564eee3ea82e3ada6f14b195","564eeeabed24953671f2a577"};
    private String[] rankNewIds = {"564547c694f1c6a144ec979b","564d898f59fd983667a5e3fa","564d8a004a15bb8369d9e28d"};
    private String[] rankCompletedIds = {"564eb878efe5b8e745508fde","564eb12c3edb8b45511139ff","564eea0b731ade4d6c509493"};
    private String[] rankAllIds = {"582fb5c412a401a20ea50275","564ef4f985ed965d0280c9c2","564d8003aca44f4f61850fcd",
            "564d80457408cfcd63ae2dd0","54d430e9a8cb149d07282496","54d4306c321052167dfb75e4",
            "54d430962c12d3740e4a3ed2","54d4312d5f3c22ae137255a1","5732aac02dbb268b5f037fc4","550b8397de12381038ad8c0b",
            "550b836229cd462830ff4d1d","550b841715db45cd4b022107"
    };




    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_man_ranking;
    }

    protected BookCommentListContract.Presenter buildPresenter() {
        return new RankingPresenter();
    }


    /**
     * The adapter has to exist before processLogic starts a load, because showCommentList writes
     * into it.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        adapter = new BookCommAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentList.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        presenter.loadCommentList(defaultBookId);
        // A reload repeats the same request with the same book id; no other state is reset.
        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                presenter.loadCommentList(defaultBookId);
            }
        });

    }

    @Override
    public void showError() {
        myRefreshLayout.showError();
    }

    /**
     * Left empty, so the refresh layout changes state only in showError and showCommentList.
     */
    @Override
    public void complete() {

    }

    /**
     * Passes the whole result to the adapter first, then marks loading as finished.
     */
    @Override
    public void showCommentList(List<BookCommListBean> books) {
        adapter.refreshItems(books);
        myRefreshLayout.showFinish();
    }

}
