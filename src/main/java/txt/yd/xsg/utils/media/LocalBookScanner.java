/*
 * Walks external storage recursively on a new thread and collects the .txt files that have
 * content. It then posts the finished list to the main looper, so the callback runs on the UI
 * thread. Only the worker builds the list, and it is handed over whole once the walk ends.
 */
package txt.yd.xsg.utils.media;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds every non-empty .txt file on the external storage, on a background thread, and hands the
 * list back on the main thread.
 */
public class LocalBookScanner {

    public interface Callback {
        void onResult(List<File> files);
    }

    public static void scan(FragmentActivity activity, Callback callback) {
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(files));
        }).start();
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or an I/O error; that folder is skipped
        // and the walk goes on.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !file.isHidden()) {
                collect(file, out);
            } else if (file.getName().toLowerCase().endsWith(".txt") && file.length() > 0) {
                out.add(file);
            }
        }
    }
}
