/*
 * Builds the male bookstore page: a banner carousel and four book sections, all filled from one
 * presenter load. loadData asks the presenter for data, and the presenter answers through
 * showBookstore or showError. showBookstore fills each section from a random pick of its books.
 * Both callbacks end the loading view set in initView and stop a running pull-to-refresh, and the
 * reload and pull-to-refresh listeners repeat the same load. Every book or "more" tap logs a
 * "Book_city" analytics event naming the section and the 1-based position, then opens the detail
 * or more-list screen unless the tap counts as too fast. initListener attaches listeners to the
 * adapters that initView creates, so initView must run first.
 */
package txt.yd.xsg.ui.fragment;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.os.Bundle;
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
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.presenter.BookstoreManPresenterImpl;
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
import txt.yd.xsg.widget.MyNestedScrollView;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * 男馆
 */
public class ManBookStoreFragment extends BaseMVPFragment<BookstoreContract.Presenter> implements BookstoreContract.View {
    @BindView(R.id.man_scrollview)
    MyNestedScrollView mNestedScrollView;
    @BindView(R.id.man_refresh)
    MyRefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mPullRefresh;
    @BindView(R.id.man_ranking)
    TextView mRankingTv;
    @BindView(R.id.man_booklist)
    TextView mBookListTv;
    @BindView(R.id.bookstore_btm_tip)
    TextView mBtmTip;
    //banner
    @BindView(R.id.man_bookstore_banner)
    MZBannerView mzBanner;
    //指示器
    @BindView(R.id.man_banner_indicators)
    LinearLayout indicatorsLl;
    //'热推'
    @BindView(R.id.man_hot_title)
    TextView hotTitle;
    @BindView(R.id.man_hot_more)
    TextView hotMore;
    @BindView(R.id.bsman_hot_topll)
    LinearLayout mHotTopLl;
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
    //连载
    @BindView(R.id.man_select_title)
    TextView selectTitleTv;
    @BindView(R.id.man_select_more)
    TextView selectMore;
    @BindView(R.id.bsman_select_topll)
    LinearLayout mSelectTopLl;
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
    //完本
    @BindView(R.id.man_serialize_title)
    TextView serializeTitleTv;
    @BindView(R.id.man_serialize_more)
    TextView serializeMore;
    @BindView(R.id.man_serialize_list)
    RecyclerView mSerializeList;
    //精品
    @BindView(R.id.man_finish_title)
    TextView finishTitleTv;
    @BindView(R.id.man_finish_more)
    TextView finishMore;
    @BindView(R.id.bsman_finish_topll)
    LinearLayout mFinishTopLl;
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

    private AppConfig2 settings;
    /**
     * Holds the pages currently in the carousel. The page click handler indexes this list with the
     * page position, so it must hold the same items, in the same order, as the last setPages call.
     */
    private List<BookstoreBannerBean> bannerList;
    private BookGridAdapter hotAdapter;
    private BookGridAdapter selectAdapter;
    private BookGridAdapter finishAdapter;
    private BookListAdapter serializeAdapter;
    /**
     * Time in milliseconds of the last accepted tap on the hot grid; taps within 2000 ms of it are
     * rejected with a toast.
     */
    private long lastClickTime;
    /**
     * Passed to the more-list screen together with the section title and a section number from 1
     * to 4.
     */
    private String jsonFileName = "bookstore_man.json";

    /**
     * Nothing in this class assigns it, so every load passes Java's default of 0.
     */
    private int pageNum;
    /**
     * The four section type ids, each taken in showBookstore from the first book of its list.
     */
    private String hotBookTypeId;
    private String selectBookTypeId;
    private String serializeBookTypeId;
    private String finishBookTypeId;

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        // Delegates to createModel, so a subclass can override createModel to supply another
        // presenter.
        return createModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore_man;
    }

    protected BookstoreContract.Presenter createModel() {
        return new BookstoreManPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        settings = AppConfig2.getInstance();
        initBanner();
        initAdapters();
        bannerList = new ArrayList<>();
        // The loading state stays until showBookstore switches to content or showError
        // switches to error.
        mRefreshLayout.showLoading();
        mBtmTip.setText("别拉了，我也是有底线的>.<|||");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRankingTv.setOnClickListener(view->{
            startActivity(new Intent(getActivity(), StoreRankingActivity.class));
        });
        mBookListTv.setOnClickListener(view->{
            BookLikeListActivity.start(getActivity(), "male");
        });
        // The event is logged before the throttle check, so rejected taps are still counted;
        // position 0 is logged as "男_热推_1".
        hotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("type", "男_热推_" + (pos+1));
                MobclickAgent.onEvent(getContext(), "Book_city", maps);
                // This grid keeps its own 2000 ms window instead of using ClickUtils. Taps at 1000
                // and 2500 ms are 1500 ms apart, so the second one gets a toast. lastClickTime
                // only moves on an accepted tap, so the window keeps counting from 1000.
                if ((System.currentTimeMillis() - lastClickTime) < 2000) {
                    ToastUtils.show("速度太快了");
                } else {
                    lastClickTime = System.currentTimeMillis();
                    BookstoreBooksBean book = hotAdapter.getItem(pos);
                    BookDetialActivity.start(getActivity(), book.getBookid());
                }
            }
        });
        selectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("type", "男_连载_" + (pos+1));
                MobclickAgent.onEvent(getContext(), "Book_city", maps);
                // Opens the detail screen only when ClickUtils.isFastClick returns false; the same
                // check guards the 完本 and 精品 grids below.
                if (!ClickUtils.isFastClick()) {
                    BookstoreBooksBean book = selectAdapter.getItem(pos);
                    BookDetialActivity.start(getActivity(), book.getBookid());
                }
            }
        });
        serializeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("type", "男_完本_" + (pos+1));
                MobclickAgent.onEvent(getContext(), "Book_city", maps);
                if (!ClickUtils.isFastClick()) {
                    BookstoreBooksBean book = serializeAdapter.getItem(pos);
                    BookDetialActivity.start(getActivity(), book.getBookid());
                }
            }
        });
        finishAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("type", "男_精品_" + (pos+1));
                MobclickAgent.onEvent(getContext(), "Book_city", maps);
                if (!ClickUtils.isFastClick()) {
                    BookstoreBooksBean book = finishAdapter.getItem(pos);
                    BookDetialActivity.start(getActivity(), book.getBookid());
                }
            }
        });
        hotMore.setOnClickListener(view->{
            HashMap<String, String> maps = new HashMap<>();
            maps.put("type", "男_热推_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", maps);
            // The title comes from the first grid item and is read before the throttle check, so
            // the hot adapter must hold at least one book when this is tapped.
            String bookTypeTitle = hotAdapter.getItem(0).getBookTypeTitle();
            if (!ClickUtils.isFastClick()){
                // The last argument numbers the section: 1 for 热推, 2 for 连载, 3 for 完本 and 4 for
                // 精品, as in these four handlers.
                BookStoreCommMoreActivity.start(getActivity(), jsonFileName, bookTypeTitle, 1);
            }
        });
        selectMore.setOnClickListener(view->{
            HashMap<String, String> maps = new HashMap<>();
            maps.put("type", "男_连载_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", maps);
            if (!ClickUtils.isFastClick()) {
                String bookTypeTitle = selectAdapter.getItem(0).getBookTypeTitle();
                BookStoreCommMoreActivity.start(getActivity(), jsonFileName, bookTypeTitle, 2);
            }
        });
        serializeMore.setOnClickListener(view->{
            HashMap<String, String> maps = new HashMap<>();
            maps.put("type", "男_完本_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", maps);
            if (!ClickUtils.isFastClick()) {
                String bookTypeTitle = serializeAdapter.getItem(0).getBookTypeTitle();
                BookStoreCommMoreActivity.start(getActivity(), jsonFileName, bookTypeTitle, 3);
            }
        });
        finishMore.setOnClickListener(view->{
            HashMap<String, String> maps = new HashMap<>();
            maps.put("type", "男_精品_更多");
            MobclickAgent.onEvent(getContext(), "Book_city", maps);
            if (!ClickUtils.isFastClick()) {
                String bookTypeTitle = finishAdapter.getItem(0).getBookTypeTitle();
                BookStoreCommMoreActivity.start(getActivity(), jsonFileName, bookTypeTitle, 4);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // First load; the reload and pull-to-refresh listeners below repeat it with the same
        // pageNum.
        presenter.loadBookstore(getActivity(), pageNum);
        //重新加载
        mRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Without a network, a reload only shows a toast and sends no request.
                if (NetworkUtils.isNetworkAvailable()) {
                    presenter.loadBookstore(getActivity(), pageNum);
                } else {
                    ToastUtils.show("请检查您的网络");
                }
            }
        });
        //下拉刷新
        mPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the network is unavailable, the refresh indicator stops here; otherwise it
                // stops in showBookstore or showError.
                if (NetworkUtils.isNetworkAvailable()) {
                    presenter.loadBookstore(getActivity(), pageNum);
                } else {
                    ToastUtils.show("请检查您的网络");
                    mPullRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void initAdapters() {
        hotAdapter = new BookGridAdapter();
        selectAdapter = new BookGridAdapter();
        finishAdapter = new BookGridAdapter();
        serializeAdapter = new BookListAdapter();

        // Four columns, matching the up to four books each featured section puts in its grid.
        mHotList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHotList.setAdapter(hotAdapter);
        mSelectedList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mSelectedList.setAdapter(selectAdapter);

        // The 完本 section is a vertical list of up to three books and has no featured block.
        mSerializeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSerializeList.setAdapter(serializeAdapter);

        mFinishList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mFinishList.setAdapter(finishAdapter);
    }

    //轮播图
    private void initBanner() {
        // Turns pages every 4000 ms in a loop. It is started here before any pages exist, paused
        // in onPause and started again in onResume.
        mzBanner.setCanLoop(true);
        mzBanner.setDelayedTime(4000);
        mzBanner.start();
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int pos) {
                // pos indexes bannerList, which holds the same pages that were passed to setPages.
                BookDetialActivity.start(getActivity(), bannerList.get(pos).getId());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops automatic page turning while the fragment is paused; onResume starts it again.
        mzBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mzBanner.start();
    }

    /**
     * Left empty, so the presenter's completion callback changes nothing on this page.
     */
    @Override
    public void complete() {

    }

    @Override
    public void showBookstore(List<BookstoreBannerBean> banners, List<BookstoreBooksBean> hotBooks, List<BookstoreBooksBean> selectBooks, List<BookstoreBooksBean> serializeBooks, List<BookstoreBooksBean> finishBooks) {
        //轮播图
        if (banners.size() > 0) {
            // Fewer than three new banners get the first one again at the end. This modifies the
            // list the caller passed in.
            if (banners.size() < 3) {
                banners.add(banners.get(0));
            }
            // bannerList is replaced, not appended to, so page positions line up: two new banners
            // A and B give the pages A, B, A, and a single banner A gives A, A.
            bannerList.clear();
            bannerList.addAll(banners);
            mzBanner.setPages(bannerList, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewCreator();
                }
            });
        }
        //热推
        if (hotBooks.size() > 0) {
            // The title and type id come from the first book of the list as delivered, before any
            // random pick.
            hotTitle.setText(hotBooks.get(0).getBookTypeTitle());
            hotBookTypeId = hotBooks.get(0).getBookTypeId();

            // Five distinct books are drawn. Entries 0 to 3 fill the four-column grid, and entry 4
            // fills the featured block above it.
            List<BookstoreBooksBean> tempList = randomPick(hotBooks, 5);
            // Fewer than five books put the last one on top and the rest in the grid.
            int top = Math.min(4, tempList.size() - 1);
            // With 8 books, the pick has 5 and top is 4, so the grid gets entries 0 to 3 and the
            // block gets entry 4. With 3 books, the list is used as is and top is 2, so the grid
            // gets entries 0 and 1. With 1 book, top is 0 and the grid is empty. The sublist is a
            // view of tempList, which is the caller's own list when there are fewer than five
            // books.
            List<BookstoreBooksBean> pickList = tempList.subList(0, top);
            // The cover value is appended to a fixed image host; Glide shows the loading drawable
            // while loading and the error drawable if the load fails.
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + tempList.get(top).getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(hotCover);
            mHotTitle.setText(tempList.get(top).getBooktitle());
            hotIntro.setText(tempList.get(top).getShortIntro());
            hotAuthor.setText(tempList.get(top).getAuthor() + " " + tempList.get(top).getMinorCate());
            // Each showBookstore call sets a new listener that captures this call's tempList and
            // top, so a tap opens the featured book shown at that moment.
            mHotTopLl.setOnClickListener(view->{
                if (!ClickUtils.isFastClick()) {
                    BookstoreBooksBean book = tempList.get(top);
                    BookDetialActivity.start(getActivity(), book.getBookid());
                }
            });
            hotAdapter.setData(pickList);
        }
        //连载
        if (selectBooks.size() > 0) {
            selectTitleTv.setText(selectBooks.get(0).getBookTypeTitle());
            selectBookTypeId = selectBooks.get(0).getBookTypeId();

            // Same split as the hot section: up to four grid entries, with the last picked book in
            // the featured block.
            List<BookstoreBooksBean> tempList = randomPick(selectBooks, 5);
            // Fewer than five books put the last one on top and the rest in the grid.
            int top = Math.min(4, tempList.size() - 1);
            List<BookstoreBooksBean> pickList = tempList.subList(0, top);
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + tempList.get(top).getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(selectCover);
            selectTitle.setText(tempList.get(top).getBooktitle());
            selectIntro.setText(tempList.get(top).getShortIntro());
            selectAuthor.setText(tempList.get(top).getAuthor() + " " + tempList.get(top).getMinorCate());
            mSelectTopLl.setOnClickListener(view->{
                BookstoreBooksBean book = tempList.get(top);
                BookDetialActivity.start(getActivity(), book.getBookid());
            });
            selectAdapter.setData(pickList);
        }
        //完结
        if (serializeBooks.size() > 0) {
            serializeTitleTv.setText(serializeBooks.get(0).getBookTypeTitle());
            serializeBookTypeId = serializeBooks.get(0).getBookTypeId();

            // Three random books, or the whole list in its own order when it has fewer than three.
            List<BookstoreBooksBean> tempList = randomPick(serializeBooks, 3);
            serializeAdapter.setData(tempList);
        }

        //精品
        if (finishBooks.size() > 0) {
            finishTitleTv.setText(finishBooks.get(0).getBookTypeTitle());
            finishBookTypeId = finishBooks.get(0).getBookTypeId();

            // Same split again, for the 精品 grid and its featured block.
            List<BookstoreBooksBean> tempList = randomPick(finishBooks, 5);
            // Fewer than five books put the last one on top and the rest in the grid.
            int top = Math.min(4, tempList.size() - 1);
            List<BookstoreBooksBean> pickList = tempList.subList(0, top);
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + tempList.get(top).getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(finishCover);
            finishTitle.setText(tempList.get(top).getBooktitle());
            finishIntro.setText(tempList.get(top).getShortIntro());
            finishAuthor.setText(tempList.get(top).getAuthor() + " " + tempList.get(top).getMinorCate());
            finishAdapter.setData(pickList);
            mFinishTopLl.setOnClickListener(view->{
                BookstoreBooksBean book = tempList.get(top);
                BookDetialActivity.start(getActivity(), book.getBookid());
            });
        }
        // Runs even when every list was empty, so the content view replaces the loading view in
        // all cases.
        mRefreshLayout.showFinish();
        // Only a load started by pull-to-refresh leaves the indicator running, so this stops it
        // once that load has finished.
        if (mPullRefresh.isRefreshing()) {
            mPullRefresh.setRefreshing(false);
        }
    }

    /**
     * Picks pickSize distinct positions by drawing random indices and redrawing on repeats,
     * storing each used index as a string in tempList. The result is in draw order, so even when
     * pickSize equals list.size() the books come back shuffled. Uniqueness is by index, so two
     * equal books at different positions can both be picked. For example, with 6 books and
     * pickSize 5, the draws 2, 4, 2, 0, 5, 1 keep 2, 4, 0, 5, 1 and redraw once.
     */
    public static List randomPick(List<BookstoreBooksBean> list,int pickSize) {
        if (list.size() >= pickSize) {
            Random random = new Random();
            List<BookstoreBooksBean> newList = new ArrayList<>();
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < pickSize; i++) {
                int k = random.nextInt(list.size());
                if (!tempList.contains(k + "")) {
                    tempList.add(k + "");
                    newList.add(list.get(k));
                } else {
                    // Undoes this iteration's count, so a repeated index triggers another draw
                    // instead of using up a slot.
                    i--;
                }
            }
            return newList;
        } else {
            // A list shorter than pickSize is returned as the same object, in its original order,
            // not as a copy.
            return list;
        }
    }

    @Override
    public void showError() {
        // Switches to the error view; the section views keep whatever an earlier showBookstore put
        // in them.
        mRefreshLayout.showError();
        if (mPullRefresh.isRefreshing()) {
            mPullRefresh.setRefreshing(false);
        }
    }

    /**
     * Item holder for the hot-book row layout: onCreateView inflates item_bs_man_hot and caches
     * its cover, title, author and intro views, and onBindView leaves them unchanged.
     */
    class HotBookHolder implements BaseRecyclerAdapter.ItemHolder {
        private ImageView cover;
        private TextView title;
        private TextView author;
        private TextView intro;

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_bs_man_hot, parent, false);
            cover = (ImageView) view.findViewById(R.id.item_bsman_hot_cover);
            title = (TextView) view.findViewById(R.id.item_bsman_title);
            author = (TextView) view.findViewById(R.id.item_bsman_author);
            intro = (TextView) view.findViewById(R.id.item_bsman_intro);
            return view;
        }

        @Override
        public void onBindView(View itemView) {

        }
    }
}
