/*
 * Sizes its window by the alert mode read from AppConfig, then shows the third '|' field of the
 * intent's AlertText extra.
 */
package txt.yd.xsg.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.BaseActivity;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;

/**
 * The promo alert of the "弹窗开" online parameter ("switch|mode|text"): a floating window, counted
 * under startTime, or a full-screen one, whose text is stored under AlertText.
 */
public class WidgetAlertActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_widget_alert;
    }

    @Override
    protected void initData() {
        super.initData();
        AppConfig config = AppConfig.getInstance();
        AppConfig2 prefs = AppConfig2.getInstance();
        if (config.isAlertFloat()) {
            // Counts the floating shows; a missing count reads as 0, so the first show stores 1.
            prefs.putInt("startTime", prefs.getInt("startTime", 0) + 1);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Full-screen mode saves its text under AlertText and fills the screen instead of
            // wrapping the content.
            prefs.putString("AlertText", config.getFullScreenAlertText());
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The extra needs at least three '|' fields: for "1|0|Hello" the view shows "Hello".
        String alert = getIntent().getStringExtra("AlertText");
        ((TextView) findViewById(R.id.alert_text)).setText(alert.split("\\|")[2]);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.alert_close).setOnClickListener(v -> finish());
    }
}
