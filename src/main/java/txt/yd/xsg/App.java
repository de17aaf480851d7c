/*
 * Runs at process start: stores the application context in a static field so code with no Context,
 * such as ApiUrls, can reach resources. It then asks the online-config agent to update and starts
 * DownloadService.
 */
package txt.yd.xsg;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.onlineconfig.OnlineConfigAgent;

import txt.yd.xsg.service.DownloadService;

public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the service starts, so anything the service triggers can already call
        // getContext().
        context = getApplicationContext();
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        startService(new Intent(this, DownloadService.class));
    }
}
