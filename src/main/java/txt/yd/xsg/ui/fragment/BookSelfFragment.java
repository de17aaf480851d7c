/*
 * Shows the user's saved books in one recycler view as either a three-column cover grid or a
 * single-column list, and mixes in a cover ad (shown as a header item) and a banner ad from two ad
 * sources. initData reads preferences, builds the popup menu and both adapters, may request a
 * recommended starter shelf, then calls loadAds; bindEvents and subscribeEvents dereference the
 * adapters and popup built there, so they depend on initData having run first. The presenter
 * answers through the CollBookContract.View callbacks and the native ad SDK through onADLoaded or
 * the listener in loadListNativeAd. The ad fields are shared state: loaders write them, and the
 * header holders read them when their view is created, so each loader sets them before it adds a
 * new holder.
 */
package txt.yd.xsg.ui.fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Random;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.BookShelfTopBookInfoBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.TaskJumpBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.presenter.BookshelfPresenter;
import txt.yd.xsg.bookstore.contract.CollBookContract;
import txt.yd.xsg.ui.activity.ADWebActivity;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.DownloadActivity;
import txt.yd.xsg.ui.activity.FileSystemActivity;
import txt.yd.xsg.ui.activity.ManageBookActivity;
import txt.yd.xsg.ui.activity.ReadActivity;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.adapter.BookShelfGridAdapter;
import txt.yd.xsg.ui.adapter.BookShelfListAdapter;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.ui.base.BaseMVPFragment;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.AdManager;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.DateUtils;
import txt.yd.xsg.utils.ScreenUtils;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.ToastUtils;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;
import txt.yd.xsg.widget.refresh.MyScrollRefreshRecyclerView;

/**
 * 书架
 */

public class BookSelfFragment extends BaseMVPFragment<CollBookContract.Presenter> implements NativeAD.NativeAdListener, CollBookContract.View {
    /**
     * Switched between loading, empty and finished states by the presenter callbacks and by the
     * refresh and reload handlers.
     */
    @BindView(R.id.bookself_refresh)
    MyRefreshLayout refreshLayout;
    /**
     * Its height is set to the status bar height in initData, so content starts below the status
     * bar made transparent there.
     */
    @BindView(R.id.category_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.bookself_search)
    ImageView mSearchImg;
    @BindView(R.id.bookself_more)
    ImageView mMoreImg;
    /**
     * Shows this week's reading minutes, computed as the stored "_end_user_read" seconds divided
     * by 60, both in initData and on bus event id 6.
     */
    @BindView(R.id.bookshelf_minute)
    TextView mReadTime;
    /**
     * Banner container: made visible when a banner ad arrives or when showCollBooks finds
     * topAdInfo set, and hidden by onLoadError, by an empty shelf and by hideTopAd.
     */
    @BindView(R.id.bookself_ad_list)
    RelativeLayout topAdall;
    /**
     * Serves both display modes; its layout manager and adapter are always replaced together so
     * the grid adapter never runs under a linear manager or the reverse.
     */
    @BindView(R.id.bookself_book_list)
    MyScrollRefreshRecyclerView mBookLlist;

    @BindView(R.id.bookshelf_ad_title)
    TextView mTopAdTitle;
    private PopupWindow morePopup;
    /**
     * Cover ad shown by the header holders; its isGdt flag is 0 for the SDK and 2 for the other
     * network. It is set to null on pull-to-refresh and reload, so a header view created before
     * the next ad arrives shows no ad data.
     */
    private ADInfoBean listAdInfo;
    /**
     * Set only by the SDK cover path, so it can remain from an earlier load while the other
     * network's ad is current; the holders therefore check isGdt as well as null.
     */
    private NativeADDataRef listAdRef;
    /**
     * Banner ad data, written by showLuomiAds or onADLoaded; a non-null value lets showCollBooks
     * show the banner again.
     */
    private ADInfoBean topAdInfo;

    /**
     * Value from randomBookcoverIndex: 1 selects the other network, any other value the native ad
     * SDK.
     */
    private int listAdType;//列表广告模式展示类型
    /**
     * Value from randomBookflowIndex, read the same way as listAdType: 1 for the other network,
     * any other value for the SDK.
     */
    private int bannerAdType;//底部广告模式展示类型
    private TextView localImportView;
    private TextView manageView;
    private TextView modeSwitchView;
    private TextView downloadView;
    /**
     * Preference store holding the display mode, the first-run flags and the weekly reading
     * totals.
     */
    private AppConfig2 spUtils;
    /**
     * The two adapters are fed the same book lists, and every add, remove or refresh below is
     * applied to both, so switching modes shows the same shelf.
     */
    private BookShelfGridAdapter gridAdapter;
    private BookShelfListAdapter listAdapter;
    /**
     * Replaced by a fresh holder each time a cover ad loads, after the old header is removed, so
     * each adapter carries at most one ad header.
     */
    private GridModeHolder gridHolder;
    private ListModeHolder listHolder;

    // 列表
    private List<BaseRecyclerAdapter.ItemHolder> gridBooks = new ArrayList<>();
    private List<BaseRecyclerAdapter.ItemHolder> listBooks = new ArrayList<>();


    /**
     * Rebuilt on every long press; the menu's click handlers dismiss it.
     */
    private Dialog bookMenuDialog;
    private TextView setTopView;
    private TextView detailView;
    private TextView deleteView;
    /**
     * True until the first showCollBooks, which then schedules a one-time update check of all
     * shelf books.
     */
    private boolean firstLoad = true;
    private NativeADDataRef topAdRef;
    /**
     * Created once with its own listener and reused for every later cover-ad request.
     */
    private NativeAD listNativeAd;
    /**
     * Created once with this fragment as listener, so banner results arrive in onADLoaded.
     */
    private NativeAD bannerNativeAd;
    /**
     * Pinned book found by the last showCollBooks or finishUpdate; a non-null value tells the pin
     * menu that one book is already pinned.
     */
    private CollBookBean topBook;
    /**
     * Supplies device and screen data for ad requests and sends the report URLs of the other
     * network's ads.
     */
    private AdManager adManager;
    /**
     * Source of the ad switches, the random source choices and the SDK ids.
     */
    private AppConfig appConfig;

    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected CollBookContract.Presenter newPresenter() {
        return new BookshelfPresenter();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_book_shelf;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ScreenUtils.transparentStatusBar(getActivity());
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        spUtils = AppConfig2.getInstance();
        appConfig = AppConfig.getInstance();
        // adManager must be initialised before loadAds at the end of this method, which reads its
        // device id and screen size.
        adManager = new AdManager();
        adManager.init();
        // initPopup must come first: initBookList writes the mode label into modeSwitchView, which
        // only exists after the popup layout is inflated.
        initPopup();
        initBookList();
        //超过7天后清除本周阅读记录
        if (DateUtils.getDaysSince(spUtils.getString("READ_WEEK_DATE")) > 7) {
            // The week-start date and the accumulated totals are removed together, so the minutes
            // below read 0 and a new week starts from scratch.
            spUtils.remove("READ_WEEK_DATE");
            spUtils.remove("_IS_FIRST_READ_WEEK");
            spUtils.remove("_start_user_read");
            spUtils.remove("_end_user_read");
        }
        // Integer division truncates, so 150 stored seconds show as 2 minutes and 59 seconds as 0.
        int minute = (int) (spUtils.getLong("_end_user_read", 0L) / 60L);
        mReadTime.setText(minute + "");
        // "isRecommend" defaults to true and is set to false right after, so the recommended shelf
        // is requested only on the first run. A stored gender of 2 asks for category 2; any other
        // value, including the default 0, asks for category 1.
        if (spUtils.getBoolean("isRecommend", true)) {
            if (spUtils.getInt("guide1_gender", 0) == 2) {
                mPresenter.loadCollBooks(getActivity(), 2);
            } else {
                mPresenter.loadCollBooks(getActivity(), 1);
            }
            // The loading state stays until showRecommendBooks or showCollBooks calls showFinish.
            refreshLayout.showLoading();
            spUtils.putBoolean("isRecommend", false);
        }
        loadAds();
    }


    /**
     * 加载广告
     */
    private void loadAds() {
        Log.d("1111", "书封面：" + appConfig.isBookShelfCoverAdEnabled() + " banner:" + appConfig.isBookShelfBannerAdEnabled());
        if (appConfig.isBookShelfCoverAdEnabled()) {  //书架封面
            listAdType = appConfig.randomBookcoverIndex();//列表广告模式展示类型
            Log.d("1111", "shelf:random:" + listAdType);
            // Type 1 asks the presenter for the other network's ads through loadAds
            // with slot 3; the banner below uses slot 2. The results arrive in showLuomiAds.
            if (listAdType == 1) {//书封面 洛米
                if (appConfig.isBookShelfCoverAdEnabled())
                    mPresenter.loadAds(3, adManager.getDeviceId(), adManager.getScreenHeight(), adManager.getScreenWidth(), adManager.getOsVersion());
            } else { //书封面  default:广点通
                loadListNativeAd();
            }
        }
        if (appConfig.isBookShelfBannerAdEnabled()) { //是否显示Banner广告
            bannerAdType = appConfig.randomBookflowIndex();//底部广告模式展示类型
            if (bannerAdType == 1) {//底部Banner 洛米
                if (appConfig.isBookShelfBannerAdEnabled())
                    mPresenter.loadAds(2, adManager.getDeviceId(), adManager.getScreenHeight(), adManager.getScreenWidth(), adManager.getOsVersion());
            } else {//底部Banner 广点通
                // Built once and reused; loadAD(1) asks for a single ad, which onADLoaded turns
                // into the banner.
                if (bannerNativeAd == null)
                    bannerNativeAd = new NativeAD(getActivity(), appConfig.getGdtId(), appConfig.getGdtBookflowKey(), this);
                bannerNativeAd.loadAD(1);
            }
        }
    }

    /**
     * Uses its own anonymous listener so cover results never reach this fragment's onADLoaded,
     * which builds the banner. No-ad and error callbacks are ignored, leaving any earlier header
     * as it was.
     */
    private void loadListNativeAd() {
        if (appConfig.isBookShelfCoverAdEnabled()) {
            if (listNativeAd == null) {
                listNativeAd = new NativeAD(getActivity(), appConfig.getGdtId(), appConfig.getGdtBookcoverKey(),
                        new NativeAD.NativeAdListener() {
                            @Override
                            public void onNoAD(AdError error) {
                            }

                            @Override
                            public void onADError(NativeADDataRef adData, AdError error) {
                            }

                            @Override
                            public void onADStatusChanged(NativeADDataRef adData) {
                            }

                            @Override
                            public void onADLoaded(List<NativeADDataRef> ads) {
                                // An empty result list changes nothing; otherwise only the first
                                // ad is used.
                                if (ads.size() > 0) {
                                    listAdRef = ads.get(0);
                                    // The SDK item is mapped onto the shared bean: icon as cover
                                    // image, title as app name, description as brief, flag 0 for
                                    // the SDK.
                                    listAdInfo = new ADInfoBean();
                                    listAdInfo.setIsGdt(0);
                                    listAdInfo.setAdImgPath(listAdRef.getIconUrl());
                                    listAdInfo.setAdAppName(listAdRef.getTitle());
                                    listAdInfo.setAdBrief(listAdRef.getDesc());
                                    // The old header is removed before a new one is added, and a
                                    // new holder is needed because a holder reads listAdInfo only
                                    // when its view is created.
                                    listAdapter.removeHeaderViews();
                                    listHolder = new ListModeHolder();
                                    listAdapter.addHeaderView(listHolder);
                                    gridAdapter.removeHeaderViews();
                                    gridHolder = new GridModeHolder();
                                    gridAdapter.addHeaderView(gridHolder);
                                }
                            }
                        });
            }
            listNativeAd.loadAD(1);
        }
    }

    /**
     * 右上角弹出菜单
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_setmode_shelf, null);
        localImportView = (TextView) contentView.findViewById(R.id.dialog_localimport);
        manageView = (TextView) contentView.findViewById(R.id.dialog_manage);
        modeSwitchView = (TextView) contentView.findViewById(R.id.dilao_modeset);
        downloadView = (TextView) contentView.findViewById(R.id.dialog_download);

        morePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        morePopup.setContentView(contentView);
    }

    /**
     * 展示布局
     */
    private void initBookList() {
        gridAdapter = new BookShelfGridAdapter();
        listAdapter = new BookShelfListAdapter();
        //获取展示的方式
        if (spUtils.getBoolean("BookShelfModel", true)) {//true为书封面模式
            mBookLlist.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mBookLlist.setAdapter(gridAdapter);
            modeSwitchView.setText("列表模式");
        } else {//列表模式
            mBookLlist.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBookLlist.setAdapter(listAdapter);
            modeSwitchView.setText("书封模式");
        }
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // For a local book the cover field is used as a file path; a missing or
                // zero-length file leads to the delete prompt instead of the reader. Books that
                // are not local open the reader directly.
                CollBookBean collBookBean = gridAdapter.getItem(pos);
                if (collBookBean.isLocal()) {
                    String coverPath = collBookBean.getCover();
                    File file = new File(coverPath);
                    if (!file.exists() || file.length() == 0) {
                        String msg = getContext().getString(R.string.nb_bookshelf_book_not_exist);
                        AlertDialog dialog = new AlertDialog.Builder(getContext())
                                .setTitle(getResources().getString(R.string.nb_common_tip))
                                .setMessage(msg)
                                .setPositiveButton(getResources()
                                        .getString(R.string.nb_common_sure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        confirmDelete(collBookBean);
                                    }
                                }).setNegativeButton(getResources()
                                        .getString(R.string.nb_common_cancel), null).show();
                    } else {
                        ReadActivity.start(getContext(), gridAdapter.getItem(pos), true);
                    }
                } else {
                    ReadActivity.start(getContext(), gridAdapter.getItem(pos), true);
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Same flow as the grid handler, with pos indexing the list adapter's items.
                CollBookBean collBookBean = listAdapter.getItem(pos);
                if (collBookBean.isLocal()) {
                    String coverPath = collBookBean.getCover();
                    File file = new File(coverPath);
                    if (!file.exists() || file.length() == 0) {
                        String msg = getContext().getString(R.string.nb_bookshelf_book_not_exist);
                        AlertDialog dialog = new AlertDialog.Builder(getContext())
                                .setTitle(getResources().getString(R.string.nb_common_tip))
                                .setMessage(msg)
                                .setPositiveButton(getResources()
                                        .getString(R.string.nb_common_sure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        confirmDelete(collBookBean);
                                    }
                                }).setNegativeButton(getResources()
                                        .getString(R.string.nb_common_cancel), null).show();
                    } else {
                        ReadActivity.start(getContext(), listAdapter.getItem(pos), true);
                    }
                } else {
                    ReadActivity.start(getContext(), listAdapter.getItem(pos), true);
                }
            }
        });

        // 长按
        gridAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int pos) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "长按编辑");
                MobclickAgent.onEvent(getContext(), "bookshelf", map);
                showBookMenu(gridAdapter.getItem(pos), pos);
                return true;
            }
        });
        listAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int pos) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "长按编辑");
                MobclickAgent.onEvent(getContext(), "bookshelf", map);
                showBookMenu(listAdapter.getItem(pos), pos);
                return true;
            }
        });

        mSearchImg.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "搜索");
            MobclickAgent.onEvent(getContext(), "bookshelf", map);
            startActivity(new Intent(getActivity(), SearchBookActivity.class));
        });
        mMoreImg.setOnClickListener(view -> {
            // The activity window is dimmed to 70% opacity while the popup shows; the dismiss
            // listener set in subscribeEvents puts it back to 1.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            //获取窗口管理器
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            //获取窗口参数
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            attributes.alpha = 0.7f;
            //这句话要必须要设置，如果没有这句话，是不会是背景变暗的
            getActivity().getWindow().setAttributes(attributes);
            morePopup.showAsDropDown(mMoreImg, 0, -2);
        });
        localImportView.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "本地导入");
            MobclickAgent.onEvent(getContext(), "bookshelf", map);
            // From API 23 storage permissions must be granted at run time, so the file browser
            // opens only after requestStoragePermission finds or obtains them; on older versions
            // it opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStoragePermission();
            } else {
                startActivity(new Intent(getActivity(), FileSystemActivity.class));
            }
            morePopup.dismiss();
        });
        manageView.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "批量管理");
            MobclickAgent.onEvent(getContext(), "bookshelf", map);
            // The grid adapter's count is valid in either mode since both adapters hold the same
            // books; with an empty shelf a toast is shown and the popup stays open.
            if (gridAdapter.getItemSize() == 0) {
                ToastUtils.show("您的书架上没有可管理的书");
            } else {
                startActivity(new Intent(getActivity(), ManageBookActivity.class));
                morePopup.dismiss();
            }
        });
        modeSwitchView.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "列表模式");
            MobclickAgent.onEvent(getContext(), "bookshelf", map);
            // The stored mode is flipped, and the layout manager, adapter and label are changed
            // together so the label always names the other mode.
            if (spUtils.getBoolean("BookShelfModel", true)) {//true:书封模式
                //换效果
                spUtils.putBoolean("BookShelfModel", false);
                modeSwitchView.setText("书封模式");
                mBookLlist.setLayoutManager(new LinearLayoutManager(getActivity()));
                mBookLlist.setAdapter(listAdapter);
            } else {//列表模式
                spUtils.putBoolean("BookShelfModel", true);
                mBookLlist.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                mBookLlist.setAdapter(gridAdapter);
                modeSwitchView.setText("列表模式");
            }
            morePopup.dismiss();
        });
        downloadView.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), DownloadActivity.class));
            morePopup.dismiss();
        });
    }

    @TargetApi(23)
    private void requestStoragePermission() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//读写存储权限
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.size() == 0) {//已经授权过
            startActivity(new Intent(getActivity(), FileSystemActivity.class));
        } else {//没有授权，申请权限
            // The list is copied into an array of exactly its size, as requestPermissions takes an
            // array.
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The file browser opens only when the storage request of code 1024 was granted in full.
        boolean granted = requestCode == 1024 && grantResults.length > 0;
        // Each result is ANDed in, so a result pair of granted and denied leaves granted false and
        // the file browser stays closed.
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) startActivity(new Intent(getActivity(), FileSystemActivity.class));
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        //监听阅读时长
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(taskJumpBean -> {
            // Event id 6 only updates the minutes, using the same seconds-to-minutes division as
            // initData.
            if (taskJumpBean.getId() == 6) {
                int minute = (int) (spUtils.getLong("_end_user_read", 0L) / 60L);
                mReadTime.setText(minute + "");
            }
        }));
        // Requests the shelf as soon as the listeners are in place; the result arrives in
        // showCollBooks.
        mPresenter.refreshCollBooks();
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(taskJumpBean -> {
            // Event id 3 reloads the shelf from the presenter and ends any loading state.
            if (taskJumpBean.getId() == 3) {
                mPresenter.refreshCollBooks();
                refreshLayout.showFinish();
                if (appConfig.isBookShelfCoverAdEnabled()) {

                }
                if (appConfig.isBookShelfBannerAdEnabled()) {

                }
            }
        }));
        // Restores full window opacity however the popup closes: by a menu item, an outside touch
        // or the back key.
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //获取窗口参数
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });
        //下拉刷新
        mBookLlist.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listAdInfo = null;
                loadAds();
                if (gridAdapter.getItemSize() > 0) {
                    mPresenter.updateCollBooks(gridAdapter.getItems());
                    refreshLayout.showFinish();
                } else {
                    refreshLayout.showEmpty();
                }
            }
        });
        // 重新加载
        refreshLayout.setOnReloadingListener(new MyRefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                listAdInfo = null;
                loadAds();
                mPresenter.refreshCollBooks();
            }
        });
        // 添加书籍
        refreshLayout.setOnAddBooks(new MyRefreshLayout.OnAddBooksListener() {
            @Override
            public void onAddBooks() {
                // Posts event id 2 on the shared bus; this class subscribes only to ids 3 and 6,
                // so the post is meant for other listeners.
                TaskJumpBean taskJumpBean = new TaskJumpBean();
                taskJumpBean.setId(2);
                RxBus.getInstance().post(taskJumpBean);
            }
        });

    }

    /**
     * Shows a full-width bottom dialog with pin, detail and delete actions for one book. The
     * window size and gravity are set after show so they apply to the displayed window.
     */
    private void showBookMenu(CollBookBean collBookBean, int pos) {
        bookMenuDialog = new Dialog(getActivity(), R.style.CommonDialog);
        bookMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = bookMenuDialog.getWindow();
        View view = View.inflate(getActivity(), R.layout.popup_bookshelf_set, null);
        window.setContentView(view);
        bookMenuDialog.setCanceledOnTouchOutside(true);
        bookMenuDialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setTopView = (TextView) view.findViewById(R.id.pop_bookshelf_settop);
        detailView = (TextView) view.findViewById(R.id.pop_bookshelf_detial);
        deleteView = (TextView) view.findViewById(R.id.pop_bookshelf_delect);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.pop_bs_top_ll);
        // Tapping the outer area of the menu layout closes the dialog.
        ll.setOnClickListener(v -> {
            bookMenuDialog.dismiss();
        });
        // The label reflects the book's current state, so the same item both pins and unpins.
        if (collBookBean.getIsTop()) {
            setTopView.setText("取消置顶");
        } else {
            setTopView.setText("置顶");
        }
        //设置置顶
        setTopView.setOnClickListener(v -> {
            // With no pinned book the item toggles this book's pin. With a pinned book only that
            // book can be unpinned; any other book gets a toast, as only one book may be pinned.
            // Either way the shelf reload makes showCollBooks move the pinned book first.
            if (topBook == null) {
                if (collBookBean.getIsTop()) {
                    collBookBean.setIsTop(false);
                    CollBookManager.getInstance().saveCollBook(collBookBean);
                    gridAdapter.refreshItem(1);
                    mPresenter.refreshCollBooks();
                } else {
                    // Pinning also stamps the last-read time in year-month-day T
                    // hour:minute:second form.
                    collBookBean.setIsTop(true);
                    collBookBean.setLastRead(DateFormatUtils
                            .format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                    BookShelfTopBookInfoBean bookShelfTopBookInfoBean = new BookShelfTopBookInfoBean();
                    bookShelfTopBookInfoBean.setId(collBookBean.get_id());
                    bookShelfTopBookInfoBean.setLastReadTime(DateFormatUtils
                            .format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                    bookShelfTopBookInfoBean.setPosition(1);
                    CollBookManager.getInstance().saveCollBook(collBookBean);
                    mPresenter.refreshCollBooks();
                }
            } else {
                if (collBookBean.getIsTop()) {
                    collBookBean.setIsTop(false);
                    CollBookManager.getInstance().saveCollBook(collBookBean);
                    gridAdapter.refreshItem(1);
                    // Cleared here as well as in the next showCollBooks, so pinning another book
                    // works even before that reload returns.
                    topBook = null;
                    mPresenter.refreshCollBooks();
                } else {
                    ToastUtils.show("只能置顶一本");
                }
            }
            bookMenuDialog.dismiss();

        });
        deleteView.setOnClickListener(v -> {
            // Asks for confirmation before deleting; the menu dialog is dismissed at once while
            // the confirmation stays open.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("删除书籍")
                    .setMessage("确定删除:" + collBookBean.getTitle())
                    .setPositiveButton("确定", (dialogInterface, which) -> {
                        deleteBook(collBookBean);
                        dialogInterface.dismiss();
                    }).setNegativeButton("取消", ((dialogInterface, which) ->
                            dialogInterface.dismiss()))
                .create();
            dialog.show();
            // getButton returns the buttons only once the dialog is shown, so the colours are set
            // after show.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
            bookMenuDialog.dismiss();
        });
        detailView.setOnClickListener(v -> {
            BookDetialActivity.start(getActivity(), collBookBean.get_id());
            bookMenuDialog.dismiss();
        });
    }

    /**
     * Deletes a file at the path given by the book id if one exists, then the book's database
     * entry and its reading record, and finally removes it from both adapters so both modes stay
     * in step.
     */
    private void deleteBook(CollBookBean collBookBean) {
        File file = new File(collBookBean.get_id());
        if (file.exists()) {
            file.delete();
        }
        // 删除数据库
        CollBookManager.getInstance().deleteCollBook(collBookBean);
        CollBookManager.getInstance().deleteBookRecord(collBookBean.get_id());
        gridAdapter.removeItem(collBookBean);
        listAdapter.removeItem(collBookBean);
    }

    /**
     * Offered when a local book's file is missing or empty; the checkbox decides whether the file
     * at the cover path is also deleted. The database entries and adapter items are removed in
     * both cases.
     */
    private void confirmDelete(final CollBookBean collBookBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_cb_select);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("删除文件")
                .setView(view)
                .setPositiveButton(getResources()
                        .getString(R.string.nb_common_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final boolean isSelect = checkBox.isChecked();

                        // The progress dialog is shown and dismissed within the same main-thread
                        // call around the deletion.
                        ProgressDialog progressDialog = new ProgressDialog(getContext());
                        progressDialog.setMessage("正在删除中");
                        progressDialog.show();
                        if (isSelect) {
                            File file = new File(collBookBean.getCover());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        // 删除数据库
                        CollBookManager.getInstance().deleteCollBook(collBookBean);
                        CollBookManager.getInstance().deleteBookRecord(collBookBean.get_id());

                        gridAdapter.removeItem(collBookBean);
                        listAdapter.removeItem(collBookBean);
                        progressDialog.dismiss();
                    }
                }).setNegativeButton(getResources()
                        .getString(R.string.nb_common_cancel), null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onLoadError() {
        topAdall.setVisibility(View.GONE);
        mBookLlist.finishRefresh();
        refreshLayout.showEmpty();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.refreshCollBooks();
    }

    @Override
    public void showCollBooks(List<CollBookBean> bookBeen) {
        topBook = null;
        for (int i = 0; i < bookBeen.size(); i++) {
            if (bookBeen.get(i).getIsTop()) {
                topBook = bookBeen.get(i);
                // The pinned book is taken out here and put back first below; only one book can
                // be pinned.
                bookBeen.remove(i);
            }
        }
        // With a pinned third book, a list of A, B, C becomes C, A, B.
        if (topBook != null) bookBeen.add(0, topBook);
        gridAdapter.refreshItems(bookBeen);
        listAdapter.refreshItems(bookBeen);
        if (firstLoad) {
            firstLoad = false;
            // post queues the update check on the view's message queue, so it runs after this
            // callback has finished filling the adapters.
            mBookLlist.post(() -> mPresenter.updateCollBooks(gridAdapter.getItems()));
            mPresenter.refreshBookStatus(gridAdapter.getItems());
        }
        mPresenter.refreshBookStatus(gridAdapter.getItems());
        if (appConfig.isBookShelfBannerAdEnabled()) {
            if (topAdInfo != null) {
                topAdall.setVisibility(View.VISIBLE);
            }
        }
        if (bookBeen.size() == 0) {
            listAdapter.removeHeaderViews();
            gridAdapter.removeHeaderViews();
            topAdall.setVisibility(View.GONE);
        }
        // Ends both the pull-to-refresh spinner and the layout's loading state.
        mBookLlist.finishRefresh();
        refreshLayout.showFinish();
    }

    @Override
    public void finishUpdate(int sum) {
        List<CollBookBean> lists = CollBookManager.getInstance().getCollBooks();
        topBook = null;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getIsTop()) {
                // As in showCollBooks, the pinned book is moved to the front.
                topBook = lists.remove(i);
            }
        }
        if (topBook != null) lists.add(0, topBook);
        listAdapter.setItems(lists);
        gridAdapter.setItems(lists);
        if (sum > 0) {
            ToastUtils.show("有" + sum + "本书有更新章节");
        } else {
            ToastUtils.show("您追的书暂无更新");
        }
        refreshLayout.showFinish();
        mBookLlist.finishRefresh();
    }

    @Override
    public void showRecommendBook(String bookId) {
    }

    /**
     * 从列表中随机抽num个
     */
    public static List randomSample(List<CollBookBean> data, int num) {
        if (data.size() >= num) {
            Random ra = new Random();
            List<String> sample = new ArrayList<>();
            List<CollBookBean> collBookBeens = new ArrayList<>();

            for (int i = 0; i < num; i++) {
                int index = ra.nextInt(data.size());
                if (!sample.contains(index + "")) {
                    sample.add(index + "");
                    collBookBeens.add(data.get(index));
                } else {
                    i--;
                }
            }
            return collBookBeens;
        }
        return data;
    }

    @Override
    public void showRecommendBooks(List<CollBookBean> collBookBeens) {
        CollBookManager.getInstance().saveCollBooks(randomSample(collBookBeens, 6));
        mPresenter.refreshBookStatus(collBookBeens);
        mPresenter.refreshCollBooks();
        refreshLayout.showFinish();
    }

    @Override
    public void showLuomiAds(List<ADInfoBean> arrs) {
        if (arrs.size() >= 2) {
            // nextInt(2) yields 0 or 1, so only the first two ads can become the cover ad.
            int adIndex = new Random().nextInt(2);
            listAdInfo = arrs.get(adIndex);
            listAdInfo.setIsGdt(2);
            if (appConfig.isBookShelfCoverAdEnabled()) {//列表封面广告 洛米广告
                if (listAdInfo != null) {
                    listAdapter.removeHeaderViews();
                    listHolder = new ListModeHolder();
                    listAdapter.addHeaderView(listHolder);
                    gridAdapter.removeHeaderViews();
                    gridHolder = new GridModeHolder();
                    gridAdapter.addHeaderView(gridHolder);
                    Log.d("11112", "finishLuoMi");
                }
            }
            if (appConfig.isBookShelfBannerAdEnabled()) {
                // The first ad with a brief is shown and reported once.
                for (int i = 0; i < arrs.size(); i++) {
                    if (!arrs.get(i).getAdBrief().equals("")) {
                        if (topAdall.getVisibility() == View.GONE) {
                            topAdall.setVisibility(View.VISIBLE);
                        }
                        topAdInfo = arrs.get(i);
                        topAdInfo.setIsGdt(2);
                        mTopAdTitle.setText(arrs.get(i).getAdBrief());
                        // The banner's show report is sent as soon as it is displayed.
                        adManager.reportEvent(topAdInfo.getShowReport());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "洛米");
                        MobclickAgent.onEvent(App.getContext(), "ad_Promotion_Show", map);
                        // Ad type 1 opens the download URL as a web page; any other type starts an
                        // app download, passing the end and install report URLs, and sends the
                        // start report with {dev_time} replaced by seconds, e.g. 12345678 ms
                        // becomes "12345". The click report is sent in both cases.
                        topAdall.setOnClickListener(view -> {
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("type", "洛米");
                            MobclickAgent.onEvent(App.getContext(), "ad_Promotion_Click", map1);
                            if (topAdInfo.getAdType() == 1) {//HTML广告
                                ADWebActivity.start(getActivity(), topAdInfo.getDownloadUrl());
                            } else {//APP下载广告
                                adManager.setupAd(topAdInfo.getAdAppName(), topAdInfo.getDownloadUrl(), topAdInfo.getDownloadEndReport(), topAdInfo.getAppInstallReport());
                                String start = topAdInfo.getDownloadStartReport();
                                //替换{dev_time}
                                start = start.replace("{dev_time}", "" + System.currentTimeMillis() / 1000);
                                adManager.reportEvent(start);
                            }
                            adManager.reportEvent(topAdInfo.getClickReport());
                        });
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void hideTopAd() {
        if (topAdall.getVisibility() == View.VISIBLE) {//书架
            topAdall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list != null && list.size() > 0) {
            if (topAdall != null) {
                if (topAdall.getVisibility() == View.GONE) {
                    topAdall.setVisibility(View.VISIBLE);
                }
                topAdRef = list.get(0);
                topAdInfo = new ADInfoBean();
                topAdInfo.setAdBrief(topAdRef.getDesc());//广点通广告描述
                topAdInfo.setIsGdt(0);
                mTopAdTitle.setText(topAdRef.getTitle());
                topAdRef.onExposured(topAdall);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "广点通");
                MobclickAgent.onEvent(App.getContext(), "ad_Promotion_Show", map);
                if (appConfig.isBookShelfCoverAdEnabled()) {
                    listAdapter.removeHeaderViews();
                    listHolder = new ListModeHolder();
                    listAdapter.addHeaderView(listHolder);
                    gridAdapter.removeHeaderViews();
                    gridHolder = new GridModeHolder();
                    gridAdapter.addHeaderView(gridHolder);
                    Log.d("11112", "展示 广点通");
                }
                // Clicks are forwarded to the SDK item, which handles the ad's action, after an
                // analytics event.
                topAdall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "广点通");
                        MobclickAgent.onEvent(App.getContext(), "ad_Promotion_Click", map);
                        topAdRef.onClicked(topAdall);
                    }
                });
            }
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

    }

    /**
     * Failed or empty banner loads are ignored, so a banner from an earlier load stays visible.
     */
    @Override
    public void onNoAD(AdError adError) {

    }

    /**
     * Header item for grid mode, built from the same cell layout as a book so the cover ad looks
     * like one. onCreateView fills the ad content; onBindView does nothing until setBook has given
     * it a book.
     */
    class GridModeHolder implements BaseRecyclerAdapter.ItemHolder {
        private LinearLayout container;
        private CollBookBean book;

        private ImageView redDot;
        private ImageView coverView;
        private TextView titleView;
        private TextView authorView;
        private ImageView topIcon;

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bookself_gride, parent, false);
            container = (LinearLayout) view.findViewById(R.id.item_shelf_gride_ll);
            authorView = (TextView) view.findViewById(R.id.item_bs_gride_author);
            redDot = (ImageView) view.findViewById(R.id.item_bookself_red);
            coverView = (ImageView) view.findViewById(R.id.item_bookself_cover);
            titleView = (TextView) view.findViewById(R.id.item_bs_gride_title);
            topIcon = (ImageView) view.findViewById(R.id.item_bs_to_top);
            // The unread dot is hidden because the cell shows an ad, not a book.
            redDot.setVisibility(View.GONE);
            if (appConfig.isBookShelfCoverAdEnabled()) {
                if (listAdInfo != null) {
                    // The shown ad's own flag tells its network (0 the SDK, 2 the other one).
                    // Exposure is reported only for an SDK ad, and the show report only for the
                    // other network's ad with a non-empty URL; both happen each time the view is
                    // created.
                    if (listAdRef != null) {//广点通
                        if (listAdInfo.getIsGdt() == 0) {
                            listAdRef.onExposured(coverView);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "广点通");
                            MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Show", map);
                        }
                    }
                    if ("".equals(listAdInfo.getShowReport())) {
                    }
                    // The other network's show report is sent only when its URL is present and
                    // non-empty.
                    if (listAdInfo.getIsGdt() == 2 && listAdInfo.getShowReport() != null && !"".equals(listAdInfo.getShowReport())) { //书架封面 洛米广告
                        adManager.reportEvent(listAdInfo.getShowReport());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "洛米");
                        MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Show", map);
                    }
                    Glide.with(getActivity())
                            .load(listAdInfo.getAdImgPath()).into(coverView);
                    // The ad's brief goes in the title slot and its app name in the author slot.
                    titleView.setText(listAdInfo.getAdBrief());
                    authorView.setText(listAdInfo.getAdAppName());
                    if (listAdInfo.getIsGdt() == 0 || listAdInfo.getIsGdt() == 2) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both the SDK item and flag 0 are required, since listAdRef can
                                // be left from an earlier SDK load while this network's ad is
                                // current.
                                if (listAdRef != null && listAdInfo.getIsGdt() == 0) {//广点通
                                    listAdRef.onClicked(v);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type", "广点通");
                                    MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Click", map);
                                } else if (listAdInfo.getIsGdt() == 2) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type", "洛米");
                                    MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Click", map);
                                    if (listAdInfo.getAdType() == 1) {//HTML广告
                                        ADWebActivity.start(getActivity(), listAdInfo.getDownloadUrl());
                                    } else {//APP下载广告
                                        adManager.setupAd(listAdInfo.getAdAppName(), listAdInfo.getDownloadUrl(), listAdInfo.getDownloadEndReport(), listAdInfo.getAppInstallReport());
                                        String start = listAdInfo.getDownloadStartReport();
                                        //替换{dev_time}
                                        start = start.replace("{dev_time}", "" + System.currentTimeMillis() / 1000);
                                        adManager.reportEvent(start);
                                    }
                                    adManager.reportEvent(listAdInfo.getClickReport());
                                }
                            }
                        });
                    }
                }
            }
            return view;
        }

        /**
         * Fills the cell from the given book: author, cover loaded from a fixed host with the
         * book's cover path appended, with placeholder and error images, title, and the pin icon
         * shown only for a pinned book.
         */
        @Override
        public void onBindView(View itemView) {
            if (book == null) return;
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(book.getAuthor());
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + book.getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(coverView);
            titleView.setText(book.getTitle());
            if (book.getIsTop()) {
                topIcon.setVisibility(View.VISIBLE);
            } else {
                topIcon.setVisibility(View.GONE);
            }
        }

        public void setBook(CollBookBean book) {
            this.book = book;
        }
    }

    /**
     * Header item for list mode; it works like GridModeHolder, but the ad's app name goes in the
     * last-chapter slot.
     */
    class ListModeHolder implements BaseRecyclerAdapter.ItemHolder {
        private LinearLayout container;
        private CollBookBean book;

        private ImageView redDot;
        private ImageView coverView;
        private TextView titleView;
        private TextView lastChapterView;
        private ImageView topIcon;

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bookshelf_list, parent, false);
            redDot = (ImageView) view.findViewById(R.id.item_bookself_red);
            redDot.setVisibility(View.GONE);
            container = (LinearLayout) view.findViewById(R.id.bookshelf_ll);
            coverView = (ImageView) view.findViewById(R.id.item_bookshelf_cover_list);
            titleView = (TextView) view.findViewById(R.id.item_bookshelf_list_title);
            topIcon = (ImageView) view.findViewById(R.id.item_bs_to_top);
            lastChapterView = (TextView) view.findViewById(R.id.item_bookshelf_list_lastchapter);
            //列表封面广告布局
            if (appConfig.isBookShelfCoverAdEnabled()) {
                if (listAdInfo != null) {
                    // Exposure is reported to the SDK only when the current cover ad came from it,
                    // not just because an SDK item remains.
                    if (listAdRef != null && listAdInfo.getIsGdt() == 0)//广点通
                    {
                        listAdRef.onExposured(coverView);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "广点通");
                        MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Show", map);
                    }
                    if (listAdInfo.getIsGdt() == 2 && listAdInfo.getShowReport() != null && !"".equals(listAdInfo.getShowReport())) { //书架封面 洛米广告
                        adManager.reportEvent(listAdInfo.getShowReport());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "洛米");
                        MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Show", map);
                    }
                    Glide.with(getActivity())
                            .load(listAdInfo.getAdImgPath()).into(coverView);
                    titleView.setText(listAdInfo.getAdBrief());
                    lastChapterView.setText(listAdInfo.getAdAppName());
                    if (listAdInfo.getIsGdt() == 0 || listAdInfo.getIsGdt() == 2) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same dispatch as the grid header: SDK click handling for flag 0,
                                // and a web page or app download plus a click report for flag 2.
                                if (listAdRef != null && listAdInfo.getIsGdt() == 0) {//广点通
                                    listAdRef.onClicked(v);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type", "广点通");
                                    MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Click", map);
                                } else if (listAdInfo.getIsGdt() == 2) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("type", "洛米");
                                    MobclickAgent.onEvent(App.getContext(), "ad_bookcover_Click", map);
                                    if (listAdInfo.getAdType() == 1) {//HTML广告
                                        ADWebActivity.start(getActivity(), listAdInfo.getDownloadUrl());
                                    } else {//APP下载广告
                                        adManager.setupAd(listAdInfo.getAdAppName(), listAdInfo.getDownloadUrl(), listAdInfo.getDownloadEndReport(), listAdInfo.getAppInstallReport());
                                        String start = listAdInfo.getDownloadStartReport();
                                        //替换{dev_time}
                                        start = start.replace("{dev_time}", "" + System.currentTimeMillis() / 1000);
                                        adManager.reportEvent(start);
                                    }
                                    //洛米上报点击
                                    adManager.reportEvent(listAdInfo.getClickReport());
                                }
                            }
                        });
                    }
                }
            }
            return view;
        }

        @Override
        public void onBindView(View itemView) {
            if (book == null) return;
            // The latest chapter is shown with a "latest" prefix in place of the author used by
            // the grid cell.
            lastChapterView.setText("最新：" + book.getLastChapter());
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + book.getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(coverView);
            titleView.setText(book.getTitle());
            if (book.getIsTop()) {
                topIcon.setVisibility(View.VISIBLE);
            } else {
                topIcon.setVisibility(View.GONE);
            }
        }

        public void setBook(CollBookBean book) {
            this.book = book;
        }
    }
}
