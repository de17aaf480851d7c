/*
 * Drives the launch flow with preset online parameters and checks what the app shows afterwards:
 * the push window, the timed alert and the ad web page. onlineConfig writes the parameters before
 * launch, and launch marks the first run as done and follows the splash to Home. pushShown takes
 * the next started activity, so each check uses up that intent. The tests rely on AppTest
 * resetting the singletons and the book server before each test.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.umeng.onlineconfig.OnlineConfigAgent;

import txt.yd.xsg.ui.activity.ADWebActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.LaunchActivity;
import txt.yd.xsg.ui.activity.PushwindowActivity;
import txt.yd.xsg.ui.activity.WidgetAlertActivity;
import txt.yd.xsg.utils.AppConfig;

public class AdsWebTest extends AppTest {

    // The online parameters the service would send, the given push and alert values with ads off.
    private static void onlineConfig(String push, String alert) {
        // Stored under OnlineConfigAgent.PREFS before any screen opens; commit writes
        // synchronously, so the first screen already sees the values.
        SharedPreferences.Editor config = RuntimeEnvironment.getApplication()
                .getSharedPreferences(OnlineConfigAgent.PREFS, Context.MODE_PRIVATE).edit();
        config.putString("弹窗开", alert).putString("弹窗渠道", "[\"XiaoMiMarket\"]").putString("阅文审核", "0")
                .putString("任阅审核渠道", "").putString("内部推送", push)
                .putString("导量渠道", "{\"package\":\"com.example.reader\",\"channel\":[\"XiaoMiMarket\"]}")
                .putString("广告位开关", "{\"screen\":1,\"bookcover\":1,\"bookflow\":1,\"bookbanner\":1,\"readpage\":1}")
                .putString("渠道开关", "[{\"channel\":\"XiaoMiMarket\",\"version\":\"1.3\"}]").putString("广告天数", "3")
                .putString("广点通KEY", "{\"ID\":\"1\",\"KEY\":{\"screen\":\"2\"}}")
                .putString("单位置调配", "{\"screen\":[5,5],\"bookcover\":[5,5],\"bookflow\":[5,5],\"bookbanner\":[5,5],\"readpage\":[5,5]}")
                .commit();
    }

    // Launches the app as a user does after the first run, and lands on Home.
    private HomeActivity launch() throws InterruptedException {
        // With the flag false, the splash is expected to start Home within two seconds of running,
        // and follow fails otherwise.
        prefs.putBoolean("isLaunchFrist", false);
        LaunchActivity splash = open(LaunchActivity.class);
        run(2000);
        return follow(HomeActivity.class);
    }

    private static boolean pushShown(HomeActivity home) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees only
        // activities started later.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(PushwindowActivity.class.getName());
    }

    @Test
    public void dailyPushShowsOnceADayAndStoresTheDay() throws InterruptedException {
        onlineConfig("1|新书上架，快来看看", "");
        HomeActivity home = launch();
        assertTrue(pushShown(home));
        PushwindowActivity push = open(PushwindowActivity.class);
        assertEquals("新书上架，快来看看", ((TextView) push.findViewById(R.id.push_text)).getText().toString());
        // The day the push was shown is stored in this date pattern, and the test compares it with
        // today's date formatted the same way.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), prefs.getString("app_push_data"));
        click(push, R.id.push_close);
        assertTrue(push.isFinishing());
        // A second Home opened on the same day starts no push window.
        assertFalse(pushShown(open(HomeActivity.class)));
    }

    @Test
    public void everyEntryPushShowsEachTimeHomeOpens() throws InterruptedException {
        onlineConfig("-1|天天推荐", "");
        HomeActivity home = launch();
        assertTrue(pushShown(home));
        open(PushwindowActivity.class);
        // With the -1 value, Home starts the push window again each time it opens.
        assertTrue(pushShown(open(HomeActivity.class)));
    }

    @Test
    public void noPushConfiguredShowsNothing() throws InterruptedException {
        onlineConfig("", "");
        assertFalse(pushShown(launch()));
        // The default here is true, so a false result shows that the app wrote the flag.
        assertFalse(prefs.getBoolean("APP_OPEN_DAY_OK", true));
    }

    @Test
    public void floatingAlertOpensAMinuteAfterLaunchWithItsTextAndIsCounted() throws InterruptedException {
        onlineConfig("", "1|1|限时免费阅读");
        launch();
        // The launch screen's own thread decides one minute after launch.
        Intent next = null;
        // Up to 140 polls of 500 ms, 70 seconds in all, cover the one-minute delay with ten
        // seconds to spare; the looper is not run during the wait.
        for (int i = 0; i < 140 && next == null; i++) {
            Thread.sleep(500);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WidgetAlertActivity.class.getName(), next.getComponent().getClassName());
        WidgetAlertActivity alert = open(WidgetAlertActivity.class, next);
        assertEquals("限时免费阅读", ((TextView) alert.findViewById(R.id.alert_text)).getText().toString());
        // 280 dp converted to pixels through the display density, for example 560 px at density 2.
        assertTrue(alert.getWindow().getDecorView().getWidth() >= 280 * alert.getResources().getDisplayMetrics().density);
        // Opening the alert is counted in startTime, which starts at 0 on a fresh install.
        assertEquals(1, prefs.getInt("startTime", 0));
    }

    @Test
    public void fullScreenAlertRemembersItsText() throws InterruptedException {
        onlineConfig("", "1|0|新版本上线");
        launch();
        // The extra carries the text that AppConfig took from the online value.
        open(WidgetAlertActivity.class, new Intent(RuntimeEnvironment.getApplication(), WidgetAlertActivity.class)
                .putExtra("AlertText", AppConfig.getInstance().getAlertText()));
        assertEquals("新版本上线", prefs.getString("AlertText"));
    }

    @Test
    public void adPageLoadsItsUrlAndBackCloses() {
        ADWebActivity.start(RuntimeEnvironment.getApplication(), "about:blank");
        ADWebActivity web = follow(ADWebActivity.class);
        assertEquals("about:blank", shadowOf((WebView) web.findViewById(R.id.ad_web)).getLastLoadedUrl());
        // The back key goes straight to onKeyDown, and the page then finishes itself.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
