/*
 * Runs the reading screen for one book: it pages text through a PageLoader, shows a chapter list
 * in a side drawer, and shows top and bottom menus, a settings dialog and banner and mid-chapter
 * ads. The Intent extras set the book, its collected flag, the chapter to open and the chapter
 * source; loadData then fills the chapter list from local storage or from the presenter. The
 * presenter answers through showChapters, showChapterPage, showLoading, showError, showAds and
 * hideLoading. Lifecycle callbacks pair up resources: the brightness observer in onStart and
 * onStop, the wake lock in onResume and onPause, and the battery/time receiver in initViews and
 * onDestroy.
 */
package txt.yd.xsg.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.reactivex.SingleTransformer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.DownloadTaskBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.local.SettingManager;
import txt.yd.xsg.presenter.ReadPresenter2;
import txt.yd.xsg.bookstore.contract.BookChapterReadContract;
import txt.yd.xsg.ui.adapter.items.CategoryAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.dialog.ReadSettingDialog;
import txt.yd.xsg.utils.AdManager;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.BookUpdateMapper;
import txt.yd.xsg.utils.BrightnessUtils;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.DisplayUtils;
import txt.yd.xsg.utils.ErrorLogger;
import txt.yd.xsg.utils.NetworkUtils;
import txt.yd.xsg.utils.ScreenUtils;
import txt.yd.xsg.utils.StringUtils;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.page.PageItem;
import txt.yd.xsg.widget.page.PageLoader;
import txt.yd.xsg.widget.page.PageStatus;
import txt.yd.xsg.widget.page.PageView;

/**
 * Acts as the view for the chapter-read presenter and as the listener for both NativeAD instances.
 * Each ad slot picks a provider at random: type 1 asks the presenter for an ad list, any other
 * value loads a NativeAD.
 */
public class ReadActivity extends BaseMVPActivity<BookChapterReadContract.Presenter> implements NativeAD.NativeAdListener, BookChapterReadContract.View {
    private static final String TAG = "ReadActivity";
    /**
     * Request code for restarting this screen from showLoading; onActivityResult reapplies
     * full-screen layout only for this code.
     */
    public static final int REQUEST_READ = 1;

    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_CHAPTER_POSITION = "extra_is_chapter_position";
    public static final String EXTRA_RETURN_BOOK_DETAIL = "extra_is_return_bookdetial";
    public static final String EXTRA_SOURCE_TYPE = "extra_is_source_type";
    public static final String EXTRA_SOURCE_BOOK_ID = "extra_is_source_book_id";
    public static final String EXTRA_SOURCE_NAME = "extra_is_source_name";

    /**
     * Built and initialised in initViews; it supplies device id, screen size and OS version for
     * presenter ad requests, and sends report URLs from ad data.
     */
    private AdManager adManager;
    private AppConfig adConfig;
    private AppConfig2 prefs;
    /**
     * Both NativeAD instances pass this activity as listener, so onADLoaded, onADError and onNoAD
     * must use the slot type fields to tell the two apart.
     */
    private NativeAD bottomNativeAd, centerNativeAd;
    private NativeADDataRef centerAdData;
    private NativeADDataRef bottomAdData;
    /**
     * Page style read from settings; updateCenterAdBackground refreshes it before using its
     * background colour.
     */
    private PageStatus themeConfig;
    /**
     * Provider chosen for the bottom banner by loadBottomAd: 1 means presenter ads (first item of
     * showAds), any other value means bottomNativeAd.
     */
    private int bottomAdType;

    /**
     * Provider chosen for the mid-chapter ad by loadCenterAd: 1 means the second item of showAds,
     * any other value means centerNativeAd.
     */
    private int centerAdType;
    @BindView(R.id.read_banner_rl)
    RelativeLayout readbannerRl;
    @BindView(R.id.read_btm_ad_iv)
    ImageView mBtmIv;
    @BindView(R.id.read_bottom_mark)
    ImageView mBottomMarkIv;
    @BindView(R.id.read_btm_adview_title)
    TextView mBtmAdTitle;
    @BindView(R.id.read_center_ad_close)
    ImageView mCenAdivewCloseIv;
    @BindView(R.id.read_center_ad_iv)
    ImageView mCenAdIv;
    @BindView(R.id.read_center_title)
    TextView mCenAdTitle;
    @BindView(R.id.read_center_author)
    TextView mCenBookAuthorTv;
    @BindView(R.id.read_center_next_chapter)
    TextView mCenNextChapter;
    @BindView(R.id.read_center_csj_container)
    RelativeLayout mCenterAdCSJ;
    @BindView(R.id.read_center_ad_continue)
    TextView mContinueRead;
    @BindView(R.id.read_center_mark)
    ImageView mCenterMarkIv;
    @BindView(R.id.read_center_ad_rl)
    RelativeLayout mCenterADRl;
    @BindView(R.id.read_ad_close)
    ImageView mBtmAdClose;
    @BindView(R.id.read_bottom_csj_ad)
    FrameLayout mBottomAdCSJ;
    @BindView(R.id.read_bottom_adview)
    RelativeLayout mBtmAdRl;
    @BindView(R.id.read_btm_ad_ll)
    RelativeLayout mAdContentLl;
    @BindView(R.id.read_center_adview_ll)
    LinearLayout mCenAdviewLl;
    @BindView(R.id.read_bottom_adview_rl)
    RelativeLayout mBottomCRl;

    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;

    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_tv_download)
    TextView mTvDownload;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_tv_change_resource)
    TextView mTvChangeResource;
    @BindView(R.id.read_tv_brief)
    TextView mTvBrief;

    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    // 亮度调节模式Uri和亮度值Uri
    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    /**
     * Watched together with the mode URI and the adjustment URI below; all three are registered in
     * registerBrightnessObserver.
     */
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri brightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    private ReadSettingDialog settingDialog;
    private SettingManager readSettings;
    private PageLoader pageLoader;
    private Animation animTopIn;
    private Animation animTopOut;
    private Animation animBottomIn;
    private Animation animBottomOut;
    private CollBookBean collBook;
    private CategoryAdapter categoryAdapter;
    private PowerManager.WakeLock wakeLock;
    /**
     * False until the first chapter change; that first change hides the mid-chapter overlay and
     * sets it, so the overlay only appears from the second chapter change on.
     */
    private boolean centerAdShown = false;
    /**
     * Set when this screen was opened from the book detail screen; the brief button then just
     * finishes instead of opening a new detail screen.
     */
    private boolean returnToDetail = false;
    /**
     * Chapter to jump to once chapters are loaded; 0 means stay on the page loader's own position,
     * as every jump checks for non-zero.
     */
    private int chapterPosition = 0;
    /**
     * Formatted chapter list from onCategoryFinish; onChapterChange reads the title at the new
     * position for the overlay, guarded by a size check.
     */
    private List<PageItem> chapters;

    /**
     * 接收电池信息和时间更新的广播
     */
    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Battery level comes from the "level" extra, falling back to 0; the time-tick
            // broadcast arrives once per minute and only asks the loader to redraw the clock.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                pageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageLoader.updateTime();
            }
        }
    };
    //亮度调节监听
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form has no URI, so it forwards null, which matches none of the
            // three URIs and lands in the final log-only branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes made by this app itself, and all changes while the settings dialog is not
            // following system brightness, are ignored.
            if (!selfChange && settingDialog.isBrightFollowSystem()) {
                if (brightnessModeUri.equals(uri)) {
                    //模式改变
                    Log.d(TAG, "亮度模式改变");
                } else if (brightnessUri.equals(uri) &&
                        !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d(TAG, "亮度模式为手动模式 值改变");
                    // In manual mode the current system brightness value is copied onto this
                    // window, so the page follows the system slider.
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
                } else if (brightnessAdjUri.equals(uri) &&
                        BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d(TAG, "亮度模式为自动模式 值改变");
                    // In automatic mode the window override is reset to default so the system's
                    // automatic level applies.
                    BrightnessUtils.setDefaultBrightness(ReadActivity.this);
                } else {
                    Log.d(TAG, "亮度调节 其他");
                }
            }
        }
    };
    /**
     * Set from the Intent, and set to true when the user accepts the add-to-shelf dialog in
     * handleBack; controls whether progress is saved or the book deleted on pause and exit.
     */
    private boolean isCollected = false;
    /**
     * Id sent to the detail and change-source screens; taken from the book when sourceType is 0,
     * otherwise from the source book id extra.
     */
    private String bookId;
    private boolean nightMode = false;
    /**
     * Full-screen reading flag cached from settings; onActivityResult compares it with the current
     * setting to detect a change.
     */
    private boolean immersiveMode = false;
    /**
     * Guards against registering the same observer twice and against unregistering one that was
     * never registered.
     */
    private boolean brightnessObserverRegistered = false;
    /**
     * Set once a download task is posted; returned to the caller as "result_is_download".
     */
    private boolean downloadStarted = false;
    /**
     * Last list handed to requestChapters; the page tap handlers resend it to the presenter to
     * retry after a load error.
     */
    private List<PageItem> categoryChapters = new ArrayList<>();
    /**
     * 0 selects the book's own chapters and enables shelf saving, progress saving and the local
     * chapter cache; any other value loads chapters from the named source.
     */
    private int sourceType = 0;
    private String sourceBookId;
    private String sourceName;


    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return createReadPresenter();
    }

    /*启动入口*/

    public static void start(Context context, CollBookBean collBook, boolean isCollected) {
        // Starts the screen with only the book and collected flag, so chapter position, source
        // type and return flag fall back to their defaults (0, 0, false).
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_COLL_BOOK, collBook)
        );

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Separate factory so the presenter type can be swapped by overriding this instead of
     * createPresenter.
     */
    protected BookChapterReadContract.Presenter createReadPresenter() {
        return new ReadPresenter2();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // collBook must arrive as a non-null Parcelable extra; the sourceType 0 branch below and
        // most later methods dereference it without checks.
        super.initData(savedInstanceState);
        setTranslucentStatusBar(false);

        collBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        readSettings = SettingManager.getInstance();
        nightMode = readSettings.isNightMode();
        immersiveMode = readSettings.isFullScreen();
        themeConfig = readSettings.getPageStyle();
        chapterPosition = getIntent().getIntExtra(EXTRA_CHAPTER_POSITION, 0);
        returnToDetail = getIntent().getBooleanExtra(EXTRA_RETURN_BOOK_DETAIL, false);
        sourceType = getIntent().getIntExtra(EXTRA_SOURCE_TYPE, 0);
        sourceBookId = getIntent().getStringExtra(EXTRA_SOURCE_BOOK_ID);
        sourceName = getIntent().getStringExtra(EXTRA_SOURCE_NAME);
        // Example: opened with EXTRA_SOURCE_TYPE 2 and EXTRA_SOURCE_BOOK_ID "x" gives bookId "x";
        // without the type extra it defaults to 0 and the book's own id is used.
        if (sourceType == 0) {
            bookId = collBook.get_id();
        } else {
            bookId = sourceBookId;
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        setSupportActionBar(toolbar);
        // Reads collBook, so it must already be set by initData; the transparent status bar here
        // is what applyTopPadding compensates for.
        toolbar.setTitle(collBook.getTitle());
        ScreenUtils.transparentStatusBar(this);

    }

    /**
     * Builds the page loader, settings dialog, chapter list, receivers and ads; the page loader
     * must exist before the settings dialog, which takes it, and before setListeners.
     */
    @Override
    protected void initViews() {
        super.initViews();
        adConfig = AppConfig.getInstance();
        prefs = AppConfig2.getInstance();
        // Creates the loader for the book passed in; showChapters later replaces it with a fresh
        // one for the same book.
        pageLoader = mPvPage.createPageLoader(collBook);
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        // 初始化设置Dialog
        settingDialog = new ReadSettingDialog(this, pageLoader);
        // The drawer was locked closed above, so only the category button can open it.
        initCategoryList();
        themeConfig = readSettings.getPageStyle();
        updateNightModeMenu();
        // The receiver is unregistered in onDestroy; registering here and unregistering there
        // keeps the pair balanced across the activity's life.
        IntentFilter batteryTimeIntentFilter = new IntentFilter();
        batteryTimeIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryTimeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryTimeReceiver, batteryTimeIntentFilter);
        // 设置当前Activity的亮度，要在亮度观察者注册前调用
        if (readSettings.isBrightnessAuto()) {
            // Auto mode clears any window override; otherwise the saved reading brightness is
            // applied to this window only, not to system settings.
            BrightnessUtils.setDefaultBrightness(ReadActivity.this);
        } else {
            BrightnessUtils.setBrightness(ReadActivity.this, readSettings.getBrightness());
        }

        // 初始化屏幕常亮类
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but acquired in onResume and released in onPause, only when the
        // keep-screen-on setting is on.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        // Posting waits until the page view has been laid out, so the first page is drawn with its
        // real size before the system bars are restored.
        mPvPage.post(() -> {
            mPvPage.drawCurPage(false);
            showSystemUi();
        });
        // Padding and margin are applied once here; applyBottomMargin runs again from
        // onActivityResult when the full-screen setting changes.
        applyTopPadding();
        applyBottomMargin();
        mCenAdTitle.setText(collBook.getTitle());
        mCenBookAuthorTv.setText(collBook.getAuthor());
        // Must be initialised before loadBottomAd, since presenter ad requests read device and
        // screen data from it.
        adManager = new AdManager();
        adManager.init();
        // Only the banner is loaded up front; the mid-chapter ad is loaded on each chapter change
        // in setListeners.
        if (adConfig.isReadBookBannerEnabled()) {
            loadBottomAd();
        }
    }

    /**
     * The status bar is made transparent in setupToolbar, so on KitKat and later the app bar is
     * pushed down by the status bar height to keep the toolbar visible.
     */
    private void applyTopPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取 状态栏 的 高度
            mAblTopMenu.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);

        }
    }

    /**
     * Outside full-screen mode the bottom menu is lifted by the navigation bar height so it sits
     * above the bar; in full-screen it sits at the very bottom.
     */
    private void applyBottomMargin() {
        //判断是否 沉浸式阅读、
        //   底部菜单占位
        if (!SettingManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only logs the app bar's measured height; it does not change layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + mAblTopMenu.getMeasuredHeight());
    }

    /**
     * The label and icon show the mode the button switches to: while in night mode it offers day
     * mode, and the reverse.
     */
    private void updateNightModeMenu() {
        if (nightMode) {
            mTvNightMode.setText(DateFormatUtils.getString(R.string.nb_mode_morning));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_morning);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mTvNightMode.setText(DateFormatUtils.getString(R.string.nb_mode_night));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_night);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        updateCenterAdBackground();
    }

    /**
     * The mid-chapter ad panel matches the page: black in night mode, otherwise the current page
     * style's background colour.
     */
    private void updateCenterAdBackground() {
        themeConfig = readSettings.getPageStyle();
        if (nightMode) {
            mCenAdviewLl.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            mCenAdviewLl.setBackgroundColor(ContextCompat.getColor(this, themeConfig.getBgColor()));
        }
    }

    /**
     * The adapter starts empty; onCategoryFinish fills it and onChapterChange moves its selection.
     */
    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    // 注册亮度观察者
    private void registerBrightnessObserver() {
        // Any error from the resolver is logged instead of thrown, so a failure leaves the flag
        // false and the next onStart tries again.
        try {
            if (brightnessObserver != null) {
                ContentResolver resolver = getContentResolver();
                // 先注销再注册
                if (!brightnessObserverRegistered) {

                    // Unregistering first clears any registration left over, so the three
                    // registrations below are the only ones in place.
                    resolver.unregisterContentObserver(brightnessObserver);
                    resolver.registerContentObserver(brightnessModeUri,
                            false, brightnessObserver);
                    resolver.registerContentObserver(brightnessUri,
                            false, brightnessObserver);
                    resolver.registerContentObserver(brightnessAdjUri,
                            false, brightnessObserver);
                    // Each URI is registered with notifyForDescendants false, so only exact
                    // changes to these three settings are delivered.
                    brightnessObserverRegistered = true;
                }
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(TAG, "register mBrightObserver error! " + throwable);
        }

    }

    // 反注册亮度监听
    private void unregisterBrightnessObserver() {
        // Clears the flag only after a successful unregister, so registerBrightnessObserver will
        // run its full path next time.
        try {
            if (brightnessObserver != null && brightnessObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                brightnessObserverRegistered = false;
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(TAG, "unregister BrightnessObserver error! " + throwable);
        }

    }

    /**
     * Chooses a provider at random on every call; onChapterChange calls this again, so the banner
     * provider can differ between chapters.
     */
    private void loadBottomAd() {
        bottomAdType = adConfig.randomBookbannerIndex();
        // Type 1 asks the presenter, whose answer arrives in showAds; any other type creates a new
        // NativeAD, whose answer arrives in onADLoaded, onADError or onNoAD.
        if (bottomAdType == 1) {
            mPresenter.loadAds(3, 0, adManager.getDeviceId(), adManager.getScreenWidth(), adManager.getScreenHeight(), adManager.getOsVersion());
        } else {
            bottomNativeAd = new NativeAD(this, adConfig.getGdtId(), adConfig.getGdtReadBottomKey(), this);
            bottomNativeAd.loadAD(1);
        }

    }

    /**
     * The ad container is shown before the request finishes; the result callbacks hide it again on
     * failure or an empty list.
     */
    private void loadCenterAd() {
        centerAdType = adConfig.randomReadpageIndex();
        Log.d("1111", "page:random " + centerAdType);
        // Type 1 leaves the container for presenter ads; the other path also hides the presenter
        // ad layout so only the NativeAD content can appear.
        if (centerAdType == 1) {
            mCenterADRl.setVisibility(View.VISIBLE);
            mPresenter.loadAds(3, 1, adManager.getDeviceId(), adManager.getScreenWidth(), adManager.getScreenHeight(), adManager.getOsVersion());
        } else {
            mCenterADRl.setVisibility(View.VISIBLE);
            mCenterAdCSJ.setVisibility(View.GONE);
            centerNativeAd = new NativeAD(this, adConfig.getGdtId(), adConfig.getGdtReadPageKey(), this);
            centerNativeAd.loadAD(1);
        }

    }

    /**
     * Wires page loader callbacks, the progress bar, page touches, all menu buttons and the ad
     * close buttons; pageLoader and settingDialog from initViews must already exist.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        // The listener is attached to the loader created in initViews.
        pageLoader.setListener(new PageLoader.PageLoaderListener() {
            @Override
            public void onChapterChange(int pos) {
                // Each chapter change moves the list highlight, hides the banner and reloads it
                // when enabled, then handles the mid-chapter ad.
                categoryAdapter.setSelectedPosition(pos);
                // The banner is hidden in both branches; with banners enabled a new one is
                // requested and shown again only when its load succeeds.
                if (adConfig.isReadBookBannerEnabled()) {
                    mBottomCRl.setVisibility(View.GONE);
                    loadBottomAd();
                } else {
                    mBottomCRl.setVisibility(View.GONE);
                }

                // A new mid-chapter ad is requested on every chapter change, even the first one,
                // where the overlay itself stays hidden.
                if (adConfig.isReadBookPageAdEnabled()) {
                    loadCenterAd();
                    //是否展示广告
                    if (!centerAdShown) {
                        // Example: the first chapter change after opening only sets centerAdShown;
                        // moving from chapter 3 to 4 later shows the overlay with the title at
                        // position 4.
                        mCenAdviewLl.setVisibility(View.GONE);
                        centerAdShown = true;
                    } else {
                        mCenAdviewLl.setVisibility(View.VISIBLE);
                        mCenterADRl.setVisibility(View.VISIBLE);
                        // 判断是否为空
                        if (chapters != null && chapters.size() > pos) {
                            // Uses the title at the new chapter position; the list is empty until
                            // onCategoryFinish supplies it, and then the size check skips this.
                            mCenNextChapter.setText(chapters.get(pos).getTitle());
                        }
                    }
                } else {
                    mCenAdviewLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestChapters(List<PageItem> requestChapters) {
                // Kept so a failed load can be retried later from prePage or nextPage with the
                // same list.
                categoryChapters = requestChapters;
                // Always uses the book's own id, with sourceType and sourceName telling the
                // presenter where to fetch from.
                mPresenter
                        .cacheChapters(collBook.get_id(), requestChapters, sourceType, sourceName);
                // Selection is posted so it runs after the list has taken in any pending adapter
                // changes; an empty list is skipped.
                mLvCategory.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLvCategory != null && mLvCategory.getCount() > 0) {
                            mLvCategory.setSelection(pageLoader.getChapterPos());
                        }
                    }
                });
                //隐藏提示
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onCategoryFinish(List<PageItem> category) {
                // 格式化数据
                for (PageItem bean : category
                        ) {
                    // Each title is converted in place before display, and the same objects are
                    // then kept in chapters.
                    bean.setTitle(StringUtils.convertText(bean.getTitle(), mPvPage.getContext()));
                }
                // The adapter gets the list first; chapters is then replaced only by a non-null
                // list, so an earlier list survives a null one.
                categoryAdapter.refreshItems(category);
                if (category != null) {
                    chapters = category;
                }

            }

            @Override
            public void onPageCountChange(int totalChapters) {
                // The bar counts from 0, so a count of 10 gives max 9 and a count of 0 or 1 gives
                // max 0; progress resets to the first page.
                mSbChapterProgress.setMax(Math.max(0, totalChapters - 1));
                mSbChapterProgress.setProgress(0);
                // Dragging is blocked while the chapter is loading or has failed, so no page jump
                // can be asked for then.
                if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                        || pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }

            }

            @Override
            public void onPageChange(int pagePos) {
                // Same status rule as onPageCountChange; progress is only moved when pages are
                // usable.
                if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                        || pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                    if (mSbChapterProgress != null) {
                        // Posted so the progress update runs on the view's message queue after the
                        // current callback has finished.
                        mSbChapterProgress.post(() -> mSbChapterProgress.setProgress(pagePos));
                    }
                }


            }

            @Override
            public void onStatusChange(boolean status) {
            }
        });
        mSbChapterProgress
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Every progress change, including ones set from code, sends an analytics
                        // event, not just user drags.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "滑动滚动条人数");
                        MobclickAgent.onEvent(App.getContext(), "Reader", map);

                        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                            // Shows a 1-based position: progress 4 with max 9 reads "5/10". The
                            // tip only appears while the bottom menu is visible.
                            mTvPageTip.setText(progress + 1 + "/" + (mSbChapterProgress.getMax() + 1));
                            mTvPageTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The jump happens only when the finger lifts, and is skipped when the bar
                        // already shows the current page.
                        int pagePos = mSbChapterProgress.getProgress();
                        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                                || pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                            mSbChapterProgress.setEnabled(false);
                        } else {
                            // While loading or in error the bar is disabled instead of jumping;
                            // the tip is hidden in every case.
                            if (pagePos != pageLoader.getPagePos()) {
                                pageLoader.skipToPage(pagePos);
                            }
                        }
                        mTvPageTip.setVisibility(View.GONE);
                    }
                });

        // onTouch returning false stops the page from handling the touch, so a tap that closes the
        // menu or dialog never also turns the page.
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // hideMenuOrDialog returns true when it closed something; the negation lets the
                // page handle the touch only when nothing was open.
                return !hideMenuOrDialog();
            }

            @Override
            public void center() {
                // A tap in the centre of the page opens or closes the menus.
                toggleMenu(true);
            }

            @Override
            public void prePage() {
                //页面加载失败重新加载
                if (pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {

                    // In the error state a tap on either side retries the last requested chapters
                    // instead of turning the page, but only with a network connection.
                    if (NetworkUtils.isNetworkAvailable()) {
                        mPresenter.cacheChapters(collBook.get_id(), categoryChapters, sourceType, sourceName);
                    } else {
                        ToastUtils.show("网络连接不可用，请先检查网络！");
                    }
                }

            }

            @Override
            public void nextPage() {
                //页面加载失败重新加载
                if (pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {

                    // Same retry rule as prePage, so either side of the page can restart a failed
                    // load.
                    if (NetworkUtils.isNetworkAvailable()) {
                        mPresenter.cacheChapters(collBook.get_id(), categoryChapters, sourceType, sourceName);
                    } else {
                        ToastUtils.show("网络连接不可用，请先检查网络！");
                    }

                }
            }

            @Override
            public void cancel() {

            }
        });
        // 目录点击跳转章节
        mLvCategory.setOnItemClickListener((parent, itemView, position, id) -> {
            // The list position is used as the chapter index directly, so list order must match
            // the loader's chapter order.
            mDlSlide.closeDrawer(Gravity.START);
            pageLoader.skipToChapter(position);
        });

        // 目录
        mTvCategory.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "目录");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);

            // Scrolls the list to the current chapter before opening; an empty adapter is skipped.
            if (categoryAdapter.getCount() > 0) {
                mLvCategory.setSelection(pageLoader.getChapterPos());
            }
            // 收起菜单
            toggleMenu(true);
            // 显示侧滑动栏
            mDlSlide.openDrawer(Gravity.START);
        });
        // 设置
        mTvSetting.setOnClickListener(v -> {
            // Closes the menus without restoring system bars; the dialog's dismiss listener
            // restores them later.
            toggleMenu(false);
            settingDialog.show();
        });
        // 上一章
        mTvPreChapter.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "上一章");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);

            // The highlight only moves when the loader reports that the previous chapter exists;
            // unlike next, this is not blocked while loading.
            if (pageLoader.skipPreChapter()) {
                categoryAdapter.setSelectedPosition(pageLoader.getChapterPos());
            }
        });
        // 下一章
        mTvNextChapter.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "下一章");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);

            // Moving forward is refused while the current chapter is loading or failed, with a
            // toast instead.
            if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                    || pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                ToastUtils.show("请先等待当前章节加载完成");
            } else {
                if (pageLoader.skipNextChapter()) {
                    categoryAdapter.setSelectedPosition(pageLoader.getChapterPos());
                }
            }

        });
        // 下载缓存
        mTvDownload.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "缓存");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);

            // A download task needs the book's id, title and a non-empty chapter list; any one
            // missing gives the toast and posts no task.
            if (collBook == null || collBook.get_id() == null || collBook.getTitle() == null
                    || collBook.getBookChapters() == null || collBook.getBookChapters().size() == 0) {
                ToastUtils.show("无法连接到服务器，请稍后再试");
            } else {

                DownloadTaskBean downloadTaskBean = new DownloadTaskBean();
                downloadTaskBean.setTaskName(collBook.getTitle());
                downloadTaskBean.setBookId(collBook.get_id());
                downloadTaskBean.setBookChapters(collBook.getBookChapters());
                // The last chapter is the chapter count: a book with 120 chapters posts a task
                // ending at 120.
                downloadTaskBean.setLastChapter(collBook.getBookChapters().size());
                // The task goes out on the shared RxBus; whatever handles the download subscribes
                // there, not this screen.
                RxBus.getInstance().post(downloadTaskBean);
                downloadStarted = true;
            }

        });
        // 夜间模式
        mTvNightMode.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "夜间");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);
            //夜间模式按钮的样式切换
            if (nightMode) {
                nightMode = false;
            } else {
                nightMode = true;
            }
            pageLoader.setNightMode(nightMode);
            updateNightModeMenu();
        });

        mTvBrief.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "简介");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);
            // When opened from the detail screen, finishing returns to it; otherwise a new detail
            // screen is opened with a flag that marks reading as its origin.
            if (returnToDetail) {
                finish();
            } else {
                Intent intent = new Intent(this, BookDetialActivity.class);
                intent.putExtra("extra_book_id", bookId);
                intent.putExtra("extra_is_return_read", true);
                startActivity(intent);
            }
        });
        mTvChangeResource.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "换源");
            MobclickAgent.onEvent(App.getContext(), "Reader", map);
            // The change-source screen takes over, so this screen finishes straight after starting
            // it.
            BookChangeSourceActivity.start(ReadActivity.this, collBook, isCollected, bookId);
            finish();
        });

        // Every dismissal of the settings dialog restores the system bars.
        settingDialog.setOnDismissListener(dialog -> showSystemUi());
        // Closing the banner only hides it for now; the next chapter change requests a new one.
        mBtmAdClose.setOnClickListener(v -> mBottomCRl.setVisibility(View.GONE));
        mCenAdivewCloseIv.setOnClickListener(v -> {
            mCenterADRl.setVisibility(View.GONE);
            mCenterAdCSJ.setVisibility(View.GONE);
        });
        // Continue hides the whole mid-chapter overlay, while the close icon above hides only the
        // ad inside it.
        mContinueRead.setOnClickListener(v -> {
            mCenAdviewLl.setVisibility(View.GONE);
        });
        // A tap on the overlay opens or closes the menus, like a centre tap on the page.
        mCenAdviewLl.setOnClickListener(v -> toggleMenu(true));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * 隐藏Dialog 或 menu
     *
     * @return 是否拦截事件
     */
    private boolean hideMenuOrDialog() {
        // Menus are checked before the dialog, so one tap closes at most one of them.
        boolean intercept = true;
        // System bars are restored on every touch, even one that is not intercepted.
        showSystemUi();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
        } else {
            intercept = false;
        }
        return intercept;
    }

    /**
     * The status bar is always hidden; the navigation bar is hidden only in full-screen reading.
     */
    private void hideSystemUi() {
        ScreenUtils.hideStatusBar(this);
        if (immersiveMode) {
            ScreenUtils.hideNavigationBar(this);
        }
    }

    /**
     * The status bar is always shown; full-screen reading additionally enters immersive mode.
     */
    private void showSystemUi() {
        ScreenUtils.showStatusBar(this);
        if (immersiveMode) {
            ScreenUtils.enterImmersiveMode(this);
        }
    }

    /**
     * Toggles both menus together with slide animations; when hideStatusBar is true both branches
     * restore the system bars through showSystemUi.
     */
    private void toggleMenu(boolean hideStatusBar) {
        // Animations are loaded on first use, so this call is needed before either startAnimation
        // below.
        initMenuAnimations();
        // The app bar's visibility stands for both menus, which are always shown and hidden
        // together here.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 关闭
            mAblTopMenu.startAnimation(animTopOut);
            mLlBottomMenu.startAnimation(animBottomOut);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);

            // The page tip is hidden with the menus, since it is only meaningful while the
            // progress bar is on screen.
            if (hideStatusBar) {
                showSystemUi();
            }
        } else {
            // Views are made visible before the enter animations start so the animations have
            // something to draw.
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(animTopIn);
            mLlBottomMenu.startAnimation(animBottomIn);
            if (hideStatusBar) {
                showSystemUi();
            }
        }
    }

    /**
     * animTopIn doubles as the loaded marker: once set, all four animations exist and later calls
     * return at once.
     */
    private void initMenuAnimations() {
        if (animTopIn != null) return;
        animTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        animTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        animBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        animBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        //隐藏的太慢，修改下
        animTopOut.setDuration(200);
        // Both exit animations are cut to 200 ms; the enter animations keep their resource
        // durations.
        animBottomOut.setDuration(200);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // 网络文章
       if (!collBook.isLocal()) {
            // Local books load nothing here. For online books, sourceType 0 uses the book's own
            // chapters; any other type always asks the presenter.
            if (sourceType == 0) {
                // 已收藏的书先读取本地目录，否则重新下载目录。
                if (isCollected) {
                    // Reads the saved chapter list on an IO thread and handles it on the main
                    // thread; the callback gets either the list or an error.
                    addDisposable(CollBookManager.getInstance().getBookChaptersInRx(collBook.get_id())
                            .compose((SingleTransformer<List<BookChapterBean>, List<BookChapterBean>>) BookUpdateMapper::applyIoToMainSchedulers)
                            .subscribe((bookChapterBeen, throwable) -> {
                                //初始化章节信息
                                if(bookChapterBeen == null || bookChapterBeen.size()==0){
                                    // An empty or missing saved list, which includes the error
                                    // case, falls back to loading the chapters from the presenter.
                                    mPresenter.loadChapter(collBook.get_id(), sourceType);
                                    Log.d("1111", "1111bookChapterBeen size =0" );
                                }else {
                                    // A saved list is applied to the loader's copy of the book and
                                    // the loader rebuilds its chapters from it.
                                    pageLoader.getCollBook().setBookChapters(bookChapterBeen);
                                    pageLoader.refreshChapterList();
                                    // 判断是否是网络小说，更新目录。
                                    if (collBook.isUpdate() && !collBook.isLocal()) {
                                        // A book flagged as updated is also refreshed from the
                                        // presenter, which later calls showChapters or
                                        // showChapterPage with the newer list.
                                        mPresenter.loadChapter(collBook.get_id(), sourceType);
                                    }
                                    // The requested starting chapter is applied after the saved
                                    // chapters are in place, since skipping needs the chapter
                                    // list.
                                    if (chapterPosition != 0) {
                                        pageLoader.skipToChapter(chapterPosition);
                                    }
                                }
                                // Runs for every result, success or error.
                                ErrorLogger.log(throwable);
                            }));
                } else {
                    // Books not on the shelf have no saved chapter list, so chapters always come
                    // from the presenter.
                    mPresenter.loadChapter(collBook.get_id(), sourceType);
                }
            } else {

                mPresenter.loadChapter(collBook.get_id(), sourceType);
            }
        }
    }

    /**
     * No work is done when the presenter signals completion.
     */
    @Override
    public void complete() {

    }

    /**
     * Stores the chapter list on this screen's book and the loader's book, rebuilds the loader's
     * chapter list, and jumps to the requested chapter.
     */
    @Override
    public void showChapters(List<BookChapterBean> bookChapterList) {
        collBook.setBookChapters(bookChapterList);
       pageLoader.getCollBook().setBookChapters(bookChapterList);
       pageLoader.refreshChapterList();
        // A chapterPosition of 0 leaves the loader on its own position.
        if (chapterPosition != 0) {
            pageLoader.skipToChapter(chapterPosition);
        }


        // Chapters are saved locally only for shelf books flagged as updated, which is what the
        // saved-list branch in loadData reads next time.
        if (collBook.isUpdate() && isCollected) {
            CollBookManager.getInstance()
                    .saveBookChapters(bookChapterList);
        }
       // Refreshes the drawer list.
       categoryAdapter.notifyDataSetChanged();

        try {
           // Builds a new page loader for the same book and opens the current chapter; an
           // exception is printed and otherwise ignored.
           pageLoader=mPvPage.createPageLoader(collBook);
           pageLoader.openChapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showChapters, except the existing page loader opens the chapter instead of a
     * new one.
     */
    @Override
    public void showChapterPage(List<BookChapterBean> bookChapterList) {

        collBook.setBookChapters(bookChapterList);
        pageLoader.getCollBook().setBookChapters(bookChapterList);
        pageLoader.refreshChapterList();
        if (chapterPosition != 0) {
            pageLoader.skipToChapter(chapterPosition);
        }
        // Only shelf books flagged as updated have their chapters saved.
        if (collBook.isUpdate() && isCollected) {
            CollBookManager.getInstance()
                    .saveBookChapters(bookChapterList);
        }

        // Any exception from opening the chapter is printed and ignored.
        try {
            pageLoader.openChapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts while the loader is still loading; the drawer list is refreshed in every case.
     */
    @Override
    public void showLoading() {
       categoryAdapter.notifyDataSetChanged();
       // Opening the chapter again is tried first; if that throws, the screen restarts.
       if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING){
           try {
               pageLoader.openChapter();
           }catch (Exception e){
               // The restart passes only the book and collected flag, so chapter position and
               // source extras take their defaults in the new screen.
               startActivityForResult(
                       new Intent(ReadActivity.this, ReadActivity.class)
                               .putExtra(EXTRA_IS_COLLECTED, isCollected)
                               .putExtra(EXTRA_COLL_BOOK, collBook),
                       REQUEST_READ);
               // Zero animations make the swap to the new screen instant.
               overridePendingTransition(0, 0);
               this.finish();
           }
    }
    }

    /**
     * The error page is only set while a load is in progress, so a late error does not replace a
     * page already shown.
     */
    @Override
    public void showError() {
        if(pageLoader.getPageStatus() == PageLoader.STATUS_LOADING){
            pageLoader.chapterError();
        }
    }
    /**
     * Handles the presenter's ad list: item 0 fills the banner and item 1 the mid-chapter ad, each
     * only when its slot uses type 1.
     */
    @Override
    public void showAds(List<ADInfoBean> adInfoBeans) {
        // With banners disabled, or the banner on the other provider, the banner views are hidden.
        if (adConfig.isReadBookBannerEnabled() && bottomAdType == 1) {
            // An empty list hides the banner; a list with at least one item shows it.
            if (adInfoBeans.size() > 0) {

                mBottomCRl.setVisibility(View.VISIBLE);
                //是否展示广告
                if (mBtmAdRl.getVisibility() == View.GONE) {
                    mBtmAdRl.setVisibility(View.VISIBLE);
                }
                // The other provider's banner container is hidden so only this ad shows.
                mBottomAdCSJ.setVisibility(View.GONE);
                // The image is loaded only when a non-empty path is given; otherwise the image
                // view keeps whatever it had.
                if (adInfoBeans.get(0).getAdImgPath() != null && !"".equals(adInfoBeans.get(0).getAdImgPath())) {
                    Glide.with(this)
                            .load(adInfoBeans.get(0).getAdImgPath()).centerCrop().into(mBtmIv);
                }
                // The show report URL is sent as soon as the banner is filled.
                adManager.reportEvent(adInfoBeans.get(0).getShowReport());
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "洛米");
                MobclickAgent.onEvent(App.getContext(), "ad_banner_Show", map);
                if (adInfoBeans.get(0).getAdBrief() != null && !adInfoBeans.get(0).getAdBrief().equals("")) {
                    mBtmAdTitle.setText(adInfoBeans.get(0).getAdBrief());
                } else {
                    mBtmAdTitle.setText("推荐");
                }
                // The click listener captures this list, so a click always uses the ad that was
                // shown here.
                mBtmAdRl.setOnClickListener(v -> {

                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("type", "洛米");
                    MobclickAgent.onEvent(App.getContext(), "ad_banner_Click", map1);


                    // Ad type 1 opens the download URL in the in-app web screen; any other type
                    // sets up an app download and sends the start report.
                    if (adInfoBeans.get(0).getAdType() == 1) {
                        ADWebActivity.start(ReadActivity.this, adInfoBeans.get(0).getDownloadUrl());
                    } else {

                        adManager.setupAd(adInfoBeans.get(0).getAdAppName(), adInfoBeans.get(0).getDownloadUrl(),
                                adInfoBeans.get(0).getDownloadEndReport(), adInfoBeans.get(0).getAppInstallReport());
                        // "{dev_time}" in the start report is replaced by Unix time in seconds,
                        // e.g. 1700000000123 ms becomes 1700000000.
                        String s = adInfoBeans.get(0).getDownloadStartReport();
                        s = s.replace("{dev_time}", "" + System.currentTimeMillis() / 1000);
                        adManager.reportEvent(s);
                    }

                    // The click report is sent for both ad types, after the type-specific step.
                    adManager.reportEvent(adInfoBeans.get(0).getClickReport());

                });
            } else {
                // Empty list: both banner layers are hidden.
                mBottomCRl.setVisibility(View.GONE);
                mBtmAdRl.setVisibility(View.GONE);
            }
        } else {
            // Banner not shown by this path: both banner layers are hidden.
            mBottomCRl.setVisibility(View.GONE);
            mBtmAdRl.setVisibility(View.GONE);
        }
        // The mid-chapter slot reads the second item, so a list of fewer than two items leaves
        // that slot as it was.
        if (adConfig.isReadBookPageAdEnabled() && centerAdType == 1) {
            // No image path check here, unlike the banner; the view shows whatever Glide loads for
            // the path.
            if (adInfoBeans.size() >= 2) {
                Glide.with(this).load(adInfoBeans.get(1).getAdImgPath()).centerCrop().into(mCenAdIv);

                mCenterADRl.setVisibility(View.VISIBLE);
                adManager.reportEvent(adInfoBeans.get(1).getShowReport());
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "洛米");
                MobclickAgent.onEvent(App.getContext(), "ad_page_Show", map);
                mCenAdivewCloseIv.setVisibility(View.VISIBLE);
                // Same click rule as the banner: web screen for type 1, app download otherwise,
                // then the click report.
                mCenterADRl.setOnClickListener(v -> {
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("type", "洛米");
                    MobclickAgent.onEvent(App.getContext(), "ad_page_Click", map2);
                    if (adInfoBeans.get(1).getAdType() == 1) {
                        ADWebActivity.start(ReadActivity.this, adInfoBeans.get(1).getDownloadUrl());
                    }else{
                        adManager.setupAd(adInfoBeans.get(1).getAdAppName(), adInfoBeans.get(1).getDownloadUrl(),
                                adInfoBeans.get(1).getDownloadEndReport(), adInfoBeans.get(1).getAppInstallReport());
                        String s = adInfoBeans.get(1).getDownloadStartReport();
                        s = s.replace("{dev_time}", "" + System.currentTimeMillis() / 1000);
                        adManager.reportEvent(s);
                    }
                    adManager.reportEvent(adInfoBeans.get(1).getClickReport());
                });
            }

        }
    }

    /**
     * Hides only the ad views that belong to presenter ads; NativeAD slots are left alone.
     */
    @Override
    public void hideLoading() {

        if (adConfig.isReadBookBannerEnabled() && bottomAdType == 1) {

            mBtmAdRl.setVisibility(View.GONE);
            mBottomCRl.setVisibility(View.GONE);
        }
        if (adConfig.isReadBookPageAdEnabled() && centerAdType == 1) {

            mCenterADRl.setVisibility(View.GONE);

        }
    }

    /**
     * The system back key and the toolbar back button share handleBack.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back first closes what is open: menus outside full-screen, then the settings dialog, then
     * the drawer; only when none applies does it leave.
     */
    private void handleBack() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //非全屏下才收缩，全屏下直接退出
            if (!readSettings.isFullScreen()) {
                // In full-screen reading this branch is skipped, so back with the menus open goes
                // straight to the exit logic.
                toggleMenu(true);
                return;
            }
        } else if (settingDialog.isShowing()) {
            // Closing the dialog consumes the back press.
            settingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        // A book with no chapter list leaves at once without the shelf prompt.
        if (collBook.getBookChapters() == null) {
            finishWithResult();
        } else if (!collBook.isLocal() && !isCollected && !collBook.getBookChapters().isEmpty() && sourceType == 0) {
            // Online, uncollected books with chapters from their own source get an add-to-shelf
            // prompt; both answers end in finishWithResult.
            android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle("加入书架").setMessage("喜欢本书就加入书架吧").setPositiveButton("确定", (dialogInterface, i) -> {
                isCollected = true;
                // Accepting marks the book collected and stamps the last-read time before saving,
                // so finishWithResult saves progress instead of deleting.
                collBook.setLastRead(DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                CollBookManager.getInstance().saveCollBook(collBook);

                finishWithResult();
            }).setNegativeButton("取消", (dialogInterface, i) -> finishWithResult()).create();
            dialog.show();
            // Button colours can only be changed after show, when the buttons exist.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));

        } else {
            // Local books, collected books, empty chapter lists and other sources leave without a
            // prompt.
            finishWithResult();
        }

    }

    /**
     * Saves progress for collected books from their own source, deletes uncollected books, then
     * returns the download and collected flags to the caller.
     */
    private void finishWithResult() {
        // Collected books from other sources are neither saved nor deleted here.
        if (isCollected) {
            if (sourceType == 0) {
                pageLoader.saveRecord();
            }
        } else {
            deleteBook(collBook);
        }
        // The caller always gets RESULT_OK; the extras carry the real outcome.
        Intent intent = new Intent();
        intent.putExtra("result_is_download", downloadStarted);
        intent.putExtra("result_is_collected", isCollected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Removes an uncollected book: a file whose path equals the book id if one exists, then the
     * book entry and its reading record.
     */
    private void deleteBook(CollBookBean collBookBean) {
        // The id is used directly as a file path.
        File file = new File(collBookBean.get_id());
        if (file.exists()) {
            file.delete();
        }
        // Both the book entry and its reading record go, so reopening starts fresh.
        CollBookManager.getInstance().deleteCollBook(collBookBean);
        CollBookManager.getInstance().deleteBookRecord(collBookBean.get_id());
    }

    /**
     * Pairs with onStop: the brightness observer and the read-time start stamp are set here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerBrightnessObserver();
        // Stores the start in seconds; onStop uses it to add up reading time.
        prefs.putLong("_start_user_read", System.currentTimeMillis() / 1000);
    }

    /**
     * Pairs with onPause, which releases the lock under the same setting check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (readSettings.isKeepScreenOn()) {
            wakeLock.acquire();
        }
    }

    /**
     * Coming back to the screen toggles the menus, so menus left open are closed and closed menus
     * are opened.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        toggleMenu(true);

    }

    /**
     * Pausing releases the wake lock and applies the same save-or-delete rule as finishWithResult,
     * so leaving the app also handles progress.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (readSettings.isKeepScreenOn()) {
            wakeLock.release();
        }
        // Progress is saved only for collected books from their own source; uncollected books are
        // deleted each time the screen pauses.
        if (isCollected) {
            if (sourceType == 0) {
                pageLoader.saveRecord();
            }

        } else {
            deleteBook(collBook);
        }
    }

    /**
     * Stops brightness tracking and adds this session's reading time to the stored total.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
        // Example: start 1000, now 1300 and a stored total of 500 give a new total of 800 seconds.
        long prevTime = prefs.getLong("_start_user_read", 0);
        long currentTime = System.currentTimeMillis() / 1000;
        long needTime = prefs.getLong("_end_user_read", 0);
        prefs.putLong("_end_user_read", (currentTime - prevTime) + needTime);
        // A task event with id 6 is posted on the RxBus after each stop.
        TaskJumpBean taskJumpBean = new TaskJumpBean();
        taskJumpBean.setId(6);
        RxBus.getInstance().post(taskJumpBean);
    }

    /**
     * Tears down what initViews created: the broadcast receiver and the page loader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //告诉PageWidget，Activity已经销毁。
        unregisterReceiver(batteryTimeReceiver);
        // The loader is closed and dropped; any later use of pageLoader on this instance would
        // find null.
        pageLoader.closeBook();
        pageLoader = null;
    }

    /**
     * With volume paging on, volume up and down turn pages and return whatever the loader reports;
     * otherwise the keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = readSettings.isVolumeTurnPage();
        switch (keyCode) {
            // The return inside the if ends the method, so break is only reached when volume
            // paging is off.
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (isVolumeTurnPage) {
                    return pageLoader.skipToPrePage();
                }
            }
            break;

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (isVolumeTurnPage) {
                    return pageLoader.skipToNextPage();
                }
            }
            break;
        }

        // Other keys, and volume keys with paging off, use the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The status bar is shown for any returning result, not just REQUEST_READ.
        ScreenUtils.showStatusBar(this);
        // Re-reads the full-screen setting since it may have changed elsewhere meanwhile.
        if (requestCode == REQUEST_READ) {
            boolean newMode = readSettings.isFullScreen();
            //沉浸阅读切换需要更改底部菜单间距
            if (immersiveMode != newMode) {
                // The bottom margin depends on full-screen mode, so it is recalculated only when
                // the mode actually changed.
                immersiveMode = newMode;
                applyBottomMargin();
            }
            // Immersive mode is entered or left to match the current setting in either case.
            if (immersiveMode) {
                ScreenUtils.enterImmersiveMode(this);
            } else {
                ScreenUtils.exitImmersiveMode(this);
            }
        }
    }

    /**
     * Shared by both NativeAD requests; each block checks its own slot type and ad object, and
     * both read the first item of the same list.
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // The banner is filled only when banners are on, the slot uses NativeAD and its ad object
        // exists; otherwise the banner is hidden.
        if (adConfig.isReadBookBannerEnabled() && bottomAdType == 0 && bottomNativeAd != null) {
            if (list.size() > 0) {
                mBottomCRl.setVisibility(View.VISIBLE);
                mBtmAdRl.setVisibility(View.VISIBLE);
                // Kept in a field so the click listener reports the click on the ad that was
                // shown.
                bottomAdData = list.get(0);

                Glide.with(this).load(list.get(0).getImgUrl()).into(mBtmIv);
                mBtmAdTitle.setText(list.get(0).getDesc());
                // Exposure is reported against the banner view as soon as it is filled.
                bottomAdData.onExposured(mBtmAdRl);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "广点通");
                MobclickAgent.onEvent(App.getContext(), "ad_banner_Show", map);
                mBtmAdRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "广点通");
                        MobclickAgent.onEvent(App.getContext(), "ad_banner_Click", map);
                        bottomAdData.onClicked(view);
                    }
                });

            } else {
                mBottomCRl.setVisibility(View.GONE);
                mBtmAdRl.setVisibility(View.GONE);
            }
        } else {
            mBottomCRl.setVisibility(View.GONE);
            mBtmAdRl.setVisibility(View.GONE);
        }

        // The mid-chapter slot follows the same rule using centerNativeAd and centerAdType.
        if (adConfig.isReadBookPageAdEnabled() && centerAdType == 0 && centerNativeAd != null) {

            // An empty list hides the mid-chapter ad; the close icon is shown only with a filled
            // ad.
            if (list != null && list.size() > 0) {
                centerAdData = list.get(0);
                Log.d("1111", "read:page:gdt广点通");
                mCenterADRl.setVisibility(View.VISIBLE);

                Glide.with(this).load(list.get(0).getImgUrl()).into(mCenAdIv);
                mCenAdivewCloseIv.setVisibility(View.VISIBLE);
                // Exposure is reported against the mid-chapter container.
                centerAdData.onExposured(mCenterADRl);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "展示-广点通");
                MobclickAgent.onEvent(App.getContext(), "ad_page_Show", map);

            } else {
                mCenterADRl.setVisibility(View.GONE);
            }
            // The click listener is set even for an empty list; it uses centerAdData, which holds
            // the last ad loaded for this slot.
            mCenterADRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击-广点通");
                    MobclickAgent.onEvent(App.getContext(), "ad_page_Click", map);
                    centerAdData.onClicked(view);
                }
            });
        }
    }

    /**
     * Status changes of a loaded native ad are not used.
     */
    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    /**
     * The error path cannot tell which request failed, so it hides every slot that currently uses
     * NativeAD.
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        Log.d("1111", "readbottom：" + adError.getErrorMsg()+" "+adError.getErrorCode());
        // Only NativeAD slots are hidden; presenter ads in the other slot stay visible.
        if (adConfig.isReadBookBannerEnabled() && bottomAdType == 0) {
            mBtmAdRl.setVisibility(View.GONE);
            mBottomCRl.setVisibility(View.GONE);

        }
        // Hides the mid-chapter ad container when that slot uses NativeAD.
        if (adConfig.isReadBookPageAdEnabled()&&centerAdType == 0) {
            mCenterADRl.setVisibility(View.GONE);

        }
    }

    /**
     * Same rule as onADError, with null checks on the views before hiding.
     */
    @Override
    public void onNoAD(AdError adError) {
        // Only the inner banner view is hidden here, not its outer container.
        if (adConfig.isReadBookBannerEnabled()&&bottomAdType == 0&&mBtmAdRl!=null) {
            mBtmAdRl.setVisibility(View.GONE);

        }
        // Hides the mid-chapter ad container when that slot uses NativeAD.
        if (adConfig.isReadBookPageAdEnabled()&&centerAdType == 0&&mCenterADRl!=null) {
            mCenterADRl.setVisibility(View.GONE);

        }
    }
}
