/*
 * Keeps one lazily created SQLiteOpenHelper for books.db at version 1, and each query and write
 * runs under that instance's lock, so calls from different threads go one at a time. queryBooks
 * maps each coll_book row onto a CollBookBean, turning the 0/1 integer columns back into booleans.
 * A book's chapter rows are written by saveChapters and read back in saved order by
 * getBookChapters. Tables with a primary key (books, reading records, search text) are written
 * with CONFLICT_REPLACE, so saving the same key again overwrites the row. Chapter text goes to
 * files through saveChapterContent, outside the database and its lock.
 */
package txt.yd.xsg.model.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.Single;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.App;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.utils.BookManager;

/**
 * The app's own store: the shelf books, their chapters, the reading positions and the search
 * history, in one SQLite database. Chapter text is kept in files (BookManager's paths).
 */
public class CollBookManager extends SQLiteOpenHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process; the helper opens
     * or creates the database only on the first getReadableDatabase or getWritableDatabase call.
     */
    private static CollBookManager instance;

    private CollBookManager() {
        // At version 1, onCreate runs only when books.db does not exist yet, so changing the table
        // definitions there has no effect on a database that is already created unless the version
        // number is raised.
        super(App.getContext(), "books.db", null, 1);
    }

    /**
     * Synchronized so that two threads reaching first use together cannot create two helpers.
     */
    public static synchronized CollBookManager getInstance() {
        if (instance == null) {
            instance = new CollBookManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans live in INTEGER columns as 1 or 0; last_read and updated are TEXT, so ordering
        // by last_read compares strings, not numbers.
        db.execSQL("CREATE TABLE coll_book (_id TEXT PRIMARY KEY, title TEXT, author TEXT, short_intro TEXT, cover TEXT,"
                + " has_cp INTEGER, lately_follower INTEGER, retention_ratio TEXT, updated TEXT, last_read TEXT,"
                + " chapters_count INTEGER, last_chapter TEXT, is_update INTEGER, is_local INTEGER, is_top INTEGER)");
        // There is no primary key, so a book's chapters are found only by book_id, and idx keeps
        // their list position because the rows have no other order.
        db.execSQL("CREATE TABLE book_chapter (book_id TEXT, id TEXT, link TEXT, title TEXT, unreadble INTEGER, idx INTEGER)");
        // Keyed by book_id, so there is one row per book and each save replaces it.
        db.execSQL("CREATE TABLE book_record (book_id TEXT PRIMARY KEY, chapter INTEGER, page_pos INTEGER)");
        // Keyed by the search text, so the same text is never stored twice.
        db.execSQL("CREATE TABLE search_record (search_content TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The pinned book first, then the most recently read.
    public synchronized List<CollBookBean> getCollBooks() {
        return queryBooks(null, null);
    }

    public synchronized CollBookBean getCollBook(String id) {
        // _id is the primary key, so the list holds zero or one book; null means no stored book
        // has this id.
        List<CollBookBean> books = queryBooks("_id = ?", new String[]{id});
        return books.isEmpty() ? null : books.get(0);
    }

    /**
     * where and args go straight to SQLite, and null for both selects every row. No chapter list
     * is set on the returned books; getBookChapters reads those. The cursor is closed by
     * try-with-resources even if mapping throws.
     */
    private List<CollBookBean> queryBooks(String where, String[] args) {
        List<CollBookBean> books = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("coll_book", null, where, args, null, null, "is_top DESC, last_read DESC")) {
            while (c.moveToNext()) {
                CollBookBean book = new CollBookBean();
                book.set_id(c.getString(c.getColumnIndex("_id")));
                book.setTitle(c.getString(c.getColumnIndex("title")));
                book.setAuthor(c.getString(c.getColumnIndex("author")));
                book.setShortIntro(c.getString(c.getColumnIndex("short_intro")));
                book.setCover(c.getString(c.getColumnIndex("cover")));
                // saveCollBook stores 1 or 0, and any other value reads back as false.
                book.setHasCp(c.getInt(c.getColumnIndex("has_cp")) == 1);
                book.setLatelyFollower(c.getInt(c.getColumnIndex("lately_follower")));
                book.setRetentionRatio(c.getString(c.getColumnIndex("retention_ratio")));
                book.setUpdated(c.getString(c.getColumnIndex("updated")));
                book.setLastRead(c.getString(c.getColumnIndex("last_read")));
                book.setChaptersCount(c.getInt(c.getColumnIndex("chapters_count")));
                book.setLastChapter(c.getString(c.getColumnIndex("last_chapter")));
                book.setUpdate(c.getInt(c.getColumnIndex("is_update")) == 1);
                book.setLocal(c.getInt(c.getColumnIndex("is_local")) == 1);
                book.setIsTop(c.getInt(c.getColumnIndex("is_top")) == 1);
                books.add(book);
            }
        }
        return books;
    }

    /**
     * CONFLICT_REPLACE removes any row with the same _id and inserts this one, so every column,
     * including last_read and is_top, takes the bean's current value.
     */
    public synchronized void saveCollBook(CollBookBean book) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("_id", book.get_id());
        v.put("title", book.getTitle());
        v.put("author", book.getAuthor());
        v.put("short_intro", book.getShortIntro());
        v.put("cover", book.getCover());
        v.put("has_cp", book.isHasCp() ? 1 : 0);
        v.put("lately_follower", book.getLatelyFollower());
        v.put("retention_ratio", book.getRetentionRatio());
        v.put("updated", book.getUpdated());
        v.put("last_read", book.getLastRead());
        v.put("chapters_count", book.getChaptersCount());
        v.put("last_chapter", book.getLastChapter());
        v.put("is_update", book.isUpdate() ? 1 : 0);
        v.put("is_local", book.isLocal() ? 1 : 0);
        v.put("is_top", book.getIsTop() ? 1 : 0);
        db.insertWithOnConflict("coll_book", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        // A null chapter list leaves the stored chapters untouched, while a non-null list, even an
        // empty one, replaces all of them.
        if (book.getBookChapters() != null) {
            saveChapters(db, book.get_id(), book.getBookChapters());
        }
    }

    /**
     * One transaction covers the whole list. saveCollBook's getWritableDatabase returns the same
     * open database, so its writes join this transaction, and the reentrant lock lets the nested
     * synchronized call proceed. If any save throws, endTransaction runs without
     * setTransactionSuccessful and none of the books are kept.
     */
    public synchronized void saveCollBooks(List<CollBookBean> books) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (CollBookBean book : books) {
                saveCollBook(book);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // The book and its chapter list; its cached chapter text stays.
    public synchronized void deleteCollBook(CollBookBean book) {
        // The reading position in book_record stays; deleteBookRecord removes it separately.
        getWritableDatabase().delete("coll_book", "_id = ?", new String[]{book.get_id()});
        getWritableDatabase().delete("book_chapter", "book_id = ?", new String[]{book.get_id()});
    }

    public synchronized void deleteBookRecord(String bookId) {
        getWritableDatabase().delete("book_record", "book_id = ?", new String[]{bookId});
    }

    public synchronized void saveBookRecord(String bookId, int chapter, int pagePos) {
        ContentValues v = new ContentValues();
        v.put("book_id", bookId);
        v.put("chapter", chapter);
        v.put("page_pos", pagePos);
        // One position per book, so saving replaces the previous chapter and page.
        getWritableDatabase().insertWithOnConflict("book_record", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // The chapter and page where the book was left, or null when it has not been read.
    public synchronized int[] getBookRecord(String bookId) {
        try (Cursor c = getReadableDatabase().query("book_record", new String[]{"chapter", "page_pos"}, "book_id = ?",
                new String[]{bookId}, null, null, null)) {
            // Index 0 is the chapter and index 1 the page position, in the column order requested
            // above.
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1)} : null;
        }
    }

    public Single<List<BookChapterBean>> getBookChaptersInRx(String bookId) {
        // fromCallable runs the query only when the Single is subscribed, on whatever thread the
        // subscriber chooses, since no scheduler is set here; the lock is taken at that point, not
        // when this method returns.
        return Single.fromCallable(() -> getBookChapters(bookId));
    }

    /**
     * Rows come back sorted by idx, the list position saveChapters wrote, so the order matches the
     * saved list. book_id is not selected, so each bean is given the argument instead.
     */
    private synchronized List<BookChapterBean> getBookChapters(String bookId) {
        List<BookChapterBean> chapters = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("book_chapter", new String[]{"id", "link", "title", "unreadble"},
                "book_id = ?", new String[]{bookId}, null, null, "idx")) {
            while (c.moveToNext()) {
                BookChapterBean chapter = new BookChapterBean();
                chapter.setBookId(bookId);
                chapter.setId(c.getString(0));
                chapter.setLink(c.getString(1));
                chapter.setTitle(c.getString(2));
                chapter.setUnreadble(c.getInt(3) == 1);
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    public synchronized void saveBookChapters(List<BookChapterBean> chapters) {
        // The book id is taken from the first chapter and every chapter is filed under it; an
        // empty list throws IndexOutOfBoundsException at get(0).
        saveChapters(getWritableDatabase(), chapters.get(0).getBookId(), chapters);
    }

    /**
     * Replaces a book's chapters: every row for bookId is deleted first, then each chapter is
     * inserted with idx set to its position, so a list [A, B, C] gets idx 0, 1 and 2. Called only
     * from synchronized methods, which already hold the lock, and from saveCollBooks it runs
     * inside that transaction.
     */
    private void saveChapters(SQLiteDatabase db, String bookId, List<BookChapterBean> chapters) {
        db.delete("book_chapter", "book_id = ?", new String[]{bookId});
        for (int i = 0; i < chapters.size(); i++) {
            BookChapterBean chapter = chapters.get(i);
            ContentValues v = new ContentValues();
            v.put("book_id", bookId);
            v.put("id", chapter.getId());
            v.put("link", chapter.getLink());
            v.put("title", chapter.getTitle());
            v.put("unreadble", chapter.isUnreadble() ? 1 : 0);
            v.put("idx", i);
            db.insert("book_chapter", null, v);
        }
    }

    /**
     * Not synchronized and touches no database. FileWriter truncates an existing file, so a
     * chapter saved again is overwritten. An IOException is printed and swallowed, so the caller
     * cannot tell that the write failed.
     */
    public void saveChapterContent(String bookId, String chapterTitle, String content) {
        try (Writer writer = new FileWriter(BookManager.getBookFile(bookId, chapterTitle))) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<SearchRecordBean> getSearchRecords() {
        List<SearchRecordBean> records = new ArrayList<>();
        // Newest first, ordered by time descending.
        try (Cursor c = getReadableDatabase().query("search_record", null, null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                SearchRecordBean record = new SearchRecordBean();
                record.setSearchContent(c.getString(c.getColumnIndex("search_content")));
                record.setTime(c.getLong(c.getColumnIndex("time")));
                records.add(record);
            }
        }
        return records;
    }

    public synchronized void saveSearchRecord(SearchRecordBean record) {
        ContentValues v = new ContentValues();
        v.put("search_content", record.getSearchContent());
        v.put("time", record.getTime());
        // Searching the same text again replaces its row, so only the latest time is kept and the
        // entry moves to the top of getSearchRecords.
        getWritableDatabase().insertWithOnConflict("search_record", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteSearchRecords() {
        // A null where clause deletes every row.
        getWritableDatabase().delete("search_record", null, null);
    }
}
