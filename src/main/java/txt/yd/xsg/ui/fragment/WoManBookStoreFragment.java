/*
 * Builds the female bookstore page from a rotating banner and four book sections, all filled from
 * lists the presenter passes to showBookstore. initData sets up the banner and creates the four
 * adapters. initListeners then attaches item, "more", ranking and book-list taps.
 * initRefreshListeners starts the first load and sends reload and pull-to-refresh to the same
 * presenter call. The presenter answers through showBookstore or showError, and both of these end
 * the loading state and stop any pull-to-refresh spinner. Three sections split five random books
 * into a four-column grid plus a featured top card, and one section lists three random books
 * vertically.
 */
package txt.yd.xsg.ui.fragment;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.BookstoreContract;
import txt.yd.xsg.presenter.BookstorePresenter;
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.BookLikeListActivity;
import txt.yd.xsg.ui.activity.BookStoreCommMoreActivity;
import txt.yd.xsg.ui.activity.StoreRankingActivity;
import txt.yd.xsg.ui.adapter.BookGridAdapter;
import txt.yd.xsg.ui.adapter.BookListAdapter;
import txt.yd.xsg.ui.adapter.items.BannerViewCreator;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.ClickUtils;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * 女生
 */
public class WoManBookStoreFragment extends BaseMVPFragment<BookstoreContract.Presenter> implements BookstoreContract.View {
    /**
     * Outer state view: initData puts it into loading, showBookstore switches it to finished and
     * showError to error, and its reload callback retries the load.
     */
    @BindView(R.id.man_refresh)
    MyRefreshLayout mRefreshLayout;
    /**
     * Pull-to-refresh container; its spinner is stopped after a load ends either way, and at once
     * when a refresh starts without network.
     */
    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mPullRefresh;
    private AppConfig2 appConfig;
    /**
     * Pages currently in the banner; the banner click handler indexes this list by page position,
     * so it must hold exactly the list given to setPages.
     */
    private List<BookstoreBannerBean> bannerData;

    @BindView(R.id.man_bookstore_banner)
    MZBannerView mzBanner;
    @BindView(R.id.man_banner_indicators)
    LinearLayout indicatorsLl;

    @BindView(R.id.woman_bs_ranking)
    TextView mRankingTv;
    @BindView(R.id.woman_bs_booklist)
    TextView mBookListTv;

    @BindView(R.id.woman_hot_title)
    TextView hotTitle;
    @BindView(R.id.man_hot_more)
    TextView hotMore;
    @BindView(R.id.bsman_hot_cover)
    ImageView hotCover;
    @BindView(R.id.bsman_hot_title)
    TextView mHotTitle;
    @BindView(R.id.bsman_hot_intro)
    TextView hotIntro;
    @BindView(R.id.bsman_hot_author)
    TextView hotAuthor;
    @BindView(R.id.man_hot_list)
    RecyclerView mHotList;
    @BindView(R.id.bawoman_hot_topll)
    LinearLayout mHotTopLl;

    @BindView(R.id.woman_select_title)
    TextView selectTitleTv;
    @BindView(R.id.man_select_more)
    TextView selectMore;
    @BindView(R.id.bsman_select_cover)
    ImageView selectCover;
    @BindView(R.id.bsman_select_title)
    TextView selectTitle;
    @BindView(R.id.bsman_select_intro)
    TextView selectIntro;
    @BindView(R.id.bsman_select_author)
    TextView selectAuthor;
    @BindView(R.id.man_select_list)
    RecyclerView mSelectedList;
    @BindView(R.id.bawoman_select_topll)
    LinearLayout mSelectTopLl;

    @BindView(R.id.woman_serialize_title)
    TextView serializeTitleTv;
    @BindView(R.id.man_serialize_more)
    TextView serializeMore;
    @BindView(R.id.man_serialize_list)
    RecyclerView mSerializeList;

    @BindView(R.id.woman_finish_title)
    TextView finishTitleTv;
    @BindView(R.id.man_finish_more)
    TextView finishMore;
    @BindView(R.id.bsman_finish_cover)
    ImageView finishCover;
    @BindView(R.id.bsman_finish_title)
    TextView finishTitle;
    @BindView(R.id.bsman_finish_intro)
    TextView finishIntro;
    @BindView(R.id.bsman_finish_author)
    TextView finishAuthor;
    @BindView(R.id.man_finish_list)
    RecyclerView mFinishList;
    @BindView(R.id.bawoman_finish_topll)
    LinearLayout mFinishTopll;
    @BindView(R.id.bookstore_btm_tip)
    TextView mBtmTip;

    /**
     * Adapters for the four sections; created in initAdapters and refilled by showBookstore on
     * every successful load.
     */
    private BookGridAdapter hotAdapter;
    private BookGridAdapter selectAdapter;
    private BookListAdapter serializeAdapter;
    private BookGridAdapter finishAdapter;
    /**
     * Page number sent with every loadBookstore call; nothing in this class assigns it, so every
     * load asks for page 0.
     */
    private int pageIndex;

    /**
     * Sent with a section number 1 to 4 and the section's shown title when a "more" link opens
     * BookStoreCommMoreActivity.
     */
    private String dataFileName = "bookstore_woman.json";
    /**
     * Type id of the first book of each section, stored by showBookstore whenever that section's
     * list is non-empty.
     */
    private String hotTypeId;
    private String selectTypeId;
    private String serializeTypeId;
    private String finishTypeId;

    /**
     * createPresenter delegates here, so this is the single place that picks the presenter class.
     */
    protected BookstoreContract.Presenter newPresenter() {
        return new BookstorePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore_woman;
    }

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapters must exist before initListeners attaches click handlers to them, or those
        // calls dereference null; showLoading holds the page in its loading state until
        // showBookstore or showError replaces it.
        super.initData(savedInstanceState);
        appConfig = AppConfig2.getInstance();
        bannerData = new ArrayList<>();
        initBanner();
        initAdapters();
        mRefreshLayout.showLoading();
        mBtmTip.setText("别拉了，我也是有底线的>.<|||");
    }

    /**
     * Three sections get four-column grids, matching the four grid books showBookstore takes per
     * section; the serialize section is a single vertical list.
     */
    private void initAdapters() {
        hotAdapter = new BookGridAdapter();
        selectAdapter = new BookGridAdapter();
        finishAdapter = new BookGridAdapter();
        serializeAdapter = new BookListAdapter();

        mHotList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHotList.setAdapter(hotAdapter);
        mSelectedList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mSelectedList.setAdapter(selectAdapter);
        mSerializeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSerializeList.setAdapter(serializeAdapter);
        mFinishList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mFinishList.setAdapter(finishAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Each item tap first logs an analytics event tagged with the section label and the
        // 1-based position, so a tap on position 2 gives suffix 3. The event is logged even for
        // taps that ClickUtils treats as too fast, which open no detail page.
        hotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "女_热推_" + (position + 1));
                MobclickAgent.onEvent(getContext(), "Book_city", map);
                if (!ClickUtils.isFastClick()) {
                    BookDetialActivity.start(getActivity(), hotAdapter.getItem(position).getBookid());
                }
            }
        });
        selectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "女_连载_" + (position + 1));
                MobclickAgent.onEvent(getContext(), "Book_city", map);
                if (!ClickUtils.isFastClick()) {
                    BookDetialActivity.start(getActivity(), selectAdapter.getItem(position).getBookid());
                }
            }
        });
        serializeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "女_完本_" + (position + 1));
                MobclickAgent.onEvent(getContext(), "Book_city", map);
                if (!ClickUtils.isFastClick()) {
                    // This vertical list reads from serializeAdapter, which showBookstore fills
                    // with three random books.
                    BookDetialActivity.start(getActivity(), serializeAdapter.getItem(position).getBookid());
                }
            }
        });
        finishAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "女_神作_" + (position + 1));
                MobclickAgent.onEvent(getContext(), "Book_city", map);
                if (!ClickUtils.isFastClick()) {
                    BookDetialActivity.start(getActivity(), finishAdapter.getItem(position).getBookid());
                }
            }
        });
        // 更多热推
        hotMore.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "女_热推_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", map);
            if (!ClickUtils.isFastClick()) {
                // Opens the more screen with the data file, the title now shown for this section
                // and section number 1; the other three links pass 2, 3 and 4 in the same way.
                BookStoreCommMoreActivity.start(getActivity(), dataFileName, hotTitle.getText().toString(), 1);
            }
        });
        // 更多连载
        selectMore.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "女_连载_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", map);
            if (!ClickUtils.isFastClick()) {
                BookStoreCommMoreActivity.start(getActivity(), dataFileName, selectTitleTv.getText().toString(), 2);
            }
        });
        // 更多完本
        serializeMore.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "女_完本_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", map);
            if (!ClickUtils.isFastClick()) {
                BookStoreCommMoreActivity.start(getActivity(), dataFileName, serializeTitleTv.getText().toString(), 3);
            }
        });
        // 更多神作
        finishMore.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "女_神作_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", map);
            if (!ClickUtils.isFastClick()) {
                BookStoreCommMoreActivity.start(getActivity(), dataFileName, finishTitleTv.getText().toString(), 4);
            }
        });
        // 排行榜
        mRankingTv.setOnClickListener(v -> startActivity(new Intent(getActivity(), StoreRankingActivity.class)));
        // 书单
        mBookListTv.setOnClickListener(v -> BookLikeListActivity.start(getActivity(), "female"));

    }

    @Override
    protected void initRefreshListeners() {
        // Besides the listeners, this starts the first load without any network check, and the
        // loading view set in initData stays up until the presenter answers.
        super.initRefreshListeners();
        // 数据加载部分
        presenter.loadBookstore(getActivity(), pageIndex);

        mRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Reload and pull-to-refresh both check the network first; with no connection a
                // toast is shown and pull-to-refresh stops its spinner.
                if (NetworkUtils.isNetworkConnected()) {
                    presenter.loadBookstore(getActivity(), pageIndex);
                } else {
                    ToastUtils.show("请检查您的网络！");
                }
            }
        });
        // 下拉刷新
        mPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkConnected()) {
                    presenter.loadBookstore(getActivity(), pageIndex);
                } else {
                    ToastUtils.show("请检查您的网络！");
                    mPullRefresh.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Only the click handler and the auto-flip delay do work here; the page change callbacks are
     * empty.
     */
    private void initBanner() {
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
                // position indexes bannerData, which after showBookstore includes any padded
                // duplicate, so a padded page opens the same book as the page it copies.
                BookDetialActivity.start(getActivity(), bannerData.get(position).getId());
            }
        });
        // Auto-flip delay for the banner; flipping itself starts in onResume and stops in onPause.
        mzBanner.setDelayedTime(4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mzBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始翻页
        mzBanner.start();
    }

    @Override
    public void showBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> hotBooks, List<BookstoreBooksBean> selectBooks, List<BookstoreBooksBean> serializeBooks, List<BookstoreBooksBean> finishBooks) {
        if (banners.size() > 0) {
            // 数量限定
            if (banners.size() < 3) {
                // Pads short banner lists by adding the first entry once: one banner becomes two
                // pages and two become three. This changes the list the presenter passed in.
                banners.add(banners.get(0));
            }
            bannerData.clear();
            bannerData.addAll(banners);
            mzBanner.setPages(bannerData, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewCreator();
                }
            });
        }

        // 热推
        if (hotBooks.size() > 0) {
            // The section title and type id come from the first book of the list as received,
            // before the random pick.
            hotTitle.setText(hotBooks.get(0).getBookTypeTitle());
            hotTypeId = hotBooks.get(0).getBookTypeId();
            // The hot section takes five books: positions 0 to 3 fill the four-column grid and
            // position 4 is the featured book in the top card. pickRandomBooks returns the list
            // unchanged when it has fewer than five entries; then the last book goes in the top
            // card and the others in the grid.
            List<BookstoreBooksBean> realData = pickRandomBooks(hotBooks, 5);
            // With five or more books top is 4. With three books top is 2, so indices 0 and 1 fill
            // the grid and index 2 fills the card. With one book top is 0 and the grid gets an
            // empty list.
            int top = Math.min(4, realData.size() - 1);
            // subList is a view of realData, and when pickRandomBooks returned its input unchanged
            // that is the presenter's own list.
            List<BookstoreBooksBean> realGridData = realData.subList(0, top);

            // The bean's cover path is appended to a fixed host prefix; Glide shows the loading
            // drawable while fetching and the error drawable when the fetch fails.
            Glide.with(getContext()).load("http://statics.zhuishushenqi.com" + realData.get(top)
                    .getCover()).placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error).fitCenter().into(hotCover);
            mHotTitle.setText(realData.get(top).getBooktitle());
            hotIntro.setText(realData.get(top).getShortIntro());
            hotAuthor.setText(realData.get(top).getAuthor() + " " + realData.get(top).getMinorCate());

            hotAdapter.setData(realGridData);

            // The lambda keeps this load's realData and top, and each load sets a new listener
            // that replaces the old one, so the card always opens the book it currently shows.
            mHotTopLl.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    BookDetialActivity.start(getActivity(), realData.get(top).getBookid());
                }
            });
        }
        // 连载
        if (selectBooks.size() > 0) {
            selectTitleTv.setText(selectBooks.get(0).getBookTypeTitle());
            selectTypeId = selectBooks.get(0).getBookTypeId();
            // Same five-book layout as the hot section: four in the grid, index 4 in the top card,
            // and the same split when fewer than five books arrive.
            List<BookstoreBooksBean> realData = pickRandomBooks(selectBooks, 5);
            // Same index split as the hot section, so one to four books give a grid one shorter
            // than the list.
            int top = Math.min(4, realData.size() - 1);
            List<BookstoreBooksBean> realGridData = realData.subList(0, top);

            Glide.with(getContext()).load("http://statics.zhuishushenqi.com" + realData.get(top)
                    .getCover()).placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error).fitCenter().into(selectCover);
            selectTitle.setText(realData.get(top).getBooktitle());
            selectIntro.setText(realData.get(top).getShortIntro());
            selectAuthor.setText(realData.get(top).getAuthor() + " " + realData.get(top).getMinorCate());

            selectAdapter.setData(realGridData);

            mSelectTopLl.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    BookDetialActivity.start(getActivity(), realData.get(top).getBookid());
                }
            });
        }
        // 完本
        if (serializeBooks.size() > 0) {
            serializeTitleTv.setText(serializeBooks.get(0).getBookTypeTitle());
            serializeTypeId = serializeBooks.get(0).getBookTypeId();
            // Three random books for the vertical list; a list of fewer than three is shown whole
            // and in its original order.
            List<BookstoreBooksBean> realData = pickRandomBooks(serializeBooks, 3);
            serializeAdapter.setData(realData);
        }
        // 神作
        if (finishBooks.size() > 0) {
            finishTitleTv.setText(finishBooks.get(0).getBookTypeTitle());
            finishTypeId = finishBooks.get(0).getBookTypeId();
            // Same five-book split as the hot and select sections: four grid books and the
            // featured card at index top.
            List<BookstoreBooksBean> realData = pickRandomBooks(finishBooks, 5);
            int top = Math.min(4, realData.size() - 1);
            List<BookstoreBooksBean> realGridData = realData.subList(0, top);

            Glide.with(getContext()).load("http://statics.zhuishushenqi.com" + realData.get(top)
                    .getCover()).placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error).fitCenter().into(finishCover);
            finishTitle.setText(realData.get(top).getBooktitle());
            finishIntro.setText(realData.get(top).getShortIntro());
            finishAuthor.setText(realData.get(top).getAuthor() + " " + realData.get(top).getMinorCate());

            finishAdapter.setData(realGridData);

            mFinishTopll.setOnClickListener(v -> {
                if (!ClickUtils.isFastClick()) {
                    BookDetialActivity.start(getActivity(), realData.get(top).getBookid());
                }
            });
        }

        // 加载完成
        mRefreshLayout.showFinish();
        // 关闭下拉刷新
        if (mPullRefresh.isRefreshing()) {
            // Stops the spinner only when a pull started this load; the first load and reloads
            // have none running.
            mPullRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showError() {
        // The error view offers reload, and its listener retries with the same pageIndex.
        mRefreshLayout.showError();
        // 关闭下拉刷新
        if (mPullRefresh.isRefreshing()) {
            mPullRefresh.setRefreshing(false);
        }
    }

    @Override
    public void complete() {

    }

    // Picks count distinct random books; returns the list unchanged if it is too short
    public static List pickRandomBooks(List<BookstoreBooksBean> list, int count) {
        // A list shorter than count comes back as the same object in its original order, with no
        // shuffling.
        List<BookstoreBooksBean> picked = list;
        if (list.size() >= count) {
            picked = new ArrayList<>();
            List<String> index = new ArrayList();
            Random random = new Random();
            // On a duplicate draw the step is redone by i--, so the loop ends once count distinct
            // indices are picked, and the size check above guarantees that many exist. Example: 8
            // books and count 5 return 5 different books in draw order.
            for (int i = 0; i < count; i++) {
                int t = random.nextInt(list.size());
                // Indices are stored as strings, so contains compares for example "3" with "3";
                // the numeric value itself is never read back.
                if (!index.contains("" + t)) {
                    index.add(t + "");
                    picked.add(list.get(t));
                } else {
                    i--;
                }
            }
        }
        return picked;
    }

    /**
     * Inflates item_bs_man_hot and keeps its cover, title, author and intro views in fields for
     * binding.
     */
    class HotBookHolder implements BaseRecyclerAdapter.ItemHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView authorView;
        private TextView introView;

        @Override
        public View onCreateView(ViewGroup parent) {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bs_man_hot, parent, false);
            coverView = (ImageView) rootView.findViewById(R.id.item_bsman_hot_cover);
            titleView = (TextView) rootView.findViewById(R.id.item_bsman_title);
            authorView = (TextView) rootView.findViewById(R.id.item_bsman_author);
            introView = (TextView) rootView.findViewById(R.id.item_bsman_intro);
            return rootView;
        }

        @Override
        public void onBindView(View view) {

        }
    }
}
