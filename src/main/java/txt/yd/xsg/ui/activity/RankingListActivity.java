/*
 * Shows one ranking's book list. start() puts the ranking id and title into the Intent, initViews
 * reads them back and sets up a vertical RecyclerView backed by a BookCommAdapter, and
 * initListeners sends the first load through a RankingPresenter. The presenter answers through
 * showCommentList or showError, which update the adapter and settle both refresh widgets. Ad rows
 * only log an analytics event when tapped, and other rows open book details.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookCommentListContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.presenter.RankingPresenter;
import txt.yd.xsg.ui.adapter.BookCommAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class RankingListActivity extends BaseMVPActivity<BookCommentListContract.Presenter> implements BookCommentListContract.View
{


    public static final String EXTRA_RANKING_ID = "extra_ranking_id";
    public static final String EXTRA_RANKING_TITLE = "extra_ranking_title";
    private String rankingId;
    private int pageIndex;
    private BookCommAdapter adapter;
    private AppConfig configManager;
    @BindView(R.id.rankinglist_refresh)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.rankinglist_swiprefresh)
    BookStoreSwipeRefresh pullRefresh;
    @BindView(R.id.rankinglist_left)
    ImageView back;
    @BindView(R.id.rankinglist_title)
    TextView mTitle;
    @BindView(R.id.ranking_content_list)
    RecyclerView mContentList;



    /**
     * Delegates to newPresenter, so overriding that one method changes which presenter drives this
     * screen.
     */
    @Override
    protected BaseContract.MvpPresenter createPresenter()
    {
        return newPresenter();
    }

    /**
     * Callers must pass both values, because initViews reads them back under these same keys; a
     * missing id leaves rankingId null for every request.
     */
    public static void start(Context context, String rankingId, String rankingTitle)
    {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra(EXTRA_RANKING_ID, rankingId);
        intent.putExtra(EXTRA_RANKING_TITLE, rankingTitle);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_ranking;
    }



    protected BookCommentListContract.Presenter newPresenter()
    {
        return new RankingPresenter();
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        configManager = AppConfig.getInstance();

        // Kept in a field because the first load, reload and pull refresh all resend this same id.
        rankingId = getIntent().getStringExtra(EXTRA_RANKING_ID);
        String rankingTitle = getIntent().getStringExtra(EXTRA_RANKING_TITLE);
        mTitle.setText(rankingTitle);

        // initListeners registers a click listener on this field, so it must be assigned before
        // initListeners runs.
        adapter = new BookCommAdapter();
        mContentList.setLayoutManager(new LinearLayoutManager(this));
        mContentList.setAdapter(adapter);
    }

    /**
     * The first request goes out here, before any user action, and no page number is ever sent
     * with it.
     */
    @Override
    protected void initListeners()
    {
        super.initListeners();

        //开始加载数据
        presenter.loadCommentList(rankingId);

        //退出当前界面
        back.setOnClickListener((v) -> {
            finish();
        });


        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener()
        {
            @Override
            public void onReload()
            {
                // Reload from the error state asks the presenter again only when the network is
                // up; otherwise only a toast appears and the layout keeps its error state.
                if (NetworkUtils.isNetworkAvailable())
                {
                    presenter.loadCommentList(rankingId);
                } else
                {
                    ToastUtils.show("请检查您的网络");
                }
            }
        });


        //下拉刷新
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Same network rule as reload: with no network, no request is sent and the
                // spinner stops.
                if (NetworkUtils.isNetworkAvailable())
                {
                    presenter.loadCommentList(rankingId);
                } else
                {
                    ToastUtils.show("请检查您的网络");
                    // No request was sent, so no presenter callback will arrive to stop the
                    // spinner.
                    pullRefresh.setRefreshing(false);
                }
            }
        });

        //条目点击
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Ad items are never opened: a tap only records an ad_Click event with a type
                // attribute. Other items open BookDetialActivity with the item's _id.
                if(adapter.getItem(position).isAD())
                {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", "列表页广告");
                    MobclickAgent.onEvent(RankingListActivity.this, "ad_Click", hashMap);
                }
                else
                {
                    BookDetialActivity.start(RankingListActivity.this,adapter.getItem(position).get_id());
                }
            }
        });

    }


    /**
     * One success settles both widgets: the refresh layout leaves its loading or error state, and
     * a running pull-refresh spinner is stopped, whichever widget started the request.
     */
    @Override
    public void showCommentList(List<BookCommListBean> commentList)
    {
        this.adapter.refreshItems(commentList);
        this.myRefreshLayout.showFinish();

        if (pullRefresh.isRefreshing()) {
            pullRefresh.setRefreshing(false);
        }


        if(commentList.size()>0)
        {

        }
    }

    @Override
    public void complete()
    {

    }

    /**
     * The error state is shown on the layout that holds the reload listener, and the spinner is
     * stopped, so the user can retry either way.
     */
    @Override
    public void showError()
    {

        myRefreshLayout.showError();
        if (pullRefresh.isRefreshing()) {
            pullRefresh.setRefreshing(false);
        }
    }
}
