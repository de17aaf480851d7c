/*
 * Shows one book's detail page. It reads a book id from the launching intent, asks the presenter
 * to load the book, and fills the header, star rating, intro, tags, comments and recommendation
 * grid as the presenter calls back into the view methods. When loading starts, the screen binds to
 * the download service, so both the service's task list and showBookDetail can mark the download
 * button as done, whichever arrives first. collBook is set by showBookDetail and then passed to
 * the presenter and to the reader and chapter screens. Those screens report back under one request
 * code, which updates the shelf and download flags.
 */
package txt.yd.xsg.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.wrapper.BookShelfEvent;
import txt.yd.xsg.model.bean.BookDetailBean;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.DetialCommentBean;
import txt.yd.xsg.model.bean.DownloadTaskBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.presenter.BookDetailPresenterImpl;
import txt.yd.xsg.bookstore.contract.BookDetailContract;
import txt.yd.xsg.service.DownloadService;
import txt.yd.xsg.ui.adapter.CommentAdapter;
import txt.yd.xsg.ui.adapter.RecommendAdapter;
import txt.yd.xsg.ui.adapter.TagAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.DateUtils;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.manager.MyGridLayoutManager;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * View side of the book detail contract. initListeners dereferences recommendAdapter, which
 * initRecyclerViews creates, so initViews has to run before initListeners. The presenter reports
 * back through the show and load callbacks below.
 */
public class BookDetialActivity extends BaseMVPActivity<BookDetailContract.Presenter> implements BookDetailContract.View {

    /**
     * Book record handed to the presenter and to the reader and chapter screens. It stays null
     * until showBookDetail runs, which takes it from the local collection when the book is already
     * shelved and otherwise builds it from the loaded detail.
     */
    private CollBookBean collBook;
    /**
     * Whether the book is on the shelf. It is set by the detail load, the shelf click and results
     * from the reader or chapter screen, and it is forwarded to those screens as
     * extra_is_collected.
     */
    private boolean isInShelf = false;
    /**
     * Tracks which of the two intro heights (4 or 8 lines) is currently applied.
     */
    private boolean isIntroExpanded = false;
    /**
     * Set once a download task for this book is found or started. It stops the download button
     * from asking the presenter a second time.
     */
    private boolean isDownloaded = false;
    /**
     * When the launching intent sets extraIsReturnRead, the read button just closes this screen
     * instead of opening a new reader.
     */
    private boolean isReturnRead = false;
    /**
     * Cleared by onLoadEmpty and set again by hideProgress. While it is false, the read button
     * only shows a failure toast.
     */
    private boolean isReadable = true;
    private String bookId;
    private String bookTitle;
    private CommentAdapter commentAdapter;
    private RecommendAdapter recommendAdapter;
    private TagAdapter tagAdapter;
    private String authorName;
    private DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection serviceConnection;
    /**
     * Task list taken from the download binder. It stays null until the service connects, and
     * showBookDetail checks it for null before scanning.
     */
    private List<DownloadTaskBean> downloadTasks;
    private AppConfig settingsUtils;
    /**
     * Copied from the loaded detail. In the review channel it blocks opening the chapter list.
     */
    private boolean isForbiddenForFree = false;

    public static final String extraIsReturnRead = "extra_is_return_read";
    public static final String extraBookId = "extra_book_id";
    /**
     * Result extra keys that onActivityResult reads back from the reader or chapter screen.
     */
    public static final String resultIsCollected = "result_is_collected";
    public static final String resultIsDownload = "result_is_download";
    /**
     * Shared request code for the reader and chapter screens. onActivityResult's parameter has the
     * same name, so the comparison there qualifies this field with the class name.
     */
    private static final int requestCode = 1;

    //bind views
    @BindView(R.id.bookdetial_left)
    ImageView mbackImg;
    @BindView(R.id.detial_cover)
    ImageView mBookCoverImg;
    @BindView(R.id.detial_title)
    TextView mBookTitleTv;
    @BindView(R.id.detial_author)
    TextView mBookAuthorTv;
    @BindView(R.id.detial_tag)
    TextView mBookTagTv;
    @BindView(R.id.detial_word_count)
    TextView mBookWordCountTv;
    @BindView(R.id.detial_price)
    TextView mBookPriceTv;
    @BindView(R.id.detial_score)
    TextView mBookScoreTv;
    @BindView(R.id.detial_stars)
    LinearLayout mBookStarsLl;
    @BindView(R.id.detial_score_number)
    TextView mBookScoreNumberTv;
    @BindView(R.id.detial_retain)
    TextView mBookRetainTv;
    @BindView(R.id.detial_day_word_number)
    TextView mDayWordNumber;
    @BindView(R.id.detial_update_time)
    TextView mUpdateTime;
    @BindView(R.id.detial_newly_chapter)
    TextView mNewlyChapter;
    @BindView(R.id.detial_last_chapter)
    TextView mLastChapterTv;
    @BindView(R.id.detial_tags_list)
    RecyclerView mTagsList;
    @BindView(R.id.detial_intro)
    TextView mBookInroTv;
    @BindView(R.id.detial_intro_show)
    ImageView mIntroShowImg;
    @BindView(R.id.detial_chapters)
    TextView mBookChaptersTv;
    @BindView(R.id.detial_chapter_ll)
    RelativeLayout mChapterLl;
    @BindView(R.id.detial_comment_ll)
    RelativeLayout mCommentLl;
    @BindView(R.id.detial_comments)
    RecyclerView mHotCommentList;
    @BindView(R.id.detial_recommend_ll)
    RelativeLayout mRecommendll;
    @BindView(R.id.detial_recomment)
    RecyclerView mRecommendList;
    @BindView(R.id.detial_btn)
    LinearLayout mBtnbtm;
    @BindView(R.id.detial_toshelf)
    ImageView mToshelfImg;
    @BindView(R.id.detial_download)
    ImageView mDownTv;
    @BindView(R.id.detial_read)
    ImageView mReadImg;
    @BindView(R.id.detial_to_chapter)
    ImageView mTochapterTV;
    @BindView(R.id.detial_down_ic)
    ImageView mDownIv;
    @BindView(R.id.detial_intro_rl)
    RelativeLayout mIntroRl;
    @BindView(R.id.detial_refresh)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.detial_top_bgll)
    LinearLayout mTopBgLl;
    @BindView(R.id.top_bg_img)
    ImageView mTopImg;
    @BindView(R.id.detial_toshelf_rl)
    RelativeLayout mToshelRl;
    @BindView(R.id.detial_download_rl)
    RelativeLayout mDownRl;

    private AppConfig2 appConfig;

    /**
     * Book ids for which showBookDetail hides the bottom action bar and the chapter row, whatever
     * the channel.
     */
    private String[] forbiddenBookIds = {"57ad3e0f09c488407b8e8de8"
            , "5901d928c5cdb21b0d1bcd49"
            , "5902ef4713e5b7be48eb886b"
            , "585cdad41be3be165e2d05d2"
            , "58346486c507c8af301121d7"
            , "594357db7abef0017295018b"
            , "5970f517869626672f9957d7"
            , "57a477e94149eda2110d5956"
            , "52b056a65cfdfd03730112ff"
            , "57bdc6bcda109c236685cc76"
            , "59490251542787d24efb848b"
            , "520c8dbf25d13a3202000002"
            , "59f8138d459bfe6763f27779"
            , "5a5356b4329c64187e0dec2d"
            , "5747a30acb88db9778af9ab4"};

    /**
     * Delegates to newPresenter, so a subclass can supply another presenter by overriding that
     * protected method.
     */
    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Launches the page with only a book id, so isReturnRead falls back to false and the read
     * button opens the reader.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetialActivity.class);
        intent.putExtra(extraBookId, bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookdetial;
    }

    protected BookDetailContract.Presenter newPresenter() {
        return new BookDetailPresenterImpl();
    }


    /**
     * Loads the config singletons and intent extras before the permission step, since later
     * handlers and showBookDetail read these fields.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settingsUtils = AppConfig.getInstance();
        appConfig = AppConfig2.getInstance();
        bookId = getIntent().getStringExtra(extraBookId);


        isReturnRead = getIntent().getBooleanExtra(extraIsReturnRead, false);
        // Below API 23, permissions are granted at install time, so the flow goes straight on
        // without a runtime request.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else {
            onPermissionsReady();
        }

    }

    private void onPermissionsReady() {
        if (settingsUtils.isReviewChannel()) {
        }
    }

    /**
     * Collects the phone-state and storage permissions that are not yet granted. If none are
     * missing, it continues at once; otherwise it requests them with code 1024 and continues from
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        List<String> permissionRequests = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRequests.size() == 0) {
            onPermissionsReady();
        } else {
            String[] permissions = new String[permissionRequests.size()];
            permissionRequests.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Continues to onPermissionsReady whatever the request code and whether or not the user
     * granted anything, so a denial does not stop the page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionsReady();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerViews();
    }


    /**
     * Comments scroll in one column, recommendations sit in a 4-column grid (showBookLists caps
     * them at 8, which is two rows), and tags wrap at 5 per row.
     */
    private void initRecyclerViews() {
        commentAdapter = new CommentAdapter();
        mHotCommentList.setLayoutManager(new LinearLayoutManager(this));
        mHotCommentList.setAdapter(commentAdapter);

        recommendAdapter = new RecommendAdapter();
        mRecommendList.setLayoutManager(new GridLayoutManager(this, 4));
        mRecommendList.setAdapter(recommendAdapter);

        tagAdapter = new TagAdapter();
        mTagsList.setLayoutManager(new MyGridLayoutManager(this, 5));
        mTagsList.setAdapter(tagAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();


        mbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        // Logs an analytics event, then starts the download only once. The flag and icon change
        // right away, so repeated taps do not queue the book again. This passes collBook, which is
        // null until showBookDetail has run.
        mDownRl.setOnClickListener(v -> {
            HashMap<String, String> umMap = new HashMap<String, String>();
            umMap.put("type", "缓存全本");
            MobclickAgent.onEvent(App.getContext(), "Details", umMap);

            if (!isDownloaded) {
                mPresenter.downloadBook(collBook);
                isDownloaded = true;
                mDownTv.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookdetial_down_have));
            }

        });

        // Opens the tapped recommendation as a new detail screen on top of this one, so the back
        // button returns here.
        recommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> umMap = new HashMap<String, String>();
                umMap.put("type", "同类型小说");
                MobclickAgent.onEvent(App.getContext(), "Details", umMap);

                BookDetialActivity.start(BookDetialActivity.this, recommendAdapter.getItem(position).get_id());
                Log.d("1111", "推荐的书的ID：" + recommendAdapter.getItem(position).get_id());
            }
        });

        // Three cases. When launched from the reader, it closes with a slide animation. When the
        // chapter load has not reported empty, it opens the reader if a network is available.
        // Otherwise it shows a read-failure toast.
        mReadImg.setOnClickListener(v -> {
            if (isReturnRead) {
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            } else if (isReadable) {
                // The reader is opened for a result, so it can report shelf and download state
                // back through resultIsCollected and resultIsDownload.
                if (NetworkUtils.isNetworkConnected())
                    startActivityForResult(new Intent(this, ReadActivity.class)
                            .putExtra("extra_is_collected", isInShelf)
                            .putExtra("extra_is_return_bookdetial", true)
                            .putExtra("extra_coll_book", collBook), requestCode
                    );
                else {
                    ToastUtils.show("请检查您的网络");
                }
            } else {
                ToastUtils.show("读取信息失败");
            }

        });

        // Updates the icon and flag before the presenter answers, and posts a TaskJumpBean with id
        // 3 on RxBus. showAddToShelfFailed only shows a toast and does not reset these. Taps after
        // the first do nothing.
        mToshelRl.setOnClickListener(v -> {
            HashMap<String, String> umMap = new HashMap<String, String>();
            umMap.put("type", "加入书架");
            MobclickAgent.onEvent(App.getContext(), "Details", umMap);

            if (!isInShelf) {
                mToshelfImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_detial_in_bkshelf));
                isInShelf = true;
                mPresenter.addToShelf(collBook);
                TaskJumpBean task = new TaskJumpBean();
                task.setId(3);
                RxBus.getInstance().post(task);
            }
        });

        // In the normal channel, the chapter list always opens. In the review channel, books
        // flagged forbidForFreeApp get a toast instead. Both launches pass the same four extras
        // and share requestCode.
        mChapterLl.setOnClickListener(v -> {
            HashMap<String, String> umMap = new HashMap<String, String>();
            umMap.put("type", "目录");
            MobclickAgent.onEvent(App.getContext(), "Details", umMap);

            if (!settingsUtils.isReviewChannel()) {
                startActivityForResult(new Intent(this, ChapterActivity.class)
                                .putExtra("extra_book_id", bookId)
                                .putExtra("extra_coll_book", collBook)
                                .putExtra("extra_book_title", bookTitle)
                                .putExtra("extra_is_collected", isInShelf)
                        , requestCode);
            } else {
                if (isForbiddenForFree) {
                    ToastUtils.show("此书暂不支持阅读");
                } else {
                    startActivityForResult(new Intent(this, ChapterActivity.class)
                                    .putExtra("extra_book_id", bookId)
                                    .putExtra("extra_coll_book", collBook)
                                    .putExtra("extra_book_title", bookTitle)
                                    .putExtra("extra_is_collected", isInShelf)
                            , requestCode);
                }
            }
        });

        mBookAuthorTv.setOnClickListener(v -> {
            HashMap<String, String> umMap = new HashMap<String, String>();
            umMap.put("type", "作者");
            MobclickAgent.onEvent(App.getContext(), "Details", umMap);

            AuthorWorksActivity.start(this, authorName);

        });

        // Only intros of 145 characters or more toggle between 4 and 8 lines, flipping the arrow
        // icon each time. A 100-character intro just keeps the arrow hidden.
        mIntroRl.setOnClickListener(v -> {
            HashMap<String, String> umMap = new HashMap<String, String>();
            umMap.put("type", "展开评论");
            MobclickAgent.onEvent(App.getContext(), "Details", umMap);

            if (mBookInroTv.getText().toString().length() >= 145) {
                mIntroShowImg.setVisibility(View.VISIBLE);
                if (isIntroExpanded) {
                    mBookInroTv.setMaxLines(4);
                    isIntroExpanded = false;
                    mIntroShowImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookdetial_up));
                } else {
                    mBookInroTv.setMaxLines(8);
                    isIntroExpanded = true;
                    mIntroShowImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookdetial_shang));
                }

            } else {
                mIntroShowImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Back presses go through finishPage, the same path as the back arrow.
     */
    @Override
    public void onBackPressed() {
        finishPage();
    }

    /**
     * finish() is called before the base back handling, so the screen closes even if the base
     * class does something else on back.
     */
    private void finishPage() {
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("1111", "detial:onresume");

    }

    /**
     * Binds the download service, then requests the detail. The reload listener repeats the same
     * load after showError has shown the error state.
     */
    @Override
    protected void loadData() {
        super.loadData();
        // Marks the book as downloaded if any task in the service's list carries this bookId. This
        // covers the service connecting after showBookDetail; showBookDetail covers the opposite
        // order.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;
                downloadTasks = downloadBinder.getTaskList();
                for (int i = 0; i < downloadBinder.getTaskList().size(); i++) {
                    if (downloadBinder.getTaskList().get(i).getBookId().equals(bookId)) {
                        isDownloaded = true;
                        mDownTv.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookdetial_down_have));

                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not already running. This connection is
        // released by unbindService in onDestroy.
        bindService(new Intent(
                        BookDetialActivity.this, DownloadService.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE);
        addDisposable(RxBus.getInstance().toObservable(BookShelfEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookShelfBean -> {

                }));
        mPresenter.loadBookDetail(bookId);
        myRefreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadBookDetail(bookId);
            }
        });
    }

    @Override
    public void showError() {
        myRefreshLayout.showError();
    }

    @Override
    public void complete() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showBookDetail(final BookDetailBean bookDetailBean) {

        authorName = bookDetailBean.getAuthor();
        bookTitle = bookDetailBean.getTitle();

        mBtnbtm.setVisibility(View.VISIBLE);
        mChapterLl.setVisibility(View.VISIBLE);
        Glide.with(this).load("http://statics.zhuishushenqi.com" + bookDetailBean.getCover())
                .centerCrop()
                .into(mBookCoverImg);
        mBookTitleTv.setText(bookDetailBean.getTitle());
        mBookAuthorTv.setText(bookDetailBean.getAuthor());
        mBookTagTv.setText(bookDetailBean.getMajorCate());

        // Counts above 10000 are shown in units of ten thousand with one decimal, so 123456
        // becomes "12.3万字". Exactly 10000 takes the else branch and shows "10000字".
        String wordCount;
        if (bookDetailBean.getWordCount() > 10000) {
            float wordCountF = bookDetailBean.getWordCount() / 10000.0f;
            wordCount = String.format("%.1f", wordCountF);
            mBookWordCountTv.setText(wordCount + "万字");

        } else {
            mBookWordCountTv.setText(bookDetailBean.getWordCount() + "字");
        }
        // The struck-through price is the word count times 0.00005, truncated toward zero: 123456
        // words gives 6.17, which shows as 6. Counts under 20000 show 0.
        int priceInt = (int) (bookDetailBean.getWordCount() * 0.00005);
        mBookPriceTv.setText("原价格：" + priceInt + "元");
        mBookPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The score arrives as a string and is parsed to a float. The star row needs at least five
        // children, indexed 0 to 4.
        float score = Float.valueOf(bookDetailBean.getSocre());
        mBookScoreTv.setText(String.format("%.1f", score));

        // Roughly two points per star. Above 9.5 all five stars are full, and 9 to 9.5 inclusive
        // makes star 4 half. Below 9, the bands at 8, 7, 6, 5, 4, 3 and 2 fill progressively fewer
        // stars. Each band sets all five children, so a reload with a lower score leaves no stale
        // full stars.
        if (score > 9.5) {
            Log.d("1111", "fff:" + score + "f2>9");
            for (int i = 0; i < mBookStarsLl.getChildCount(); i++) {
                mBookStarsLl.getChildAt(i).setBackground(getResources()
                        .getDrawable(R.drawable.ic_guide3_star_all));
            }
        } else {
            if (score >= 9) {
                mBookStarsLl.getChildAt(4).setBackground(getResources()
                        .getDrawable(R.drawable.ic_guide3_star_half));
                for (int i = 0; i < 4; i++) {
                    mBookStarsLl.getChildAt(i).setBackground(getResources()
                            .getDrawable(R.drawable.ic_guide3_star_all));
                }
            }

        }
        if (9 > score) {
            mBookStarsLl.getChildAt(4).setBackground(getResources()
                    .getDrawable(R.drawable.ic_guide3_star_gray));

            // Example: 7.4 sets star 4 gray, star 3 half and stars 0 to 2 full. 8.5 fills stars 0
            // to 3 and leaves star 4 gray.
            if (score >= 8) {

                for (int i = 0; i < 4; i++) {
                    mBookStarsLl.getChildAt(i).setBackground(getResources()
                            .getDrawable(R.drawable.ic_guide3_star_all));
                }
            } else if (score >= 7) {
                mBookStarsLl.getChildAt(3).setBackground(getResources()
                        .getDrawable(R.drawable.ic_guide3_star_half));
                for (int i = 0; i < 3; i++) {
                    mBookStarsLl.getChildAt(i).setBackground(getResources()
                            .getDrawable(R.drawable.ic_guide3_star_all));
                }

            } else {
                if (score >= 5) {
                    mBookStarsLl.getChildAt(3).setBackground(getResources()
                            .getDrawable(R.drawable.ic_guide3_star_gray));
                    if (score >= 6) {
                        mBookStarsLl.getChildAt(2).setBackground(getResources()
                                .getDrawable(R.drawable.ic_guide3_star_all));
                    } else {
                        mBookStarsLl.getChildAt(2).setBackground(getResources()
                                .getDrawable(R.drawable.ic_guide3_star_half));
                    }

                    for (int i = 0; i < 2; i++) {
                        mBookStarsLl.getChildAt(i).setBackground(getResources()
                                .getDrawable(R.drawable.ic_guide3_star_all));
                    }
                } else {
                    // Below 5: scores from 3 keep stars 0 and 1 lit, with star 1 half below 4.
                    // Lower scores keep only star 0, which is half below 2, including 0.
                    if (score >= 3) {
                        for (int i = 2; i < 5; i++) {
                            mBookStarsLl.getChildAt(i).setBackground(getResources()
                                    .getDrawable(R.drawable.ic_guide3_star_gray));
                        }
                        if (score >= 4) {
                            mBookStarsLl.getChildAt(1).setBackground(getResources()
                                    .getDrawable(R.drawable.ic_guide3_star_all));
                        } else {
                            mBookStarsLl.getChildAt(1).setBackground(getResources()
                                    .getDrawable(R.drawable.ic_guide3_star_half));
                        }
                        mBookStarsLl.getChildAt(0).setBackground(getResources()
                                .getDrawable(R.drawable.ic_guide3_star_all));
                    } else {
                        for (int i = 1; i < 5; i++) {
                            mBookStarsLl.getChildAt(i).setBackground(getResources()
                                    .getDrawable(R.drawable.ic_guide3_star_gray));
                        }
                        if (score >= 2) {
                            mBookStarsLl.getChildAt(0).setBackground(getResources()
                                    .getDrawable(R.drawable.ic_guide3_star_all));
                        } else {
                            mBookStarsLl.getChildAt(0).setBackground(getResources()
                                    .getDrawable(R.drawable.ic_guide3_star_half));
                        }

                    }
                }


            }

        }

        mBookScoreNumberTv.setText(bookDetailBean.getScoreCount() + "人参与评论");
        mBookRetainTv.setText(bookDetailBean.getRetentionRatio() + "%");
        mDayWordNumber.setText("" + bookDetailBean.getLatelyFollower());
        // The update time is parsed as a UTC timestamp with milliseconds. If parsing fails, date
        // stays null and is still passed to formatTimeAgo.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(bookDetailBean.getUpdated());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When formatTimeAgo returns "0", the update label is hidden. Otherwise it shows that text
        // followed by 更新.
        if (DateUtils.formatTimeAgo(date).equals("0")) {
            mUpdateTime.setVisibility(View.GONE);
        } else {
            mUpdateTime.setVisibility(View.VISIBLE);
            mUpdateTime.setText(DateUtils.formatTimeAgo(date) + "更新");
        }
        mNewlyChapter.setText(bookDetailBean.getLastChapter());

        if (bookDetailBean.getTags() != null && bookDetailBean.getTags().size() > 0) {
            mTagsList.setVisibility(View.VISIBLE);
            tagAdapter.refreshItems(bookDetailBean.getTags());
        } else {
            mTagsList.setVisibility(View.VISIBLE);
        }

        mBookInroTv.setText(bookDetailBean.getLongIntro());
        // Uses the same 145-character threshold as the intro click handler, so the arrow is only
        // visible when toggling would do something.
        if (mBookInroTv.getText().toString().length() >= 145) {
            mIntroShowImg.setVisibility(View.VISIBLE);
        } else {
            mIntroShowImg.setVisibility(View.GONE);
        }

        // A locally stored record is preferred over the one built from the detail, so a shelved
        // book keeps its saved fields. Finding one also means the book is already on the shelf.
        collBook = CollBookManager.getInstance().getCollBook(bookDetailBean.get_id());
        if (collBook != null) {
            isInShelf = true;
            mToshelfImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_detial_in_bkshelf));
        } else {
            collBook = bookDetailBean.getCollBookBean();
            mToshelfImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_detial_to_bkshelf));
        }

        // The bean built from the detail may lack an id, so the id from the intent fills it in.
        if (collBook.get_id() == null) {
            collBook.set_id(bookId);
        }

        // Covers the service connecting before the detail arrived. When the service connects
        // later, its own callback does the same scan.
        if (downloadTasks != null && downloadTasks.size() > 0) {
            for (int i = 0; i < downloadTasks.size(); i++) {
                if (downloadTasks.get(i).getBookId().equals(bookId)) {
                    isDownloaded = true;
                    mDownTv.setImageDrawable
                            (getResources().getDrawable(R.drawable.ic_bookdetial_down_have));

                }
            }
        }

        // Kept for the chapter click handler. In the review channel, it also hides the bottom bar
        // for flagged books and shows the bar again for others.
        isForbiddenForFree = bookDetailBean.isForbidForFreeApp();
        if (settingsUtils.isReviewChannel()) {
            if (bookDetailBean.isForbidForFreeApp()) {
                mBtnbtm.setVisibility(View.GONE);

            } else {
                mBtnbtm.setVisibility(View.VISIBLE);
            }
        }

        // This check runs after the review-channel rule, so a listed id hides the bottom bar and
        // chapter row even when that rule made the bar visible.
        for (int i = 0; i < forbiddenBookIds.length; i++) {
            if (bookId.equals(forbiddenBookIds[i])) {
                mBtnbtm.setVisibility(View.GONE);
                mChapterLl.setVisibility(View.GONE);

            }
        }
        // Ends the loading or error state of the refresh layout once all fields are filled.
        myRefreshLayout.showFinish();
    }

    /**
     * Hides the comment section when the list is empty, but still passes the list to the adapter.
     */
    @Override
    public void showDetailComments(List<DetialCommentBean> detialCommentBeanList) {
        if (detialCommentBeanList.size() > 0) {
            mCommentLl.setVisibility(View.VISIBLE);
        } else {
            mCommentLl.setVisibility(View.GONE);
        }
        commentAdapter.refreshItems(detialCommentBeanList);
    }

    @Override
    public void showBookLists(List<BookListBean> bookListBeanList) {

        // Eight or more recommendations are reduced to a random, non-repeating 8. Smaller lists
        // are shown whole, and an empty list hides the section.
        if (bookListBeanList.size() > 0) {
            mRecommendll.setVisibility(View.VISIBLE);
            if (bookListBeanList.size() >= 8) {
                recommendAdapter.refreshItems(randomSubList(bookListBeanList, 8));


            } else {
                recommendAdapter.refreshItems(bookListBeanList);

            }

        } else {
            mRecommendll.setVisibility(View.GONE);

        }
        Log.d("1111", "详情页：" + bookListBeanList.size());
        Log.d("1111", "UMKEY:YOUR_UMENG_APP_KEY");
    }

    //随机取出count个不重复的元素
    public static List randomSubList(List<BookListBean> list, int count) {
        // Draws indexes at random and rejects repeats. On a repeat, i is decremented so the same
        // slot is drawn again, and the loop ends once count distinct indexes are stored as strings
        // in drawnIndexes. For example, 8 from 10 items gives later draws a high repeat rate but
        // still stops at 8. When the list is shorter than count, the list itself is returned,
        // which also keeps the loop from running forever.
        if (list.size() >= count) {
            Random random = new Random();
            List<String> drawnIndexes = new ArrayList<String>();
            List<BookListBean> newList = new ArrayList<BookListBean>();
            for (int i = 0; i < count; i++) {
                int number = random.nextInt(list.size());
                if (!drawnIndexes.contains(number + "")) {
                    drawnIndexes.add(number + "");
                    newList.add(list.get(number));
                } else {
                    //重复后重新本次循环
                    i--;
                }
            }

            return newList;
        } else {
            return list;
        }
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Only shows a toast. The shelf flag and icon set in the click handler are left as they are.
     */
    @Override
    public void showAddToShelfFailed() {
        ToastUtils.show("加入书架失败！");
    }

    @Override
    public void showAddedToShelf() {
        ToastUtils.show("成功加入书架！");

    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * The presenter reports that there is nothing to read, so the read button switches to its
     * failure toast.
     */
    @Override
    public void onLoadEmpty() {
        isReadable = false;
    }

    /**
     * Re-enables reading after a successful load, undoing onLoadEmpty.
     */
    @Override
    public void hideProgress() {
        isReadable = true;
    }

    /**
     * Releases the connection bound in loadData, so loadData must have run before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    /**
     * Handles results from both the reader and the chapter screen. With no data, the flags keep
     * their values. This method only switches the icons to their active state and does not revert
     * them when a flag comes back false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BookDetialActivity.requestCode) {
            if (data != null) {
                isInShelf = data.getBooleanExtra(BookDetialActivity.resultIsCollected, false);
                isDownloaded = data.getBooleanExtra(BookDetialActivity.resultIsDownload, false);

            }
            if (isInShelf) {
                mToshelfImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_detial_in_bkshelf));
            }
            Log.d("1111", "detial:" + requestCode + " collect:" + isInShelf);
            if (isDownloaded) {
                mDownTv.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookdetial_down_have));
            }
        }
    }

}
