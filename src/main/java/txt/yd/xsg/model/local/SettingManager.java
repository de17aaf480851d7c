/*
 * Each getter reads one AppConfig2 key and returns a fixed default when that key was never
 * written, and the matching setter writes the same key string, so the two must stay identical.
 * Nothing is cached here: every call goes back to AppConfig2, so a value set anywhere is seen on
 * the next read.
 */
package txt.yd.xsg.model.local;

import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.DisplayUtils;
import txt.yd.xsg.widget.page.PageStatus;

/**
 * The reader's settings, kept in the app's preferences.
 */
public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return AppConfig2.getInstance().getBoolean("read_night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        AppConfig2.getInstance().putBoolean("read_night_mode", nightMode);
    }

    public boolean isFullScreen() {
        return AppConfig2.getInstance().getBoolean("read_full_screen", false);
    }

    public void setFullScreen(boolean fullScreen) {
        AppConfig2.getInstance().putBoolean("read_full_screen", fullScreen);
    }

    public PageStatus getPageStyle() {
        // The enum's ordinal is stored, so reordering or removing PageStatus constants changes
        // which style a saved number means, and a stored number past the last constant throws
        // ArrayIndexOutOfBoundsException. The default 0 picks the first constant.
        return PageStatus.values()[AppConfig2.getInstance().getInt("read_page_style", 0)];
    }

    public void setPageStyle(PageStatus style) {
        AppConfig2.getInstance().putInt("read_page_style", style.ordinal());
    }

    public boolean isBrightnessAuto() {
        // Automatic brightness counts as on until it is explicitly set to false.
        return AppConfig2.getInstance().getBoolean("read_brightness_auto", true);
    }

    public void setAutoBrightness(boolean auto) {
        AppConfig2.getInstance().putBoolean("read_brightness_auto", auto);
    }

    public int getBrightness() {
        // Defaults to 100; this class does not check the range of the value.
        return AppConfig2.getInstance().getInt("read_brightness", 100);
    }

    public void setBrightness(int brightness) {
        AppConfig2.getInstance().putInt("read_brightness", brightness);
    }

    // In px.
    public int getTextSize() {
        // When unset, the default is 18 sp converted to px for the current screen on every call,
        // and that default is never written back to AppConfig2.
        return AppConfig2.getInstance().getInt("read_text_size", DisplayUtils.spToPx(18));
    }

    public void setTextSize(int textSize) {
        AppConfig2.getInstance().putInt("read_text_size", textSize);
    }

    public boolean isKeepScreenOn() {
        return AppConfig2.getInstance().getBoolean("read_keep_screen_on", false);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        AppConfig2.getInstance().putBoolean("read_keep_screen_on", keepScreenOn);
    }

    public boolean isVolumeTurnPage() {
        return AppConfig2.getInstance().getBoolean("read_volume_turn_page", false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        AppConfig2.getInstance().putBoolean("read_volume_turn_page", volumeTurnPage);
    }
}
