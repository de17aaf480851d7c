/*
 * Formats times and looks up string resources through the app context.
 */
package txt.yd.xsg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import txt.yd.xsg.App;

public class DateFormatUtils {

    public static String format(long millis, String pattern) {
        // A new formatter per call avoids sharing a SimpleDateFormat between threads. It uses the
        // default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static String getFormatString(int resId, Object... args) {
        // The args fill the resource's format placeholders in order.
        return App.getContext().getString(resId, args);
    }
}
