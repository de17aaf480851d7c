package txt.yd.xsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's host (the stand-in book server, permissions, services), then the app under
 * Robolectric as a launcher does: the launcher intent's activity is created, the main thread runs,
 * and each screen the app moves to is printed and created in turn. The app's preferences and
 * databases are kept in target/start-data between starts, as a device keeps them; the views named
 * in -Dtap (id names, comma separated) are tapped once the screen shows them. The last
 * screen is saved as target/start-screen.png.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only when the launch test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        private static final File DATA = new File("target/start-data");

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            String[] kept = {"shared_prefs", "databases"};
            // Restores what the last start kept before the host boots and the app first reads its
            // preferences and databases.
            for (String dir : kept) {
                copy(new File(DATA, dir), new File(app.getDataDir(), dir));
            }
            AppHost.boot();
            List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("tap", "").split(",")));
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // Each started activity becomes the next screen. The loop ends on a screen that starts
            // nothing within ten seconds.
            while (intent != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("screen: " + screen.getClass().getSimpleName());
                tap(screen, taps);
                intent = null;
                // Up to ten one-second runs. The first activity started ends the wait.
                for (int second = 0; second < 10 && intent == null; second++) {
                    AppHost.run(1000);
                    // A view that a tap has just brought up, such as a tab's page, is tapped now.
                    tap(screen, taps);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
            View decor = screen.getWindow().getDecorView();
            // A decor view with zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("ended on " + screen.getClass().getSimpleName() + ", saved target/start-screen.png");
            // Data is copied back only when the run gets this far, so an earlier failure leaves
            // the kept data as it was.
            for (String dir : kept) {
                copy(new File(app.getDataDir(), dir), new File(DATA, dir));
            }
        }

        // Taps, in order, the named views that the screen shows now; the others wait.
        private static void tap(Activity screen, List<String> taps) {
            // Iterates over a copy because tapped names are removed from the list, so each name is
            // tapped at most once.
            for (String name : new ArrayList<>(taps)) {
                View view = screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
                if (view != null && view.isShown()) {
                    System.out.println("tap: " + name);
                    view.performClick();
                    taps.remove(name);
                }
            }
        }

        private static void copy(File from, File to) throws Exception {
            File[] files = from.listFiles();
            // A missing source directory, as on the first start, copies nothing.
            if (files != null) {
                to.mkdirs();
                for (File file : files) {
                    Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
