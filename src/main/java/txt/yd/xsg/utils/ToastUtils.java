/*
 * Shows a short toast through the application context from App.getContext().
 */
package txt.yd.xsg.utils;

import android.widget.Toast;

import txt.yd.xsg.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
