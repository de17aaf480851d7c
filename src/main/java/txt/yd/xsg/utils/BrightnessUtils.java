/*
 * Reads the system brightness settings and sets or clears a brightness override on one activity
 * window.
 */
package txt.yd.xsg.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader's screen brightness: the system's, or a value of the reader's own (0-255).
 */
public class BrightnessUtils {

    public static boolean isAutoBrightness(Activity activity) {
        // A missing mode setting counts as manual.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenBrightness(Activity activity) {
        // 128 is returned when the setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales 0-255 to the window's 0-1 range, raising 0 to 1 so the value stays above zero.
        // For example, 128 gives about 0.502 and 255 gives 1.0.
        lp.screenBrightness = Math.max(1, brightness) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Removes the window override so the screen follows the system brightness again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
