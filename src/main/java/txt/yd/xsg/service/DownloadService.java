/*
 * Tasks arrive through the RxBus subscription made in onCreate, are moved onto the main thread,
 * and are queued by add, which ignores a book that is already listed. Each queued task goes to a
 * single worker thread, and download checks the task's status before starting and before each
 * chapter, so toggle can pause a task from the main thread. The task list is static, shared by
 * every instance and handed out live through DownloadBinder. Progress reaches the bound screen
 * through notifyProgress, which posts the listener onto the main thread.
 */
package txt.yd.xsg.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import txt.yd.xsg.RxBus;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.DownloadTaskBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.remote.BookDetailRepository;
import txt.yd.xsg.utils.BookManager;
import txt.yd.xsg.wrapper.BookShelfEvent;

/**
 * Downloads the chapter text of the books posted as DownloadTaskBean on the bus, one book at a
 * time, into the chapter files. Status: 1 downloading, 2 waiting, 3 paused, 4 error, 5 finished.
 */
public class DownloadService extends Service {
    /**
     * Static, so tasks stay listed, finished or not, after the service is destroyed and for as
     * long as the process lives; add and toggle change it from the main thread.
     */
    private static final List<DownloadTaskBean> tasks = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Disposable subscription;
    private Runnable progressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        subscription = RxBus.getInstance().toObservable(DownloadTaskBean.class).subscribe(task -> main.post(() -> add(task)));
    }

    /**
     * A book id already in the list is ignored whatever its status, finished or failed included;
     * toggle is how a paused or failed task is started again.
     */
    private void add(DownloadTaskBean task) {
        for (DownloadTaskBean queued : tasks) {
            if (queued.getBookId().equals(task.getBookId())) {
                return;
            }
        }
        task.setStatus(2);
        tasks.add(task);
        post(task.getTaskName() + "已加入缓存队列");
        worker.execute(() -> download(task));
    }

    private void download(DownloadTaskBean task) {
        // A task paused while it still waits in the executor's queue is skipped here. If a task is
        // paused and resumed while its first run is still looping, that run sees status 2 and
        // returns, and the second run then continues from currentChapter.
        if (task.getStatus() != 2) {
            return;
        }
        task.setStatus(1);
        notifyProgress();
        List<BookChapterBean> chapters = task.getBookChapters();
        // An empty chapter list makes saveBookChapters throw at get(0), so the task ends in the
        // catch as failed (4).
        try {
            // The chapter list is stored too, so the reader opens the book offline.
            CollBookManager.getInstance().saveBookChapters(chapters);
            // Starting at currentChapter lets a resumed task carry on after the last finished
            // chapter, and chapters whose file already exists are skipped as well.
            for (int i = task.getCurrentChapter(); i < chapters.size(); i++) {
                // A pause takes effect only between chapters; the chapter being fetched finishes
                // first.
                if (task.getStatus() != 1) {
                    notifyProgress();
                    return;
                }
                BookChapterBean chapter = chapters.get(i);
                if (!BookManager.bookExists(task.getBookId(), chapter.getTitle())) {
                    // blockingGet runs the request on this worker thread. A failure jumps to the
                    // catch and leaves currentChapter at the last finished chapter, which is where
                    // a retry resumes.
                    CollBookManager.getInstance().saveChapterContent(task.getBookId(), chapter.getTitle(),
                            BookDetailRepository.getInstance().getChapterInfo(chapter.getLink()).blockingGet().getBody());
                }
                // Holds the next chapter to fetch: after index 9 it becomes 10, which is both the
                // progress shown and the resume point.
                task.setCurrentChapter(i + 1);
                notifyProgress();
            }
            // Reached only when every chapter from currentChapter onward was handled without a
            // pause.
            task.setSize(BookManager.getBookSize(task.getBookId()));
            task.setStatus(5);
            post(task.getTaskName() + "缓存完成");
        } catch (Exception e) {
            task.setStatus(4);
            post(task.getTaskName() + "缓存失败");
        }
        notifyProgress();
    }

    private void notifyProgress() {
        // Posting makes the listener always run on the main thread, and the null check happens at
        // run time, so a listener cleared after posting is not called.
        main.post(() -> {
            if (progressListener != null) {
                progressListener.run();
            }
        });
    }

    private void post(String message) {
        BookShelfEvent event = new BookShelfEvent(null);
        event.message = message;
        RxBus.getInstance().post(event);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops new tasks from coming off the bus; tasks already waiting on the worker are
        // not cancelled here.
        subscription.dispose();
    }

    public class DownloadBinder extends Binder {

        public List<DownloadTaskBean> getTaskList() {
            // The live static list, not a copy, so callers see later changes.
            return tasks;
        }

        // Run on the main thread whenever a task's progress or status changes.
        public void setOnProgressListener(Runnable listener) {
            progressListener = listener;
        }

        // Pauses a waiting or running task, or queues a paused or failed one again.
        public void toggle(DownloadTaskBean task) {
            // A finished task (5) keeps its status; only the listener is notified.
            if (task.getStatus() == 1 || task.getStatus() == 2) {
                task.setStatus(3);
            } else if (task.getStatus() == 3 || task.getStatus() == 4) {
                task.setStatus(2);
                // Queued behind any running task on the single worker, where download resumes from
                // currentChapter.
                worker.execute(() -> download(task));
            }
            notifyProgress();
        }
    }
}
