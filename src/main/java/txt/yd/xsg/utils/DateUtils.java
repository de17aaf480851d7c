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
            Date today = format.parse(format.format(new Date()));
            return (int) ((today.getTime() - then.getTime()) / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }
}
