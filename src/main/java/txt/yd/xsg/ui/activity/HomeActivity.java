/*
 * Main screen that, once listeners are bound, shows a toast for each bookshelf event posted on the
 * app's event bus. Depending on stored config, it may also open PushwindowActivity as a new task.
 * Back presses use a two-second window: the first shows a toast, and a second press within 2000 ms
 * exits the whole app.
 */
package txt.yd.xsg.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import txt.yd.xsg.R;
import txt.yd.xsg.wrapper.BookShelfEvent;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.ui.base.BaseHomeActivity;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.AppManager;
import txt.yd.xsg.utils.ToastUtils;

/**
 * 主界面
 */

public class HomeActivity extends BaseHomeActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    private long lastBackPressTime;
    private AppConfig2 appConfig2;
    private AppConfig appConfig;

    @Override
    protected void bindRefreshListeners() {
        super.bindRefreshListeners();
        appConfig2 = AppConfig2.getInstance();
        appConfig = AppConfig.getInstance();
        // observeOn moves delivery to the main thread before the toast is shown, and the
        // subscription is handed to addDisposable.
        addDisposable(RxBus.getInstance().toObservable(BookShelfEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(s ->
                ToastUtils.show(s.message)
        ));

        boolean preOk = appConfig.isTrafficChannel();
        if (preOk) {
            // The stored "app_push_data" string is compared with today's date in this pattern.
            // With push type 1 the popup opens only if they differ, any negative type opens it
            // every time, and other values open nothing.
            String showDateStr = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
            int type = appConfig.getPushType();
            if (type == 1) {//按某天推
                if (!appConfig2.getString("app_push_data").equals(showDateStr)) {
                    Intent intent = new Intent(getApplicationContext(), PushwindowActivity.class);
                    // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start an activity from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                    getApplicationContext().startActivity(intent);

                }
            } else if (type < 0) {//每次都推

                Intent intent = new Intent(getApplicationContext(), PushwindowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getApplicationContext().startActivity(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 两次返回退出APP
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        // super.onKeyDown is not called for any key, and no key is reported as handled.
        return false;
    }

    public void handleBackPress() {
        // Presses at 10,000 and 11,500 ms differ by 1,500, so the second one exits. A second press
        // at 12,500 differs by 2,500, which shows the toast again and restarts the window. On the
        // first press lastBackPressTime is 0, so the difference is the whole clock value and the
        // toast is shown.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().exitApp();
        }
    }
}
