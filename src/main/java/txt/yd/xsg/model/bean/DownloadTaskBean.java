/*
 * One download job: a task name, a book id, the chapters to fetch, two int chapter positions, a
 * status code and a long size. All are plain stored values; nothing here advances currentChapter
 * or changes status, so the code that runs the job must keep them consistent.
 */
package txt.yd.xsg.model.bean;

import java.util.List;

/**
 * A book queued for download: status 1 downloading, 2 waiting, 3 paused, 4 error, 5 finished.
 */
public class DownloadTaskBean {
    private String taskName;
    private String bookId;
    /**
     * Stored by reference, as given.
     */
    private List<BookChapterBean> bookChapters;
    private int currentChapter;
    private int lastChapter;
    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;
    /**
     * A long, so values past Integer.MAX_VALUE fit.
     */
    private long size;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
