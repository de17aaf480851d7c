/*
 * Tests the reading screen end to end: opening a shelf book, turning pages and chapters by
 * tapping, the menus, the chapter drawer, display settings, chapter download, adding an unshelved
 * book on exit, keeping progress, and switching source. Most tests start through shelfReader. It
 * saves a book record, taps the shelf's first row and returns the intent the shelf started, so the
 * reader is launched with the same extras as in the app. shown waits for the loader to reach
 * STATUS_FINISH, and tap touches the page at fractions of its size. pages derives the current
 * chapter's page count from the seek bar.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.local.SettingManager;
import txt.yd.xsg.ui.activity.BookChangeSourceActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.ReadActivity;
import txt.yd.xsg.utils.BookManager;
import txt.yd.xsg.widget.page.PageLoader;
import txt.yd.xsg.widget.page.PageStatus;
import txt.yd.xsg.widget.page.PageView;

// Pages are laid out with real text measures.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTest {

    /**
     * Builds a minimal shelf record holding only an id, a title and a fixed last-read timestamp.
     */
    private static CollBookBean book(String id, String title) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle(title);
        book.setLastRead("2026-01-01T00:00:00");
        return book;
    }

    // How the shelf opens the reader on a shelf book.
    private Intent shelfReader(String id) throws InterruptedException {
        // The book is saved before the shelf opens, so it is row 0. The started intent is returned
        // rather than run, so each caller opens the reader with it in its own way.
        prefs.putBoolean("isRecommend", false);
        CollBookManager.getInstance().saveCollBook(book(id, "书"));
        HomeActivity home = open(HomeActivity.class);
        run(500);
        clickItem(home.findViewById(R.id.bookself_book_list), 0);
        return shadowOf(home).getNextStartedActivity();
    }

    // The reader opened from the shelf, with its first chapter shown.
    private ReadActivity fromShelf(String id) throws InterruptedException {
        return shown(open(ReadActivity.class, shelfReader(id)));
    }

    private static ReadActivity shown(ReadActivity read) throws InterruptedException {
        runUntil(() -> loader(read).getPageStatus() == PageLoader.STATUS_FINISH);
        return read;
    }

    /**
     * Every paging check in this class reads its state through the loader returned by this call.
     */
    private static PageLoader loader(ReadActivity read) {
        return ((PageView) read.findViewById(R.id.read_pv_page)).createPageLoader(null);
    }

    /**
     * xPart and yPart are fractions of the page size: (0.9, 0.1) touches near the top-right
     * corner, and (0.5, 0.5) the centre. The up event follows 50 ms after the down event, at the
     * same point.
     */
    private static void tap(ReadActivity read, float xPart, float yPart) {
        View page = read.findViewById(R.id.read_pv_page);
        float x = page.getWidth() * xPart;
        float y = page.getHeight() * yPart;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The seek bar's max is the last page index, so a max of 4 means 5 pages.
     */
    private static int pages(ReadActivity read) {
        return ((SeekBar) read.findViewById(R.id.read_sb_chapter_progress)).getMax() + 1;
    }

    @Test
    public void openingShowsTheFirstChapterInPagesFromTheServerThenFromTheCache() throws InterruptedException {
        ReadActivity read = fromShelf("b01");
        assertEquals(0, loader(read).getChapterPos());
        CollBookBean book = read.getIntent().getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK);
        assertEquals(book.getTitle(), ((Toolbar) read.findViewById(R.id.toolbar)).getTitle().toString());
        // The first chapter comes from the server, spans more than one page, and is written to the
        // book cache under its title.
        assertTrue(pages(read) > 1);
        assertTrue(BookManager.bookExists("b01", "第一章 初入东方玄幻"));
        StringBuilder cached = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            cached.append("缓存里的段落").append(i).append('\n');
        }
        // The cached chapter is overwritten with 80 short paragraphs. On reopening it must be more
        // than two pages longer, which shows the reader took the cached text rather than fetching
        // again.
        CollBookManager.getInstance().saveChapterContent("b01", "第一章 初入东方玄幻", cached.toString());
        ReadActivity again = shown(open(ReadActivity.class, read.getIntent()));
        assertTrue(pages(again) > pages(read) + 2);
    }

    @Test
    public void pagesTurnIntoTheNextChapterAndNotBeforeTheFirst() throws InterruptedException {
        ReadActivity read = fromShelf("b02");
        // Page positions go 0 → 0 → 1 → 0: a left tap on the first page stays put, a right tap
        // turns forward, and a lower-left tap turns back.
        tap(read, 0.1f, 0.1f);
        assertEquals(0, loader(read).getPagePos());
        tap(read, 0.9f, 0.1f);
        assertEquals(1, loader(read).getPagePos());
        tap(read, 0.1f, 0.9f);
        assertEquals(0, loader(read).getPagePos());
        // From the last page of chapter 0, a forward tap moves into chapter 1 at page 0.
        loader(read).skipToPage(pages(read) - 1);
        tap(read, 0.9f, 0.9f);
        runUntil(() -> loader(read).getChapterPos() == 1 && loader(read).getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader(read).getChapterPos());
        assertEquals(0, loader(read).getPagePos());
    }

    @Test
    public void menuChaptersAndSeekBar() throws Exception {
        ReadActivity read = fromShelf("b03");
        // A centre tap opens both the top and the bottom menus.
        tap(read, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, read.findViewById(R.id.read_abl_top_menu).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.read_ll_bottom_menu).getVisibility());
        SeekBar bar = (SeekBar) read.findViewById(R.id.read_sb_chapter_progress);
        // The progress is set and tracking is then ended by hand, which must move the reader to
        // page 1.
        bar.setProgress(1);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1, loader(read).getPagePos());
        // Stopping the server and deleting the cached second chapter leave nowhere to load it
        // from. The next-chapter button therefore leaves the loader in STATUS_LOADING, and a
        // second press is refused with a toast.
        BookServer.stopRunning();
        BookManager.getBookFile("b03", "第二章 风起").delete();
        click(read, R.id.read_tv_next_chapter);
        assertEquals(PageLoader.STATUS_LOADING, loader(read).getPageStatus());
        click(read, R.id.read_tv_next_chapter);
        assertEquals("请先等待当前章节加载完成", ShadowToast.getTextOfLatestToast());
        AppHost.boot();
        // Going back to the previous chapter must bring the position back to chapter 0.
        click(read, R.id.read_tv_pre_chapter);
        assertEquals(0, loader(read).getChapterPos());
    }

    @Test
    public void drawerListsChaptersMarksTheCurrentAndJumps() throws InterruptedException {
        ReadActivity read = fromShelf("b04");
        click(read, R.id.read_tv_category);
        ListView chapters = (ListView) read.findViewById(R.id.read_iv_category);
        assertEquals(3, chapters.getCount());
        // Position 2 is the third chapter. Once it loads, the drawer row at that position must be
        // marked selected.
        chapters.performItemClick(null, 2, 2);
        runUntil(() -> loader(read).getChapterPos() == 2 && loader(read).getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(2, loader(read).getChapterPos());
        assertTrue(chapters.getAdapter().getView(2, null, chapters).findViewById(R.id.category_tv_chapter).isSelected());
    }

    @Test
    public void nightModeAndSettingsAreAppliedAndRemembered() throws InterruptedException {
        ReadActivity read = fromShelf("b05");
        click(read, R.id.read_tv_night_mode);
        assertTrue(SettingManager.getInstance().isNightMode());
        int before = pages(read);
        int size = SettingManager.getInstance().getTextSize();
        click(read, R.id.read_tv_setting);
        run(300);
        for (int i = 0; i < 10; i++) {
            // Ten plus presses must raise the size by 20, so each press adds 2. The larger text
            // must also spread the chapter over more pages.
            ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_tv_plus).performClick();
        }
        assertEquals(size + 20, SettingManager.getInstance().getTextSize());
        assertTrue(pages(read) > before);
        RecyclerView swatches = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_rv_bg);
        // There is one swatch for each PageStatus value, and picking position 3 must store BG_3.
        assertEquals(PageStatus.values().length, swatches.getChildCount());
        clickItem(swatches, 3);
        assertEquals(PageStatus.BG_3, SettingManager.getInstance().getPageStyle());
        run(100);
        // After a short pause for rebinding, the picked swatch shows its check mark with a
        // drawable set.
        ImageView mark = (ImageView) swatches.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.read_bg_iv_checked);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertNotNull(mark.getDrawable());
    }

    @Test
    public void downloadQueuesTheBooksChapters() throws InterruptedException {
        ReadActivity read = fromShelf("b06");
        click(read, R.id.read_tv_download);
        // The download counts as done once the third chapter's file exists in the book cache.
        runUntil(() -> BookManager.bookExists("b06", "第三章 转机"));
        assertTrue(BookManager.bookExists("b06", "第三章 转机"));
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddIt() throws InterruptedException {
        // The book is opened directly rather than from the shelf. Leaving then prompts to add it,
        // and confirming saves b07 and finishes the reader.
        ReadActivity.start(RuntimeEnvironment.getApplication(), book("b07", "我的城市烟火"), false);
        ReadActivity read = shown(follow(ReadActivity.class));
        read.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
        assertNotNull(CollBookManager.getInstance().getCollBook("b07"));
        assertTrue(read.isFinishing());
    }

    @Test
    public void progressAndReadingTimeAreKept() throws InterruptedException {
        Intent intent = shelfReader("b08");
        // The controller is kept so the test can move the activity to pause and stop itself after
        // leaving.
        ActivityController<ReadActivity> controller =
                Robolectric.buildActivity(ReadActivity.class, intent).setup();
        ReadActivity read = shown(controller.get());
        loader(read).skipToChapter(1);
        runUntil(() -> loader(read).getChapterPos() == 1 && loader(read).getPageStatus() == PageLoader.STATUS_FINISH);
        loader(read).skipToPage(1);
        // The stored reading time is seeded at 60, so the check after stop shows it was kept or
        // increased, not reset.
        prefs.putLong("_end_user_read", 60);
        read.onBackPressed();
        controller.pause().stop();
        assertTrue(prefs.getLong("_end_user_read", 0) >= 60);
        // Reopening with the same intent must resume at chapter 1, page 1.
        ReadActivity again = shown(open(ReadActivity.class, read.getIntent()));
        assertEquals(1, loader(again).getChapterPos());
        assertEquals(1, loader(again).getPagePos());
    }

    @Test
    public void changeSourceReopensTheReaderOnTheChosenSource() throws Exception {
        ReadActivity read = fromShelf("b09");
        click(read, R.id.read_tv_change_resource);
        BookChangeSourceActivity sources = follow(BookChangeSourceActivity.class);
        runUntil(() -> adapter(sources, R.id.changesource_contentlist).getItemCount() > 0);
        assertEquals(3, adapter(sources, R.id.changesource_contentlist).getItemCount());
        clickItem(sources.findViewById(R.id.changesource_contentlist), 2);
        Intent next = shadowOf(sources).getNextStartedActivity();
        // Picking the third source starts the reader with source type 1 in its extras.
        assertEquals(1, next.getIntExtra(ReadActivity.EXTRA_SOURCE_TYPE, 0));
        ReadActivity onSource = shown(open(ReadActivity.class, next));
        // That source's chapter is cached under the id b09-s2, and on this source the ad areas
        // stay hidden.
        assertTrue(BookManager.bookExists("b09-s2", "第一章 初入官场沉浮"));
        assertEquals(View.GONE, onSource.findViewById(R.id.read_bottom_adview_rl).getVisibility());
        assertFalse(onSource.findViewById(R.id.read_center_adview_ll).getVisibility() == View.VISIBLE);
        // Opening that source with the server stopped, and again when the reply has no chapters,
        // must both end in STATUS_ERROR.
        BookServer.stopRunning();
        ReadActivity offline = open(ReadActivity.class, next);
        run(1000);
        assertEquals(PageLoader.STATUS_ERROR, loader(offline).getPageStatus());
        serveOnly("{\"ok\":true}");
        ReadActivity noChapters = open(ReadActivity.class, next);
        run(1000);
        assertEquals(PageLoader.STATUS_ERROR, loader(noChapters).getPageStatus());
    }
}
