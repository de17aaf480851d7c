/*
 * Holds one open book's text as a char array and reads it line by line, forward or backward, from
 * a cursor position. open checks that the .nb file exists under Constant.BOOK_CACHE_PATH, loads or
 * reuses its cache entry and sets length. The read methods take the text from getChars and move
 * position. Entries keep the text behind a WeakReference, so the garbage collector may drop it and
 * getChars reads the file again, while the stored length remains.
 */
package txt.yd.xsg.utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理记录书籍的缓存
 */
public class BookManager {
    private static final String TAG = "BookManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static BookManager instance;

    private String bookDir;
    private String bookName;
    /**
     * The char index of the next read; -1 means before the start and length means past the end.
     */
    private long position;
    private long length;
    private Map<String, CacheEntry> caches = new HashMap<>();

    public static BookManager getInstance() {
        if (instance == null) {
            synchronized (BookManager.class) {
                if (instance == null) {
                    instance = new BookManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开一本书
     *
     * @param bookDir  书籍目录
     * @param bookName 书籍名称
     */
    public boolean open(String bookDir, String bookName) {
        return open(bookDir, bookName, 0);
    }

    /**
     * 打开一本书
     *
     * @param bookDir  书籍目录
     * @param bookName 书籍名称
     * @param position 阅读的记录位置
     */
    public boolean open(String bookDir, String bookName, long position) {
        // A missing file returns false and leaves the current book and position unchanged.
        if (!new File(Constant.BOOK_CACHE_PATH + bookDir + File.separator + bookName + ".nb").exists()) {
            return false;
        }
        this.bookDir = bookDir;
        this.bookName = bookName;
        this.position = position;
        loadIntoCache();
        return true;
    }

    /**
     * 读上一行后，设置当前位置
     *
     * @param position 当前位置
     */
    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * 获取当前位置
     */
    public long getPosition() {
        return position;
    }

    /**
     * 向上读一行
     */
    public String readPrevLine() {
        String section = null;
        char n;

        // Scans back from position to the previous newline and returns the line with its own
        // trailing newline. For ab\ncd\n at position 6 it returns cd\n and sets position 2, then
        // returns ab\n and sets -1, then returns null.
        if (position >= 0) {
            // Past the last line (position == length) the read starts at the last character.
            int end = (int) Math.min(position, length - 1);
            int start = end;

            char[] chars = getChars();
            while (start >= 0) {
                n = chars[start];
                // The newline at end ends the returned line itself, so it is skipped.
                if (("" + n).equals("\n") && start != end) {
                    position = start;
                    start++;
                    break;
                }
                start--;
            }
            // Reached the start: position -1 makes the next call return null.
            if (start < 0) {
                position = -1;
                start = 0;
            }
            section = new String(chars, start, end + 1 - start);
            return section;
        } else {
            return null;
        }
    }

    /**
     * 向下一行
     */
    public String readNextLine() {
        String section = null;
        char n;
        // Reads from position through the next newline and leaves position after it. For ab\ncd
        // from 0 it returns ab\n with position 3, then cd with position 5, then null. A newline at
        // the start position itself is not treated as the end.
        if (position < length) {
            int start = (int) position;
            int end = start;

            char[] chars = getChars();
            while (end < length) {
                n = chars[end];
                if (("" + n).equals("\n") && start != end) {
                    end++;
                    position = end;
                    break;
                }
                end++;
            }
            // A last line without a newline also moves the position to the end.
            position = end;
            section = new String(chars, start, end - start);
            return section;
        } else {
            return null;
        }
    }

    /**
     * 获取一本书的缓存
     */
    public char[] getChars() {
        char[] chars;
        // With no entries a one-char array is returned. Otherwise it uses the entry for bookName,
        // re-reading the file and storing a new weak reference when the old array was collected.
        if (caches.size() == 0) {
            chars = new char[1];
        } else {
            chars = caches.get(bookName).getChars().get();
            if (chars == null) {
                chars = FileUtils.getFileContent(getBookFile(bookDir, bookName)).toCharArray();
                caches.get(bookName).setChars(new WeakReference<char[]>(chars));
            }
        }
        return chars;
    }

    /**
     * 获取缓存
     */
    private void loadIntoCache() {
        // Reads the file only the first time a book name is seen; later opens reuse the stored
        // length.
        if (!caches.containsKey(bookName)) {
            CacheEntry entry = new CacheEntry();
            char[] chars = FileUtils.getFileContent(getBookFile(bookDir, bookName)).toCharArray();
            WeakReference<char[]> c = new WeakReference<>(chars);
            entry.setLength(chars.length);
            entry.setChars(c);
            caches.put(bookName, entry);
            length = entry.getLength();
        } else {
            length = caches.get(bookName).getLength();
        }
    }

    /**
     * 获取书籍长度
     */
    public long getLength() {
        return length;
    }

    /* 清除缓存 */
    public void clear() {
        // Drops all entries and resets position and length; bookDir and bookName keep their
        // values.
        caches.clear();
        position = 0;
        length = 0;
    }

    /* 某一本书的缓存实体 */
    public class CacheEntry {
        /**
         * Held strongly, so the length survives after the chars are collected.
         */
        private long length;
        private WeakReference<char[]> chars;

        public WeakReference<char[]> getChars() {
            return chars;
        }

        public void setChars(WeakReference<char[]> chars) {
            this.chars = chars;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }
    }

    public static File getBookFile(String bookDir, String bookName) {
        return FileUtils.getFile(Constant.BOOK_CACHE_PATH + bookDir + File.separator + bookName + ".nb");
    }

    /**
     * Sums the size of the folder named after the book under the cache path, not the .nb file
     * alone.
     */
    public static long getBookSize(String bookName) {
        return FileUtils.getFolderSize(FileUtils.getFolder(Constant.BOOK_CACHE_PATH + bookName));
    }

    public static boolean bookExists(String bookDir, String bookName) {
        return new File(Constant.BOOK_CACHE_PATH + bookDir + File.separator + bookName + ".nb").exists();
    }
}
