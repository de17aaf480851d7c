/*
 * Converts between dp, sp and pixels and reports screen, decor-view, status-bar and navigation-bar
 * sizes. Metrics and resources come from the application context, and conversions truncate toward
 * zero through the int cast.
 */
package txt.yd.xsg.utils;

import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

import txt.yd.xsg.App;

/**
 * 获取各种密度的信息
 */
public class DisplayUtils {

    /**
     * Dp to Px
     */
    public static int dpToPx(int dp) {
        // applyDimension multiplies by density: 10 dp at density 2.0 gives 20 px, and a fractional
        // 20.5 would drop to 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    /**
     * Px to Dp
     */
    public static int pxToDp(int px) {
        // Plain division, then truncation: 25 px at density 2.0 is 12.5, returned as 12.
        return (int) (px / getDisplayMetrics().density);
    }

    /**
     * Sp to Px
     */
    public static int spToPx(int sp) {
        // Uses scaledDensity, which includes the user's font scale, unlike dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }

    /**
     * Px to Sp
     */
    public static int pxToSp(int px) {
        return (int) (px / getDisplayMetrics().scaledDensity);
    }

    /**
     * 获取屏幕尺寸
     */
    public static int[] getScreenSize() {
        // Index 0 holds the width and index 1 the height, both in pixels.
        int[] size = new int[2];
        DisplayMetrics displayMetrics = getDisplayMetrics();
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;
        return size;
    }

    /**
     * 获取DecorView尺寸
     */
    public static int[] getDecorViewSize(AppCompatActivity context) {
        int[] size = new int[2];
        // The decor view reports 0 for both sizes until it has been laid out.
        View view = context.getWindow().getDecorView();
        size[0] = view.getWidth();
        size[1] = view.getHeight();
        return size;
    }

    /**
     * 获取statusBar的高度
     */
    public static int getStatusBarHeight() {
        Resources resources = App.getContext().getResources();
        // Looks up the framework's own dimen by name in the android package.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取navigationBar的高度
     */
    public static int getNavigationBarHeight() {
        Resources resources = App.getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // Returns 0 when the dimen is missing (id 0) or hasNavigationBar reports none.
        return (resourceId > 0 && hasNavigationBar() ? resources.getDimensionPixelSize(resourceId) : 0);
    }

    /**
     * 判断是否有navigationBar
     */
    private static boolean hasNavigationBar() {
        Resources resources = App.getContext().getResources();
        boolean hasNavigationBar = false;
        // Starts from the framework's config_showNavigationBar flag when that resource exists.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        // SystemProperties is a hidden platform class, so it is reached by reflection. A property
        // of "1" forces false and "0" forces true; any other value, or any reflection failure,
        // which is swallowed, keeps the framework flag.
        try {
            // 通过反射读取系统属性 qemu.hw.mainkeys
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }


    public static DisplayMetrics getDisplayMetrics() {
        Resources resources = App.getContext().getResources();
        return resources.getDisplayMetrics();
    }
}
