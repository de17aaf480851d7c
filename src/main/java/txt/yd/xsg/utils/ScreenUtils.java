/*
 * Switches a screen's status and navigation bars on and off. It does this either through window
 * flags (translucent status, fullscreen) or through the decor view's system UI visibility bits.
 * The methods share no state, and each acts on the given activity's window when it is called.
 */
package txt.yd.xsg.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status and navigation bar switches for a screen.
 */
public class ScreenUtils {

    // Content is drawn under a transparent status bar.
    public static void transparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the hide-navigation bit into the current bits, so any other visibility flags already
        // set stay on.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void enterImmersiveMode(Activity activity) {
        // Sets these bits outright instead of adding them, so any bits set earlier are dropped;
        // the sticky immersive flag lets a swipe show the bars briefly without leaving the mode.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void exitImmersiveMode(Activity activity) {
        // Replaces the whole bit set, so this also undoes a navigation bar hidden by
        // hideNavigationBar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
