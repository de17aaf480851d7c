/*
 * Static checks of the active network through ConnectivityManager: whether one exists and is
 * available, whether it is connected, and whether it is Wi-Fi. When there is no active network,
 * getActiveNetworkInfo returns null and every check returns false.
 */
package txt.yd.xsg.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import txt.yd.xsg.App;

public class NetworkUtils {
    public NetworkUtils() {
    }

    public static NetworkInfo getActiveNetworkInfo() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the returned info is null
        // when no network is active.
        ConnectivityManager mConnectivityManager = (ConnectivityManager)App.getContext().getSystemService("connectivity");
        return mConnectivityManager.getActiveNetworkInfo();
    }

    /**
     * 检测网络
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo mNetworkInfo=getActiveNetworkInfo();
        // isAvailable can be true before a connection is made, so isNetworkConnected is the
        // stricter test.
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo mNetworkInfo=getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    /**
     * 当前网络是否为wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the active network twice; a null manager or a null network gives false.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() ==ConnectivityManager.TYPE_WIFI;
    }

}
