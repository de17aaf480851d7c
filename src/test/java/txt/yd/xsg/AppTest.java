package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.schedulers.Schedulers;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bookserver.BookServer;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.utils.AppConfig;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.HttpClient;

/**
 * Screens driven as a user drives them, against the stand-in book server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppConfig2 prefs;

    @Before
    public void bootHost() throws Exception {
        // Each test is a fresh install: no work of the previous one may still run, and no
        // singleton may keep its stores.
        HttpClient.getInstance().cancelAll();
        // Restarting the RxJava schedulers drops threads still working for the previous test.
        Schedulers.shutdown();
        Schedulers.start();
        // Each of these keeps its object in a static field named instance, which is cleared here.
        for (Class<?> store : new Class<?>[]{AppConfig2.class, AppConfig.class, CollBookManager.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            // Only a CollBookManager is closed before being dropped. A null field fails the
            // instanceof check and is just reset.
            if (instance.get(null) instanceof CollBookManager) {
                ((CollBookManager) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        // A faulty server left by serveOnly is stopped so that boot starts the real one again.
        if (System.getProperties().remove(FAULTY) != null) {
            BookServer.stopRunning();
        }
        AppHost.boot();
        prefs = AppConfig2.getInstance();
    }

    private static final String FAULTY = "bookserver.faulty";

    // Puts a faulty book server in the real one's place: it answers every request with the given
    // body. Returns the addresses asked for, in order; the next test has the real server again.
    protected static List<String> serveOnly(String body) throws Exception {
        // The real server stops first so that its port is free for this one.
        BookServer.stopRunning();
        // Synchronized because the server's handler thread appends while the test reads.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // Same port as server_url, so the app reaches this server with no change of address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because bodies may hold
            // Chinese text.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.getProperties().put("bookserver.running", server);
        // This flag makes the next bootHost stop this server.
        System.getProperties().put(FAULTY, true);
        return asked;
    }

    // The addresses asked for that start with the given path.
    protected static long asked(List<String> asked, String path) {
        // Streaming a synchronized list needs its lock, because the handler thread may add while
        // the filter runs.
        synchronized (asked) {
            return asked.stream().filter(url -> url.startsWith(path)).count();
        }
    }

    protected static void run(long millis) throws InterruptedException {
        AppHost.run(millis);
    }

    // Runs the app until the condition holds, for five seconds at most.
    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 80 ms and runs 100 ms, which is 20 ms sleep plus one looper step. 50
        // rounds is about five seconds. On timeout it returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(80);
            AppHost.run(100);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    // The screen the last one started, opened with the intent it was given.
    protected static <T extends Activity> T follow(Class<T> screen) {
        // The intent is consumed, so a second follow sees the activity started after it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    protected static HomeActivity homeTab(int tabId) throws InterruptedException {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(tabId).performClick();
        // Gives the tab 1.5 seconds of main-looper time to load.
        run(1500);
        return home;
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static void clickItem(View list, int pos) {
        item(list, pos).performClick();
    }

    // The row at pos, laid out.
    protected static View item(View list, int pos) {
        RecyclerView rv = recycler(list);
        // Measured without limits and laid out 1080 by 5000 px, so rows within that height get
        // view holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        // A row outside the laid-out area has no holder. One is created and bound but never
        // attached to the list.
        if (holder == null) {
            holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(pos));
            rv.getAdapter().bindViewHolder(holder, pos);
        }
        return holder.itemView;
    }

    protected static RecyclerView.Adapter adapter(Activity screen, int id) {
        return recycler(screen.findViewById(id)).getAdapter();
    }

    // The list itself, or the one inside a pull-to-refresh list.
    protected static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Only direct children are searched. If none is a RecyclerView, the result is null.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        return null;
    }
}
