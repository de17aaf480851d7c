package txt.yd.xsg.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;

/**
 * Promotes the app named by the "内部推送" / "导量渠道" online parameters. It stores the day it was
 * shown, which HomeActivity compares with today for push type 1.
 */
public class PushwindowActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pushwindow;
    }

    @Override
    protected void initData() {
        super.initData();
        // The day is stored as text in the yyyy年MM月dd日 pattern, so it changes once per calendar
        // day of the device's time zone.
        AppConfig2.getInstance().putString("app_push_data",
                new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
        // With no '|' in the value, indexOf gives -1, so the whole value is shown.
        String value = AppConfig.getInstance().getPushValue();
        // Field 0 is the push type; the rest is the text shown.
        ((TextView) findViewById(R.id.push_text)).setText(value.substring(value.indexOf('|') + 1));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.push_close).setOnClickListener(v -> finish());
        findViewById(R.id.push_ok).setOnClickListener(v -> {
            String pkg = AppConfig.getInstance().getPushPackage();
            Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            }
            startActivity(intent);
            finish();
        });
    }
}
