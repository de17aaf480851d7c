package txt.yd.xsg.utils;

import android.content.Context;

public class StringUtils {

    // The text as the reader shows it; chapter titles are kept as the source gives them.
    public static String convertText(String text, Context context) {
        // The text comes back unchanged, and a null text comes back as null.
        return text;
    }
}
