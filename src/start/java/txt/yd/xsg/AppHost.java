package txt.yd.xsg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import bookserver.BookServer;

/**
 * What the device gives the app under Robolectric: the book server on its setting's port, the
 * permissions the user allows, and the services the app starts, running for bindService.
 */
public class AppHost {
    private static final List<ServiceController<?>> services = new ArrayList<>();
    private static Application host;

    public static void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens where the app's server_url setting points.
        BookServer.startOnce(app.getString(R.string.server_url));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_TASKS);
        // The services the app started run, and a bindService to one of them connects to it;
        // those of an earlier app (an earlier test's) stop.
        if (app != host) {
            for (ServiceController<?> service : services) {
                service.destroy();
            }
            services.clear();
            host = app;
        }
        Intent started;
        // Each started service is created and given one start command. It is then registered so
        // that bindService with that intent receives its onBind binder.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<?> service = Robolectric.buildService(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                    .create().startCommand(0, 1);
            services.add(service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(started, started.getComponent(),
                    service.get().onBind(started));
        }
    }

    // Lets the main thread and the app's network calls run for the given time.
    public static void run(long millis) throws InterruptedException {
        // Each 100 ms step of main-looper time also sleeps 20 ms of real time, so replies from
        // other threads can land between steps. For example, 1000 ms is ten steps.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
