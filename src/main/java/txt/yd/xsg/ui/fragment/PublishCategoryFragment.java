/*
 * Shows the published-books category grid in two columns, with the total book count of those
 * categories above it. loadData asks the presenter for the category list and registers
 * error-reload and pull-to-refresh handlers. The presenter answers through showSorts, which fills
 * the grid and ends both loading indicators, or through showError. Pull-to-refresh also requests
 * sub-lists, which arrive through showSublists and are stored in subList. A tap on a category logs
 * an analytics event and opens the sub-category screen for that category's name.
 */
package txt.yd.xsg.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookSortContract;
import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.presenter.BookSortPresenter;
import txt.yd.xsg.ui.activity.CategorySubActivity;
import txt.yd.xsg.ui.adapter.CategoryAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * 书城首页出版版分类Fragment
 */

public class PublishCategoryFragment extends BaseMVPFragment<BookSortContract.Presenter>
        implements BookSortContract.View {
    @BindView(R.id.man_ct_refresh)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.man_ct_number)
    TextView mBookCountsTv;
    @BindView(R.id.category_man_list)
    RecyclerView contentList;
    @BindView(R.id.category_swiprefresh)
    BookStoreSwipeRefresh swipeRefresh;
    //图标
    private Integer[] categoryIcons = {
            R.drawable.ic_publish_ct1, R.drawable.ic_publish_ct2,
            R.drawable.ic_publish_ct3, R.drawable.ic_publish_ct4,
            R.drawable.ic_publish_ct5, R.drawable.ic_publish_ct6,
            R.drawable.ic_publish_ct7, R.drawable.ic_publish_ct8,
            R.drawable.ic_publish_ct9, R.drawable.ic_publish_ct10
    };

    private List<BookSublistBean> subList;
    private CategoryAdapter categoryAdapter;
    /**
     * Handed to every CategorySubActivity launch.
     */
    private ArrayList<String> sortTypes = new ArrayList<>();

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected BookSortContract.Presenter newPresenter() {
        return new BookSortPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_man_category;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Two categories per row.
        contentList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        categoryAdapter = new CategoryAdapter();
        contentList.setAdapter(categoryAdapter);

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Evaluated left to right, so the integer addition happens before the string
                // conversion: position 4 gives "5", not "41". The event value therefore numbers
                // categories from 1, for example "出版_5".
                String cateType = position + 1 + "";
                HashMap<String,String> map = new HashMap<>();
                map.put("type","出版_"+cateType);
                // Records a "sort" event through Umeng analytics, with the category number under
                // the key "type".
                MobclickAgent.onEvent(getContext(),"sort",map);
                // Opens the sub-category screen with the tapped item's name and the fixed channel
                // key "press".
                CategorySubActivity.start(getActivity(),
                        categoryAdapter.getItem(position).getName(), "press", sortTypes);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPresenter.loadSortList();
        // Unlike pull-to-refresh, the error reload requests only the category list and does no
        // network check.
        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadSortList();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the categories and the sub-lists. Only the
                // categories response ends the spinner.
                mPresenter.loadSortList();
                mPresenter.loadSublists();
            }
        });
    }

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

    @Override
    public void showSorts(List<BookSortBean> maleSorts, List<BookSortBean> femaleSorts, List<BookSortBean> pressSorts) {
        // A long is used so the sum of per-category counts cannot overflow an int. Counts of 120
        // and 80 display as "200", and an empty list displays "0".
        long sum = 0;
        for (int i = 0; i < pressSorts.size(); i++) {
            sum += pressSorts.get(i).getBookCount();
        }
        // Only the press categories are shown; the male and female lists are ignored.
        categoryAdapter.refreshItems(pressSorts);
        mBookCountsTv.setText(sum + "");

        // Ends both the initial loading view and any running pull-to-refresh.
        refreshLayout.showFinish();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showSublists(List<BookSublistBean> maleSublists, List<BookSublistBean> femaleSublists, List<BookSublistBean> pressSublists) {
        // Keeps only the press sub-lists and replaces the previous value on each call.
        this.subList = pressSublists;
    }
}
