/*
 * Shows the female book categories in a two-column grid with a summed book count, using a
 * BookSortContract presenter for the data. loadData asks for the sort list and wires two retry
 * paths. The presenter answers through showSorts, which fills the adapter and clears the loading
 * states, or through showError. Tapping a cell records an analytics event and opens
 * CategorySubActivity for that category with the female type.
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
import txt.yd.xsg.presenter.BookSortPresenter;
import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.activity.CategorySubActivity;
import txt.yd.xsg.ui.adapter.CategoryAdapter;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class WoManCategoryFragment extends BaseMVPFragment<BookSortContract.Presenter> implements BookSortContract.View {

    /**
     * Created in initViews and read by the click listener in setListeners, so that listener setup
     * relies on initViews having run first.
     */
    private CategoryAdapter adapter;
    private List<BookSublistBean> sublists;

    @BindView(R.id.man_ct_refresh)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.man_ct_number)
    TextView mBookCountsTv;
    @BindView(R.id.category_man_list)
    RecyclerView contentList;
    @BindView(R.id.category_swiprefresh)
    BookStoreSwipeRefresh swipeRefresh;

    private Integer[] iconIds = new Integer[]{R.drawable.ic_woman_ct1, R.drawable.ic_woman_ct2, R.drawable.ic_woman_ct3, R.drawable.ic_woman_ct4, R.drawable.ic_woman_ct5, R.drawable.ic_woman_ct6,
    R.drawable.ic_woman_ct7, R.drawable.ic_woman_ct8, R.drawable.ic_woman_ct9, R.drawable.ic_woman_ct10, R.drawable.ic_woman_ct11, R.drawable.ic_woman_ct12};

    /**
     * Passed unchanged to CategorySubActivity on every item click.
     */
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Each call builds a fresh BookSortPresenter through createPresenter.
     */
    @Override
    protected BaseContract.MvpPresenter getPresenter()
    {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_man_category;
    }


    protected BookSortContract.Presenter createPresenter()
    {
        return new BookSortPresenter();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        contentList.setLayoutManager(new GridLayoutManager(getActivity(),2));

        adapter = new CategoryAdapter();
        contentList.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // The event value joins a fixed prefix with the 1-based position, so tapping
                    // the third cell (position 2) sends a type ending in _3.
                    HashMap hashMap=new HashMap();
                    hashMap.put("type","女生_"+(position + 1));
                    MobclickAgent.onEvent(getContext(),"sort",hashMap);
                 // The category name comes from the adapter's item at the tapped position, which
                 // holds the girls list last given to showSorts.
                 CategorySubActivity.start(getActivity(), adapter.getItem(position).getName(),"female",tags);


            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first request; the listeners registered below only trigger later reloads.
        mPresenter.loadSortList();

        // A retry from the error view reloads only the sort list.
        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadSortList();
            }
        });


        // Pull-to-refresh reloads both the sort list and the sublists.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadSortList();
                mPresenter.loadSublists();
            }
        });




    }

    @Override
    public void showError() {
        refreshLayout.showError();
        // Stops the pull-to-refresh spinner if this error ended a refresh, so it does not keep
        // spinning.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

    }


    @Override
    public void complete() {

    }

    /**
     * Only the girls list is used; boys and press are ignored.
     */
    @Override
    public void showSorts(List<BookSortBean> boys, List<BookSortBean> girls, List<BookSortBean> press) {
        // Sum of getBookCount over the girls list, shown as text: for counts 120 and 80 the view
        // shows 200.
        long total = 0;
        for (int i=0;i<girls.size();i++) {
            total = total + girls.get(i).getBookCount();
        }
        adapter.refreshItems(girls);
        mBookCountsTv.setText(""+total);

        // Hides the loading or error state, then ends any running pull-to-refresh.
        refreshLayout.showFinish();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }


    }

    @Override
    public void showSublists(List<BookSublistBean> boys, List<BookSublistBean> girls, List<BookSublistBean> press) {

        // Keeps only the female sublists.
        this.sublists = girls;
    }


}
