/*
 * Splash screen that picks the first destination and which opening ad, if any, to show. initData
 * records the install date, flags whether enough days have passed for ads, blocks for 1.6 s, and
 * starts a worker that may later open an alert screen. It then calls showSplash, after a
 * permission check on Android M and later. showSplash either requests an ad through the presenter
 * (answered in showAd), loads one native ad (answered in onADLoaded, onNoAD or onADError), or just
 * waits. Navigation happens when message 1 reaches the handler; it is posted after a delay by
 * these paths or at once by the skip button.
 */
package txt.yd.xsg.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import txt.yd.xsg.App;
import txt.yd.xsg.R;
import txt.yd.xsg.bookstore.contract.AdContract;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.presenter.AdPresenter;
import txt.yd.xsg.ui.base.BaseMVPActivity;
import txt.yd.xsg.ui.base.BaseContract;
import txt.yd.xsg.utils.AdManager;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.DateUtils;

public class LaunchActivity extends BaseMVPActivity<AdContract.Presenter> implements NativeAD.NativeAdListener, UmengOnlineConfigureListener, AdContract.View {
    @BindView(R.id.launch_ad_cover)
    ImageView adIv;
    @BindView(R.id.skip_view)
    RelativeLayout skipView;

    @BindView(R.id.splash_container)
    RelativeLayout spreadView;
    @BindView(R.id.launch_gdt_rl)
    RelativeLayout adRl;
    @BindView(R.id.launch_mark)
    ImageView mark;


    @BindView(R.id.launch_ad_icon)
    ImageView adicon;
    @BindView(R.id.launch_ad_title)
    TextView adTitle;
    @BindView(R.id.launch_ad_intro)
    TextView adIntro;
    /**
     * The one native ad kept from the last load; the click listener set in onADLoaded reads it
     * when the ad area is tapped.
     */
    private NativeADDataRef adDataRef;

    /**
     * Set by showAd; the click lambda reads this field at tap time.
     */
    private ADInfoBean adInfo;

    private NativeAD nativeAd;//广点通

    private AppConfig adConfig;
    private AdManager adReporter;
    /**
     * App key from AdManager, passed to the presenter's loadAd in showSplash.
     */
    private String adKey;
    private AppConfig2 appConfig2;


    @Override
    protected BaseContract.MvpPresenter createPresenter() {
        return createModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    protected AdContract.Presenter createModel() {
        return new AdPresenter();
    }

    @Override
    protected void initData() {

        super.initData();
        appConfig2 = AppConfig2.getInstance();
        adConfig = AppConfig.getInstance();
        OnlineConfigAgent.getInstance().setOnlineConfigListener(this);
        // Blocks the thread running initData for 1600 ms before the rest of setup continues.
        SystemClock.sleep(1600);
        // The worker loads remote config, waits 60 s, then opens WidgetAlertActivity if alerts are
        // enabled. In float mode it opens only while the stored "startTime" is below 3, and in
        // full-screen mode only when the full-screen alert text differs from the one stored under
        // "AlertText". Both pass getAlertText() as the extra. It uses the application context with
        // NEW_TASK, so it can open after this activity has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    adConfig.loadOnlineConfig(LaunchActivity.this);
                    MultiDex.install(LaunchActivity.this);
                    Thread.sleep(60 * 1000);

                    if (adConfig.isAlertEnabled()) {
                        if (adConfig.isAlertFloat()) {//浮窗
                            if (AppConfig2.getInstance().getInt("startTime", 0) < 3) {
                                Intent intent = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", adConfig.getAlertText());
                                intent.putExtras(bundle);
                                getApplicationContext().startActivity(intent);
                            }
                        } else { //全屏
                            if (!adConfig.getFullScreenAlertText().equals(AppConfig2.getInstance().getString("AlertText")))
                            {
                                Intent intent = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                Bundle bundle = new Bundle();
                                bundle.putString("AlertText", adConfig.getAlertText());
                                intent.putExtras(bundle);
                                getApplicationContext().startActivity(intent);
                            }

                        }
                    }


                } catch (InterruptedException e) {
                    // Only an interrupted sleep is caught; it prints the trace and skips the alert
                    // check.
                    e.printStackTrace();
                }
            }
        }).start();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        skipView.setVisibility(View.GONE);
        mark.setVisibility(View.GONE);
        // On the first run the install date is saved as yyyy-MM-dd and APP_FIRST_IN is set, so
        // later runs keep the original date.
        if (!appConfig2.getBoolean("APP_FIRST_IN", false)) {

            Date d = new Date(System.currentTimeMillis());
            String showDateStr = new SimpleDateFormat("yyyy-MM-dd").format(d);
            appConfig2.putString("First_install_ad", showDateStr);
            appConfig2.putBoolean("APP_FIRST_IN", true);
        }

        boolean isReportTriggered = appConfig2.getBoolean("is_report_trigger_ad", false);
        // Days since install are compared with getAdOpenDate(). For example, an install 3 days ago
        // with an open date of 2 gives 3 >= 2 and stores APP_OPEN_DAY_OK as true. The analytics
        // "trigger" event is sent once, guarded by is_report_trigger_ad.
        if (DateUtils.getDaysSince(appConfig2.getString("First_install_ad")) >= adConfig.getAdOpenDate()) {

            appConfig2.putBoolean("APP_OPEN_DAY_OK", true);

            if (!isReportTriggered) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "开启广告");
                MobclickAgent.onEvent(this, "trigger", map);
                appConfig2.putBoolean("is_report_trigger_ad", true);
            }

        } else {

            appConfig2.putBoolean("APP_OPEN_DAY_OK", false);
        }
        Log.d("1111", "APP_FIRST_IN:" + appConfig2.getBoolean("APP_OPEN_DAY_OK", false));


        //处理开屏
        adReporter = new AdManager();

        adReporter.init();
        adKey = adReporter.getAppKey();

        // From Android M on, runtime permissions are checked first and showSplash runs once that
        // finishes; older versions show the splash at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else {
            showSplash();

        }

    }

    private void showSplash() {

        Log.d("1111", "getSplashSwitch:" + adConfig.isSplashAdEnabled());

        // With splash ads off, the skip view and mark stay hidden and navigation is posted after
        // 1800 ms.
        if (adConfig.isSplashAdEnabled()) {
            spreadView.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.VISIBLE);

            // A result of 1 requests an ad through the presenter with the screen metrics. Any
            // other value loads one native ad, whose outcome arrives in onADLoaded, onNoAD or
            // onADError.
            int ran = adConfig.randomScreenIndex();
            Log.d("1111", "22开屏随机数：" + ran);
            if (ran == 1) {
                adRl.setVisibility(View.VISIBLE);
                mPresenter.loadAd(adKey, getScreenWidth(), getScreenHeight(), getScreenDensity());//洛米
            } else {

                adRl.setVisibility(View.VISIBLE);

                Log.d("1111", "id:" + adConfig.getGdtId() + " splash:" + adConfig.getGdtSplashKey() + "开屏的");


                nativeAd = new NativeAD(LaunchActivity.this, adConfig.getGdtId(), adConfig.getGdtSplashKey(), LaunchActivity.this);

                nativeAd.loadAD(1);
                //广点通

            }

        } else {

            skipView.setVisibility(View.GONE);
            mark.setVisibility(View.GONE);

            handler.sendEmptyMessageDelayed(1, 1800);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        List<String> lackedPermission = new ArrayList<String>();

        if (LaunchActivity.this.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
        }

        if (LaunchActivity.this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (LaunchActivity.this.checkSelfPermission(android.Manifest.permission.GET_TASKS)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(android.Manifest.permission.GET_TASKS);
        }

        // When all three permissions are already granted, showSplash runs directly; otherwise it
        // runs from onRequestPermissionsResult.
        if (lackedPermission.size() == 0) {
            showSplash();
        } else {
            // Request all missing permissions
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);

            this.requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // showSplash runs whatever the user chose and for any request code, so a denial does not
        // stop the launch.
        showSplash();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // 跳过按钮绑定点击事件

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip posts the navigation message with no delay. Any delayed copy still queued
                // then finds the activity finishing and is ignored.
                handler.sendEmptyMessage(1);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no delayed navigation fires after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once one message has navigated the splash is finishing, so a later one does nothing.
            if (msg.what == 1 && !isFinishing()) {

                // The default of true sends a fresh install to the guide; GuideActivity3 writes
                // false under this key, which routes later launches to HomeActivity.
                if (appConfig2.getBoolean("isLaunchFrist", true)) {
                    startActivity(new Intent(LaunchActivity.this, GuideActivity1.class));
                    finish();
                } else {
                    startActivity(new Intent(LaunchActivity.this, HomeActivity.class));
                    finish();
                }

            }
        }
    };

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Only the first ad in the list is used, and its image, icon and text are filled in only
        // for pattern type 1; the click handler is attached for any type. With an empty list
        // nothing is shown, but the navigation is still posted.
        if (list.size() > 0) {
            adDataRef = list.get(0);
            if (adDataRef.getAdPatternType() == 1) {
                Glide.with(getApplicationContext()).load(adDataRef.getImgUrl()).into(adIv);
                Glide.with(LaunchActivity.this).load(adDataRef.getIconUrl()).into(adicon);
                adTitle.setText(adDataRef.getTitle());
                adIntro.setText(adDataRef.getDesc());
                adDataRef.onExposured(adRl);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "广点通");
                MobclickAgent.onEvent(App.getContext(), "ad_Open_Show", map);
            }

            adRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "广点通");
                    MobclickAgent.onEvent(App.getContext(), "ad_Open_Click", map);
                    adDataRef.onClicked(view);
                }
            });

        }
        // The 4000 ms delay gives a loaded native ad time on screen before navigation.
        handler.sendEmptyMessageDelayed(1, 4000);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Both failure callbacks log the error and navigate after 2000 ms, sooner than the 4000 ms
        // after a successful load.
        Log.d("1111", "开屏：" + adError.getErrorMsg() + " " + adError.getErrorCode());
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        if (adDataRef == null) {
            return;
        }
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        Log.d("1111", "开屏：" + "error" + adError.getErrorCode() + " " + adError.getErrorMsg());
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showAd(ADInfoBean ad) {

        adInfo = ad;

        // A null ad posts no navigation here, so leaving the screen then depends on another
        // message or the skip button.
        if (adInfo != null) {
            if (adInfo.getAdBrief() != null && !adInfo.equals("")) {

            }
            // The show report is sent and the image becomes the container's background; navigation
            // follows after 5000 ms.
            adReporter.reportEvent(adInfo.getShowReport());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "洛米");
            MobclickAgent.onEvent(App.getContext(), "ad_Open_Show", map);
            Glide.with(LaunchActivity.this).load(adInfo.getAdImgPath()).into(new ViewTarget<View, GlideDrawable>(spreadView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                      GlideAnimation<? super GlideDrawable> transition) {
                            spreadView.setBackground(resource.getCurrent());

                            spreadView.setBackground(resource);


                        }
                    });

            handler.sendEmptyMessageDelayed(1, 5000);
            // A tap sends the click event. Type 1 opens the download URL in ADWebActivity. Other
            // types hand the app name, URL and report URLs to AdManager and send the start report
            // with {dev_time} replaced by the current time in whole seconds (milliseconds divided
            // by 1000). The click report is sent in both cases.
            adRl.setOnClickListener(view -> {
                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put("type", "洛米");
                MobclickAgent.onEvent(App.getContext(), "ad_Open_Click", map2);

                if (adInfo.getAdType() == 1)//网页广告
                {
                    ADWebActivity.start(LaunchActivity.this, adInfo.getDownloadUrl());

                } else {
                    adReporter.setupAd(adInfo.getAdAppName(), adInfo.getDownloadUrl(), adInfo.getDownloadEndReport(), adInfo.getAppInstallReport());
                    String startUrl = adInfo.getDownloadStartReport().replace("{dev_time}", System.currentTimeMillis() / 1000 + "");

                    adReporter.reportEvent(startUrl);

                }
                adReporter.reportEvent(adInfo.getClickReport());

            });

        }
    }

    @Override
    public void showAdLoading() {

        // Navigation is posted 2000 ms after the presenter reports loading, whether or not showAd
        // arrives later; whichever message comes first navigates and finishes the activity.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onDataReceived(JSONObject jsonObject) {

    }
}
