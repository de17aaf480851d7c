/*
 * Sends errors to the Android log at error level.
 */
package txt.yd.xsg.utils;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        // Uses the fixed tag and passes the throwable on, so its stack trace is logged.
        Log.e(TAG, "error", throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
