/*
 * Builds the published-books bookstore home page: a banner carousel and four book sections, each
 * showing up to three books picked at random. initData creates the four adapters and the banner
 * and shows a loading state. setListeners then uses those adapters, so it depends on initData
 * having run first. loadData asks the presenter for content and registers reload and
 * pull-to-refresh handlers that ask again. The presenter answers through showRefreshedBookstore,
 * which fills bannerList and the sections and ends the loading state, or through showError; both
 * stop the pull-to-refresh spinner.
 */
package txt.yd.xsg.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import txt.yd.xsg.R;
import txt.yd.xsg.presenter.BookstorePublishPresenterImpl;
import txt.yd.xsg.bookstore.contract.BookstoreRefreshContract;
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.BookStoreCommMoreActivity;
import txt.yd.xsg.ui.adapter.BookListAdapter;
import txt.yd.xsg.ui.adapter.items.BannerViewCreator;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * 书城首页出版版Fragment
 */

public class PublishBookStoreFragment extends BaseMVPFragment<BookstoreRefreshContract.Presenter>
        implements BookstoreRefreshContract.View{

    @BindView(R.id.publish_refresh)
    MyRefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mPullRefresh;
    @BindView(R.id.publish_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.publish_bookstore_banner)
    MZBannerView mzBanner;
    @BindView(R.id.publish_good_title)
    TextView goodBookTitleTV;
    @BindView(R.id.publish_goodbook_rl)
    RelativeLayout mGoodbookRl;
    @BindView(R.id.publish_goodbook_more)
    TextView mMoreGoog;
    @BindView(R.id.publish_goodbook_list)
    RecyclerView mGoodbookList;
    @BindView(R.id.publish_tv_title)
    TextView tvBookTitle;
    @BindView(R.id.publish_tv_rl)
    RelativeLayout mTvRl;
    @BindView(R.id.publish_tv_more)
    TextView mTVMore;
    @BindView(R.id.publish_tv_list)
    RecyclerView mTvList;
    @BindView(R.id.publish_hot_title)
    TextView hotTitleTv;
    @BindView(R.id.publish_hot_rl)
    RelativeLayout mHotRL;
    @BindView(R.id.publish_hot_more)
    TextView mHotMore;
    @BindView(R.id.publish_hot_list)
    RecyclerView mHotList;
    @BindView(R.id.publish_new_title)
    TextView newBookTitle;
    @BindView(R.id.publish_new_rl)
    RelativeLayout mNewRl;
    @BindView(R.id.publish_new_more)
    TextView mNewMore;
    @BindView(R.id.publish_new_list)
    RecyclerView mNewList;
    @BindView(R.id.bookstore_btm_tip)
    TextView mBtmTip;

    /**
     * Backing list for the banner pages. Banner clicks index into it by page position, so it must
     * hold exactly the items passed to setPages.
     */
    private List<BookstoreBannerBean> bannerList;
    private BookListAdapter goodBookAdapter;
    private BookListAdapter tvBookAdapter;
    private BookListAdapter hotBookAdapter;
    private BookListAdapter newBookAdapter;

    /**
     * Taken from the first book of the matching section each time showRefreshedBookstore gets a
     * non-empty list for it.
     */
    private String goodBookTypeId;
    private String tvBookTypeId;
    private String hotBookTypeId;
    private String newBookTypeId;

    /**
     * Delegates to newPresenter, so a subclass can override newPresenter to supply another
     * presenter of the same contract type.
     */
    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return newPresenter();
    }
    protected BookstoreRefreshContract.Presenter newPresenter() {
        return new BookstorePublishPresenterImpl();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before initBanner registers its click listener, so a click can never find a null
        // list.
        bannerList = new ArrayList<>();
        initRecyclerViews();
        initBanner();
        // The loading view stays until showRefreshedBookstore calls showFinish or showError calls
        // showError.
        mRefreshLayout.showLoading();
        mBtmTip.setText("别拉了，我也是有底线的>.<|||");
    }

    /**
     * Each section gets its own adapter and its own vertical LinearLayoutManager. A RecyclerView
     * needs its own layout manager instance, so they cannot be shared.
     */
    private void initRecyclerViews() {
        goodBookAdapter = new BookListAdapter();
        tvBookAdapter = new BookListAdapter();
        hotBookAdapter = new BookListAdapter();
        newBookAdapter = new BookListAdapter();

        mGoodbookList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodbookList.setAdapter(goodBookAdapter);

        mTvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTvList.setAdapter(tvBookAdapter);

        mHotList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHotList.setAdapter(hotBookAdapter);

        mNewList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewList.setAdapter(newBookAdapter);
    }
    private void initBanner() {
        // All three callbacks are empty, so page changes trigger nothing here.
        mzBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Position counts the padded copy that showRefreshedBookstore adds. With a single
                // banner, both pages open the same book.
                BookDetialActivity.start(getActivity(),bannerList.get(position).getId());
            }
        });
        // Automatic paging waits 4000 ms between pages.
        mzBanner.setDelayedTime(4000);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Each section resolves the clicked row through its own adapter and opens the detail page
        // for that book's id.
        goodBookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetialActivity.start(getActivity(),goodBookAdapter.getItem(position).getBookid());
            }
        });
        tvBookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetialActivity.start(getActivity(),tvBookAdapter.getItem(position).getBookid());
            }
        });
        hotBookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetialActivity.start(getActivity(),hotBookAdapter.getItem(position).getBookid());
            }
        });
        newBookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetialActivity.start(getActivity(),newBookAdapter.getItem(position).getBookid());
            }
        });

        // All four "more" buttons pass the same JSON name and the section title as currently
        // displayed. A fixed section index follows: good 1, tv 2, hot 3, new 4. The title is
        // whatever the last refresh set, or the layout's text before any refresh.
        mMoreGoog.setOnClickListener(view -> BookStoreCommMoreActivity.start(getActivity(),"bookstore_publish.json", goodBookTitleTV.getText().toString(), 1));
        mTVMore.setOnClickListener(view -> BookStoreCommMoreActivity.start(getActivity(),"bookstore_publish.json", tvBookTitle.getText().toString(), 2));
        mHotMore.setOnClickListener(view -> BookStoreCommMoreActivity.start(getActivity(),"bookstore_publish.json", hotTitleTv.getText().toString(), 3));
        mNewMore.setOnClickListener(view -> BookStoreCommMoreActivity.start(getActivity(),"bookstore_publish.json", newBookTitle.getText().toString(), 4));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load starts immediately, before the retry handlers below exist.
        mPresenter.refreshBookstore(getActivity());
        mRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Without a network the reload does nothing, so the error view stays on screen.
                if(NetworkUtils.isNetworkConnected()){
                    mPresenter.refreshBookstore(getActivity());
                }
            }
        });
        mPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped here, because no presenter callback will arrive
                // to clear it.
                if(NetworkUtils.isNetworkConnected()){
                    mPresenter.refreshBookstore(getActivity());
                }else{
                    ToastUtils.show("请检查您的网络！");
                    mPullRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scrolling is paused while the fragment is not in the foreground and restarted in
        // onResume.
        mzBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mzBanner.start();
    }

    @Override
    public void showError() {
        // Shows the error view, which reload retries from, and clears any pull-to-refresh spinner
        // left running.
        mRefreshLayout.showError();
        if(mPullRefresh.isRefreshing()){
            mPullRefresh.setRefreshing(false);
        }
    }

    @Override
    public void complete() {

    }

    /**
     * Returns n distinct elements chosen at random by rejection sampling. If the list has fewer
     * than n elements, it is returned unchanged. Example with 5 books and n = 3: draws 2, 2, 4, 0
     * reject the second 2 and yield books 2, 4, 0 in that order. With n = 0 it returns an empty
     * list. The caller's list is never modified.
     */
    public static List randomSubList(List<BookstoreBooksBean> list, int n) {
        if (list.size() >= n) {
            Random r = new Random();
            int length = list.size();
            List<BookstoreBooksBean> newList = new ArrayList<>();
            List<String> temp = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Each draw is a uniform index in [0, length).
                int num = r.nextInt(length);
                // Indices already drawn are kept as strings in temp. A repeated index is rejected.
                if (!temp.contains(num + "")) {
                    temp.add(num + "");
                    newList.add(list.get(num));
                }else {
                    // Undoing the increment retries this slot, so the loop ends only after n
                    // distinct indices are accepted.
                    i--;
                    continue;
                }

            }
            // Reassigning the parameter only changes what is returned.
            list = newList;
        }
        return list;
    }

    @Override
    public void showRefreshedBookstore(List<BookstoreBannerBean> bannerBeans, List<BookstoreBooksBean> tvBooks, List<BookstoreBooksBean> goodBooks, List<BookstoreBooksBean> hotBooks, List<BookstoreBooksBean> newBooks) {
        // An empty banner list leaves the previous pages in place.
        if(bannerBeans.size()>0){
            // Lists shorter than three get one extra copy of the first banner added, to the
            // caller's list itself. One banner becomes two pages, and two become three.
            if(bannerBeans.size() < 3){
                bannerBeans.add(bannerBeans.get(0));
            }
            bannerList.clear();
            bannerList.addAll(bannerBeans);
            mzBanner.setPages(bannerList, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewCreator();
                }
            });
        }
        // Only the tv section is hidden when empty. The other sections keep their previous content
        // when they receive an empty list.
        if(tvBooks.size() <= 0){
            mTvRl.setVisibility(View.GONE);
        }else {
            mTvRl.setVisibility(View.VISIBLE);
            // The sample holds at most three books, but the title and type id come from the first
            // element of the full list, not from the sample.
            tvBookAdapter.refreshItems(randomSubList(tvBooks,3));
            tvBookTitle.setText(tvBooks.get(0).getBookTypeTitle());
            tvBookTypeId = tvBooks.get(0).getBookTypeId();
        }
        if(goodBooks.size() > 0){
            goodBookTitleTV.setText(goodBooks.get(0).getBookTypeTitle());
            goodBookTypeId = goodBooks.get(0).getBookTypeId();
            goodBookAdapter.refreshItems(randomSubList(goodBooks,3));
        }
        if(hotBooks.size() > 0){
            hotTitleTv.setText(hotBooks.get(0).getBookTypeTitle());
            hotBookTypeId = hotBooks.get(0).getBookTypeId();
            hotBookAdapter.refreshItems(randomSubList(hotBooks,3));
        }
        if(newBooks.size() > 0){
            newBookTitle.setText(newBooks.get(0).getBookTypeTitle());
            newBookTypeId = newBooks.get(0).getBookTypeId();
            newBookAdapter.refreshItems(randomSubList(newBooks,3));
        }
        Log.d("1111","finish");
        // Ends the loading view shown in initData or after an error.
        mRefreshLayout.showFinish();
        if(mPullRefresh.isRefreshing()){
            mPullRefresh.setRefreshing(false);
        }
    }
}
