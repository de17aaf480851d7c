package txt.yd.xsg.model.local;

import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.DisplayUtils;
import txt.yd.xsg.widget.page.PageStatus;

/**
 * The reader's settings, kept in the app's preferences.
 */
public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private final AppConfig2 prefs = AppConfig2.getInstance();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return prefs.getBoolean("read_night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        prefs.putBoolean("read_night_mode", nightMode);
    }

    public boolean isFullScreen() {
        return prefs.getBoolean("read_full_screen", false);
    }

    public void setFullScreen(boolean fullScreen) {
        prefs.putBoolean("read_full_screen", fullScreen);
    }

    public PageStatus getPageStyle() {
        return PageStatus.values()[prefs.getInt("read_page_style", 0)];
    }

    public void setPageStyle(PageStatus style) {
        prefs.putInt("read_page_style", style.ordinal());
    }

    public boolean isBrightnessAuto() {
        return prefs.getBoolean("read_brightness_auto", true);
    }

    public void setAutoBrightness(boolean auto) {
        prefs.putBoolean("read_brightness_auto", auto);
    }

    public int getBrightness() {
        return prefs.getInt("read_brightness", 100);
    }

    public void setBrightness(int brightness) {
        prefs.putInt("read_brightness", brightness);
    }

    // In px.
    public int getTextSize() {
        return prefs.getInt("read_text_size", DisplayUtils.spToPx(18));
    }

    public void setTextSize(int textSize) {
        prefs.putInt("read_text_size", textSize);
    }

    public boolean isKeepScreenOn() {
        return prefs.getBoolean("read_keep_screen_on", false);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        prefs.putBoolean("read_keep_screen_on", keepScreenOn);
    }

    public boolean isVolumeTurnPage() {
        return prefs.getBoolean("read_volume_turn_page", false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        prefs.putBoolean("read_volume_turn_page", volumeTurnPage);
    }
}
