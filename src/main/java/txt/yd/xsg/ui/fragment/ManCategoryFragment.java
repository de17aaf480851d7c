/*
 * Shows the male category grid: a two-column list of sorts whose book counts are summed into a
 * total, with loading, error and pull-to-refresh states. The presenter from buildPresenter fetches
 * sorts and sublists, and results come back through showSorts or showError, which set the refresh
 * layout's state and stop the swipe spinner. initEvent and the callbacks use the adapter created
 * in initWidget, so initWidget has to run first. Loads start in processLogic, again on reload, on
 * a swipe when a network is present, and when an RxBus TaskJumpBean with id 4 arrives.
 */
package txt.yd.xsg.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.bookstore.contract.BookSortContract;
import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.presenter.BookSortPresenter;
import txt.yd.xsg.ui.activity.CategorySubActivity;
import txt.yd.xsg.ui.adapter.CategoryAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class ManCategoryFragment extends BaseMVPFragment<BookSortContract.Presenter> implements BookSortContract.View{

    @BindView(R.id.category_man_list) RecyclerView contentList;
    @BindView(R.id.man_ct_refresh) MyRefreshLayout refreshLayout;
    @BindView(R.id.man_ct_number) TextView mBookCountsTv;//全部图书
    @BindView(R.id.category_swiprefresh) BookStoreSwipeRefresh swipeRefresh;

    private CategoryAdapter adapter;

    private Integer[] categoryIcons={R.drawable.ic_man_ct1,R.drawable.ic_man_ct2,R.drawable.ic_man_ct3,R.drawable.ic_man_ct4,R.drawable.ic_man_ct5,
            R.drawable.ic_man_ct6,R.drawable.ic_man_ct7,R.drawable.ic_man_ct8,R.drawable.ic_man_ct9,R.drawable.ic_man_ct10,
            R.drawable.ic_man_ct11,R.drawable.ic_man_ct12,R.drawable.ic_man_ct13,R.drawable.ic_man_ct14
    };


    /**
     * Delegates to buildPresenter, which is protected and can be overridden to supply another
     * presenter.
     */
    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_man_category;
    }

    protected BookSortContract.Presenter buildPresenter() {
        return new BookSortPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        Log.d("1111","man:initWidget");
        // Two columns means the item at position i sits in row i/2, column i%2; for example,
        // position 5 lands in row 2, column 1.
        contentList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter = new CategoryAdapter();
        contentList.setAdapter(adapter);
        // Shows the loading state until showSorts or showError replaces it.
        refreshLayout.showLoading();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int id) {
                // The clicked position is zero-based, so the analytics type label is one-based:
                // the first item sends suffix _1.
                HashMap hashMap = new HashMap<String,String>();
                hashMap.put("type","男生_"+(id+1));
                MobclickAgent.onEvent(getContext(),"sort",hashMap);
                // Sub-categories are passed as an empty list. The category name comes from the
                // adapter item at the clicked position, and the gender is the fixed string male.
                ArrayList<String> minors=new ArrayList<String>();
                CategorySubActivity.start(getActivity(),adapter.getItem(id).getName(),"male",minors);

            }
        }) ;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Listens on the main thread for TaskJumpBean events, and only id 4 triggers a reload.
        // That path reloads sorts without sublists. The subscription is registered through
        // addDisposable.
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if(aBoolean.getId() == 4) {
                presenter.loadSortList();
                refreshLayout.showLoading();
                Log.d("1111","man:processLogic");
            }
        }));

        // The initial load requests sublists and then sorts. showSublists ignores its result, so
        // only the sort response changes the screen.
        presenter.loadSublists();
        presenter.loadSortList();
        refreshLayout.showLoading();
        // A reload from the error view requests both lists again but does not call showLoading.
        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                presenter.loadSortList();
                presenter.loadSublists();
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once. When online, it keeps spinning
                // until showSorts or showError stops it.
                if (NetworkUtils.isNetworkConnected()) {
                    presenter.loadSortList();
                    presenter.loadSublists();
                } else {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Switches to the error view and ends any swipe refresh, so a failed pull does not leave the
     * spinner running.
     */
    @Override
    public void showError() {
        refreshLayout.showError();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Only maleSorts is used; the female and press lists are ignored. The total is summed in a
     * long, so counts 120 and 80 give 200, shown as text. An empty list shows 0, and a null
     * maleSorts throws NullPointerException.
     */
    @Override
    public void showSorts(List<BookSortBean> maleSorts, List<BookSortBean> femaleSorts, List<BookSortBean> pressSorts) {
        long totalBook=0;
        for(int i=0;i<maleSorts.size();i++){
            totalBook+=maleSorts.get(i).getBookCount();
        }
        adapter.refreshItems(maleSorts);
        mBookCountsTv.setText(totalBook+"");
        refreshLayout.showFinish();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showSublists(List<BookSublistBean> maleSublists, List<BookSublistBean> femaleSublists, List<BookSublistBean> pressSublists) {

    }

}
