/*
 * Opens an ad page in a WebView, using the URL passed under the "AdURL" extra, with zoom,
 * JavaScript and DOM storage turned on. The static adInfo is shared by every instance. It is read
 * only when a download begins on the page, so the value from the latest startWithInfo call
 * applies. When it is set, the download URL and the ad's three report lists are packed into a
 * DownloadReport and posted on RxBus for other code to handle. The back key and the back label
 * both close the screen.
 */
package txt.yd.xsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import txt.yd.xsg.R;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.wrapper.DownloadReport;

public class ADWebActivity extends BaseActivity {

    // Ad whose report urls are posted when a download starts from the page.
    private static ADInfoBean adInfo;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context. This variant leaves
     * adInfo as it is, so a value from an earlier startWithInfo still drives download reports.
     */
    public static void start(Context context, String adUrl){
        Intent intent = new Intent(context, ADWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AdURL", adUrl);
        context.startActivity(intent);
    }

    public static void startWithInfo(Context context, String adUrl, ADInfoBean info){
        Intent intent = new Intent(context, ADWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AdURL", adUrl);
        context.startActivity(intent);
        // Assigned after the launch call, because the field is read only when a download starts,
        // not while the activity is being created.
        adInfo = info;
    }

    private String adUrl;

    @BindView(R.id.ad_web)
    WebView mAdWeb;
    @BindView(R.id.ad_back)
    TextView mBackTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adweb;
    }
    @Override
    protected void initData() {
        super.initData();
        adUrl = getIntent().getStringExtra("AdURL");
        mAdWeb.getSettings().setSupportZoom(true);
        mAdWeb.getSettings().setBuiltInZoomControls(true);
        mAdWeb.getSettings().setJavaScriptEnabled(true);
        mAdWeb.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if(Build.VERSION.SDK_INT >= 21) {
            mAdWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mAdWeb.loadUrl(adUrl);
        // The override returns the superclass result, which keeps the default handling. With a
        // client set, links load inside this WebView rather than being handed off to another app.
        mAdWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBackTv.setOnClickListener((View v) -> finish());
        mAdWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // This is null when the page was opened through start with no earlier
                // startWithInfo, and then a download produces no report.
                if(adInfo != null) {
                    DownloadReport report = new DownloadReport();
                    report.setUrl(url);
                    report.setAppInstallReport(adInfo.getAppInstallReport());
                    report.setDownloadEndReport(adInfo.getDownloadEndReport());
                    report.setDownloadStartReport(adInfo.getDownloadStartReport());
                    RxBus.getInstance().post(report);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity instead of stepping through the WebView's history. The super
        // call still runs afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds 0.5 before the int cast, so positive results round to the nearest pixel. For example,
     * 10dp at density 1.5 gives 15.5, which becomes 15, and 3dp at density 2.75 gives 8.75, which
     * becomes 8.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }
}
