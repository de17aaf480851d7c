package txt.yd.xsg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import bookserver.BookServer;
import txt.yd.xsg.service.DownloadService;

/**
 * What the device gives the app under Robolectric: the book server on its setting's port, the
 * permissions the user allows, and a running DownloadService for bindService.
 */
public class AppHost {
    private static ServiceController<DownloadService> downloads;

    public static void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookServer.startOnce(app.getString(R.string.server_url));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_TASKS);
        if (downloads != null) {
            downloads.destroy();
        }
        downloads = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = downloads.get();
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), service.onBind(bind));
    }

    // Lets the main thread and the app's network calls run for the given time.
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
