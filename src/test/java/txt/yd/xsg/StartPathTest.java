/*
 * Covers the start path: the launcher splash, the gender guide and the double-back exit from home.
 * launch() runs LaunchActivity from the package's launch intent, advances the main looper by 1800
 * ms and requires the splash to have finished, and next() reads which screen it started. Flags in
 * prefs decide whether the guide or home comes next.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import txt.yd.xsg.ui.activity.GuideActivity1;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.LaunchActivity;

public class StartPathTest extends AppTest {

    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("txt.yd.xsg");
        Activity splash = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // The ad container stays hidden on these launches.
        assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());
        // The splash must already be finishing once the looper has advanced 1800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertTrue(splash.isFinishing());
        return splash;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensGuideWithoutAdThenLaterLaunchOpensHome() {
        assertEquals(GuideActivity1.class.getName(), next(launch()));
        // The first launch also leaves APP_OPEN_DAY_OK false; clearing isLaunchFrist sends the
        // next launch to home instead of the guide.
        assertFalse(prefs.getBoolean("APP_OPEN_DAY_OK", true));
        prefs.putBoolean("isLaunchFrist", false);
        assertEquals(HomeActivity.class.getName(), next(launch()));
    }

    @Test
    public void guideGenderTapStoresItAndSkipStoresNone() {
        GuideActivity1 guide = Robolectric.buildActivity(GuideActivity1.class).setup().get();
        // Tapping female shows its check drawable, stores gender 2 and female, clears the
        // first-launch flag and finishes the guide.
        guide.findViewById(R.id.guide1_female).performClick();
        ImageView check = (ImageView) guide.findViewById(R.id.guide1_female_ischeck);
        assertEquals(R.drawable.ic_guide_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(2, prefs.getInt("guide1_gender", 0));
        assertEquals("female", prefs.getString("is_store_enter_sex"));
        assertFalse(prefs.getBoolean("isLaunchFrist", true));
        assertTrue(guide.isFinishing());

        // Removing the stored gender first lets the skip path show that it stores none: the read
        // falls back to the default 0.
        prefs.remove("guide1_gender");
        GuideActivity1 skipped = Robolectric.buildActivity(GuideActivity1.class).setup().get();
        skipped.findViewById(R.id.guide1_skip).performClick();
        assertEquals(HomeActivity.class.getName(), next(skipped));
        assertEquals(0, prefs.getInt("guide1_gender", 0));
    }

    @Test
    public void homeExitsOnSecondBackWithinTwoSeconds() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.handleBackPress();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Sleeping past two seconds makes the next press count as a first press again, so it
        // toasts instead of exiting, and the reset proves the toast is new; the third press
        // follows at once and finishes home.
        Thread.sleep(2100);
        ShadowToast.reset();
        home.handleBackPress();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.handleBackPress();
        assertTrue(home.isFinishing());
    }
}
