/*
 * Shows one ranking category list in a RecyclerView, built for a gender key passed in through
 * newInstance arguments. Once views are bound, setListeners asks the presenter for rankings, and
 * the presenter answers through showRanking or showError. Those two callbacks update the
 * MyRefreshLayout state and stop the swipe spinner. Reload and pull-to-refresh rerun the load only
 * when the network is available. Tapping an item logs an analytics event and opens that ranking's
 * list screen.
 */
package txt.yd.xsg.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.RankingCommContract;
import txt.yd.xsg.model.bean.RankingCommBean;
import txt.yd.xsg.presenter.RankingPresenterImpl;
import txt.yd.xsg.ui.activity.RankingListActivity;
import txt.yd.xsg.ui.adapter.RankingCommAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * The three view fields are filled by RankingSubFragment_ViewBinding, so they hold views only
 * between binding and unbind.
 */
public class RankingSubFragment extends BaseMVPFragment<RankingCommContract.Presenter> implements RankingCommContract.View{
    @BindView(R.id.ranking_sub_refrsh)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.ranking_sub_list)
    RecyclerView mContentList;
    @BindView(R.id.ranking_sub_swiprefresh)
    BookStoreSwipeRefresh swipeRefresh;
    private RankingCommAdapter adapter;
    /**
     * Gender key read in initView; it picks both what the presenter loads and the analytics label
     * used on item taps.
     */
    private String gender;
    private AppConfig2 settings;

    private static final String ARG_GENDER = "arg_gender";

    @Override
    protected BaseContract.BasePresenter bindPresenter() {
        // Delegates to the protected newRankingPresenter, so a subclass can supply a different
        // presenter.
        return newRankingPresenter();
    }

    /**
     * The gender goes into the arguments bundle so that initView can read it back after the
     * fragment is created.
     */
    public static RankingSubFragment newInstance(String gender) {
        Bundle args = new Bundle();
        RankingSubFragment fragment = new RankingSubFragment();
        args.putString(ARG_GENDER, gender);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_sub;
    }

    protected RankingCommContract.Presenter newRankingPresenter() {
        return new RankingPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        settings = AppConfig2.getInstance();
        // Without arguments, gender stays null and is handed to the presenter as null.
        if (getArguments()!=null){
            gender = getArguments().getString(ARG_GENDER);
        }
        adapter = new RankingCommAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentList.setAdapter(adapter);

    }

    @Override
    protected void setListeners() {
        super.setListeners();

        // The first load starts as soon as listeners are set and reads SOS_HIDE with a default of
        // true, while both refresh paths below read it with a default of false.
        mPresenter.loadRanking(gender,settings.getBoolean("SOS_HIDE",true));

        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // When offline, only a toast is shown and the layout keeps its current state.
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshLayout.showLoading();
                    mPresenter.loadRanking(gender,settings.getBoolean("SOS_HIDE",false));
                } else {
                    ToastUtils.show("请检查您的网络");
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable()) {
                    // Shows the layout's loading state alongside the swipe spinner; showRanking or
                    // showError later ends both.
                    refreshLayout.showLoading();
                    mPresenter.loadRanking(gender,settings.getBoolean("SOS_HIDE",false));
                } else {
                    ToastUtils.show("请检查您的网络");
                    // Stops the spinner at once, because no load was started that would call back
                    // to end it.
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // analytics event: ranking category plus 1-based position
                int rank = position+1;
                // Example: tapping position 0 under "female" gives rank 1 and type 女生_1, "other"
                // uses the 男生_ prefix, and any other gender uses the 精品_ prefix.
                if (gender.equals("female")){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "女生_"+rank);
                    MobclickAgent.onEvent(getContext(), "ranking", map);
                }else if (gender.equals("other")){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "男生_"+rank);
                    MobclickAgent.onEvent(getContext(), "ranking", map);
                }else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "精品_"+rank);
                    MobclickAgent.onEvent(getContext(), "ranking", map);
                }
                // The id and title both come from the tapped item and are passed to the ranking
                // list screen.
                RankingListActivity.start(getActivity(), adapter.getItem(position).getId(),
                        adapter.getItem(position).getTitle());
            }
        });
    }

    @Override
    public void showError() {
        refreshLayout.showError();

        // Both showError and showRanking end the pull-to-refresh spinner, since onRefresh starts
        // it and only these callbacks finish a load.
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showRanking(List<RankingCommBean> beans) {
        // Replaces the adapter contents before the layout switches to finished, so later item taps
        // index into the newest beans.
        adapter.refreshItems(beans);
        refreshLayout.showFinish();

        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
    }
}
