/*
 * Entry point for ad handling: init takes the app context, builds an AdDownloadUtils, picks a
 * device id and subscribes to AdDownloadEvent on RxBus. For each event it sends the start report
 * with {dev_time} filled in. setupAd then starts the download and sets a listener that sends the
 * download report when the file finishes and the install report when a package is added.
 * reportEvent sends each URL asynchronously through HttpClient. context and downloadUtils are set
 * only in init, so it must run before the methods that use them.
 */
package txt.yd.xsg.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import txt.yd.xsg.App;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.ui.activity.ADWebActivity;
import txt.yd.xsg.wrapper.AdDownloadEvent;

/**
 * 广告SDK入口 主要工具类
 */

public class AdManager {
   protected static Context context;
    //追踪设备id
    public static String deviceId;
   /**
    * URL templates kept for the listener. Their placeholders are replaced in place, so after the
    * first report the fields hold the filled URLs.
    */
   String downloadReportUrl,installReportUrl;//下载上报url,安装上报URL
    private AdDownloadUtils downloadUtils;
    //整个sdk需要的工具
    protected HttpClient httpClient;
    /**
     * CompositeDisposable，统一管理多个订阅
     */
    protected CompositeDisposable disposables;
    /**
     * 初始化SDK 获取设备信息，初始化上下文环境
     */
    public void init() {
         context=App.getContext();
        downloadUtils=new AdDownloadUtils(context, "txt.yd.xsg");
        httpClient=HttpClient.getInstance();
        // From Android 6.0, READ_PHONE_STATE is a runtime permission: without it ANDROID_ID is
        // used, and with it the telephony device id. Older versions read the device id directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId =( (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } else {
            deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }

       //监听广告下载事件：上报后开始下载
        addSubscription(RxBus.getInstance().toObservable(AdDownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( event -> {
                    // {dev_time} becomes Unix seconds; for example, 12345678 ms gives 12345.
                    reportEvent(event.getStartReportUrl().replace("{dev_time}",System.currentTimeMillis()/1000+""));
                    // An empty app name makes the saved file .apk in Downloads.
                    setupAd("", event.getDownloadUrl(), event.getDownloadReportUrl(),event.getInstallReportUrl());
                }));
    }
    public String getAppKey(){
        return context.getPackageName();
    }

    public String getDeviceId(){
        return deviceId;
    }

   /**
    * Does nothing; init performs all setup.
    */
   public AdManager(){

   }
    //打开webPage
    public void openWebPage(String url) {
        ADWebActivity.start(context, url);
    }
    //下载
    public  void downloadApp(String appName, String url) {
        downloadUtils.download(appName, url);
    }

    //启动广告
    public  void setupAd(String appName, String url, String downloadUrl,String installUrl) {
       downloadReportUrl=downloadUrl;
       installReportUrl=installUrl;
         downloadUtils.download(appName, url);
         // Replaces the listener left by any earlier ad, so reports go to this ad's URLs.
         downloadUtils.setListener(new AdDownloadUtils.InstallListener() {
                @Override
                public void onInstalled(String packageName) {
                    //安装上报
                    installReportUrl=installReportUrl.replace("{packageName}",packageName);
                    installReportUrl=installReportUrl.replace("{dev_time}",System.currentTimeMillis()/1000+"");
                    reportEvent(installReportUrl);
                }

                @Override
                public void onDownloadComplete() {
                    //下载完毕
                    downloadReportUrl=downloadReportUrl.replace("{dev_time}",System.currentTimeMillis()/1000+"");
                    reportEvent(downloadReportUrl);
                }
            });

    }

    //上报事件
    public  void reportEvent(String url){
        // Asynchronous; failures are ignored and a response body is logged.
        httpClient=HttpClient.getInstance();
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once per response.
                Log.e("ReportAdSdk",response.body().string());
            }
        });
    }

    //获取屏幕高度
    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    //获取屏幕宽度
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 添加事件订阅
     *
     * @param s 订阅
     */
    public void addSubscription(Disposable s) {
        // Created lazily on the first subscription.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(s);
    }

}
