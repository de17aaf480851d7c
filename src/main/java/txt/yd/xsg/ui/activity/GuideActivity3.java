/*
 * Last step of the first-launch guide: it receives a list of tag strings, asks the presenter for
 * recommended books matching them, and shows the results in a checkable list. showGuideBooks fills
 * the adapter and pre-checks up to six entries, and item taps toggle the check. Both buttons store
 * false under "isLaunchFrist" and open HomeActivity, but only the into-books button first saves
 * each checked book to the local collection with a last-read stamp. Pull-to-refresh and the error
 * view's reload both repeat the same load with the stored tags.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.GuideRecomContract;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.packages.GuideRecomBean;
import txt.yd.xsg.presenter.GuidePresenter;
import txt.yd.xsg.ui.adapter.GuideRecomAdapter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;
import txt.yd.xsg.widget.refresh.MyScrollRefreshRecyclerView;

public class GuideActivity3 extends BaseMVPActivity<GuideRecomContract.Presenter> implements GuideRecomContract.View {
    @BindView(R.id.guide3_refresh)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.guide3_book_list)
    MyScrollRefreshRecyclerView mRecyclerView;

    @BindView(R.id.guide3_cancel)
    TextView mCancelTv;
    @BindView(R.id.guide3_tobook)
    TextView mIntoBookTv;

    private GuideRecomAdapter adapter;
    /**
     * Extra key shared by start and initArguments, so the tags written into the intent are read
     * back under the same name.
     */
    public static final String GUIDE_RECOMMEND_TAG = "GUIDE_RECOMMEND_TAG";
    private AppConfig2 prefs;

    private ArrayList<String> recommendTags;

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return createModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_3;
    }

    protected GuideRecomContract.Presenter createModel() {
        return new GuidePresenter();
    }

    /**
     * Builds the intent that carries the tags; initArguments reads them back under
     * GUIDE_RECOMMEND_TAG.
     */
    public static void start(Context context, ArrayList<String> recommendTags) {
        Intent intent = new Intent(context, GuideActivity3.class);
        intent.putStringArrayListExtra(GUIDE_RECOMMEND_TAG, recommendTags);
        context.startActivity(intent);
    }


    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        prefs = AppConfig2.getInstance();

        // A non-null bundle takes precedence; otherwise the tags come from the launching intent's
        // extras, as written by start.
        if (arguments != null) {
            recommendTags = arguments.getStringArrayList(GUIDE_RECOMMEND_TAG);
        } else {
            recommendTags = getIntent().getStringArrayListExtra(GUIDE_RECOMMEND_TAG);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // bindListeners and showGuideBooks both use the adapter created here.
        setupRecyclerView();

        // An empty tag list skips the request, so the list stays empty until the user pulls to
        // refresh.
        if (recommendTags.size() > 0) {
            mPresenter.loadGuideBooks(recommendTags);
        }

    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GuideRecomAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The tap flips the check state of the item at pos in the adapter's own list, and
                // the full redraw then shows the new state.
                if (adapter.getItems().get(pos).isCheck()) {
                    adapter.getItems().get(pos).setCheck(false);
                } else {
                    adapter.getItems().get(pos).setCheck(true);
                }
                adapter.notifyDataSetChanged();

            }
        });
        // Skip saves no books but still writes false under "isLaunchFrist", which LaunchActivity
        // reads to send later launches to HomeActivity instead of the guide.
        mCancelTv.setOnClickListener(v -> {
            prefs.putBoolean("isLaunchFrist", false);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
        mIntoBookTv.setOnClickListener(v -> {
            // Only checked items are saved, each stamped with the current local time, with a
            // literal T between the date and the time.
            if (adapter.getItems().size() > 0) {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i).isCheck()) {
                        CollBookBean collBookBean = adapter.getItems().get(i).getCollBookBean();
                        collBookBean.setLastRead(DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                        CollBookManager.getInstance().saveCollBook(collBookBean);
                    }
                }
            }
            prefs.putBoolean("isLaunchFrist", false);
            startActivity(new Intent(this, HomeActivity.class));
            finish();


        });
    }

    @Override
    protected void bindRefreshListeners() {
        super.bindRefreshListeners();
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadGuideBooks(recommendTags);
            }
        });

        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // A reload from the error view requests again only when the network reports
                // connected; otherwise the tap does nothing and the error view stays.
                if (NetworkUtils.isNetworkConnected()) {
                    mPresenter.loadGuideBooks(recommendTags);
                }
            }
        });
    }

    @Override
    public void showError() {
        // Switches the refresh layout to its error state; its reload listener is set in
        // bindRefreshListeners.
        refreshLayout.showError();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showGuideBooks(List<GuideRecomBean> beans) {
        // pre-select at most the first six recommended books
        if (beans.size() >= 6) {
            for (int i = 0; i < 6; i++) {
                beans.get(i).setCheck(true);
            }
        } else {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setCheck(true);
            }
        }
        // The list passed in is changed in place before the adapter gets it. For 10 results items
        // 0 to 5 are checked, and for 4 results all four are. Both the layout's loading state and
        // the list's pull-refresh indicator are then ended.
        adapter.refreshItems(beans);
        refreshLayout.showFinish();
        mRecyclerView.finishRefresh();
    }
}
