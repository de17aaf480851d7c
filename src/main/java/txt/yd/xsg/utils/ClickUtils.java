/*
 * Debounces taps with one static timestamp shared by both overloads. Each call records the current
 * time, even when it reports a fast click.
 */
package txt.yd.xsg.utils;

public class ClickUtils {

    private static final int FAST_CLICK_INTERVAL = 1000;
    private static long lastClickTime = 0;

    /**
     * 连续两次点击的间隔小于1000毫秒
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Calls at 0, 600 and 1700 ms return true at 600 (a gap of 600) and false at 1700 (a gap
        // of 1100).
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * 连续两次点击的间隔小于约定值时间
     */
    public static boolean isFastClick(int interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
