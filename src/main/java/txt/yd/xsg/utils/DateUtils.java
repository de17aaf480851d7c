package txt.yd.xsg.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Whole days from a "yyyy-MM-dd" date to today; 0 for an empty or unreadable date.
     */
    public static int getDaysSince(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date then = format.parse(date);
            // Formatting and parsing again cuts today to midnight, so the time of day does not
            // count. For example, yesterday gives 1.
            Date today = format.parse(format.format(new Date()));
            return (int) ((today.getTime() - then.getTime()) / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * How long ago the date was, in the largest whole unit ("3天前"); "0" for a missing or
     * future date.
     */
    public static String formatTimeAgo(Date date) {
        // A null date becomes -1 minutes and so gives "0".
        long minutes = date == null ? -1 : (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 0) {
            return "0";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        } else if (minutes < 60 * 24 * 365) {
            // Months count as 30 days and years as 365. For example, 45 days gives 1个月前.
            return minutes / (60 * 24 * 30) + "个月前";
        }
        return minutes / (60 * 24 * 365) + "年前";
    }
}
