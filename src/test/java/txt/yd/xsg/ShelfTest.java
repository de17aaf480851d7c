/*
 * Exercises the bookshelf on HomeActivity: first-open recommended books, grid and list modes,
 * pull-to-refresh update marks, pinning, deleting, batch management, offline reading of a cached
 * book, and retrying a failed download. Most tests seed books through shelf(), which turns off
 * recommending, saves the books with CollBookManager and opens home. Assertions then read the
 * shelf adapter through shown() and the stored books back from CollBookManager. Long-press menus
 * are read from ShadowDialog's latest dialog and the overflow menu from the latest PopupWindow, so
 * each helper has to be called right after the action that shows its menu.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.DownloadActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.ManageBookActivity;
import txt.yd.xsg.ui.activity.ReadActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.utils.BookManager;

public class ShelfTest extends AppTest {

    /**
     * Builds a shelf book titled 书 plus its id, with the same lastRead for every book; the refresh
     * test relies on lastChapter, where b02's differing chapter is the one later marked updated.
     */
    private static CollBookBean book(String id, String lastChapter) {
        CollBookBean book = new CollBookBean();
        book.set_id(id);
        book.setTitle("书" + id);
        book.setLastChapter(lastChapter);
        book.setLastRead("2026-01-01T00:00:00");
        return book;
    }

    /**
     * isRecommend is set to false before home opens, so the first-open recommendation adds nothing
     * and the shelf holds only the given books; an empty argument list gives an empty shelf.
     */
    private HomeActivity shelf(CollBookBean... books) throws InterruptedException {
        prefs.putBoolean("isRecommend", false);
        CollBookManager.getInstance().saveCollBooks(Arrays.asList(books));
        HomeActivity home = open(HomeActivity.class);
        run(1500);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static List<CollBookBean> shown(HomeActivity home) {
        return ((BaseRecyclerAdapter<CollBookBean>) adapter(home, R.id.bookself_book_list)).getItems();
    }

    /**
     * Opens the overflow menu and finds a view inside it; it reads the latest popup window, so
     * nothing else may open a popup between the click and the lookup.
     */
    private static View more(HomeActivity home, int id) {
        click(home, R.id.bookself_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void firstOpenShelvesSixRecommendedBooksForTheGenderInAGrid() throws InterruptedException {
        // Gender 2 is stored before the first open, and isRecommend is left at its default so
        // recommending happens.
        prefs.putInt("guide1_gender", 2);
        HomeActivity home = open(HomeActivity.class);
        run(1500);
        int recommended = 0;
        // Books are counted by id number, not by position: b17 becomes 17 after dropping its first
        // character and counts, while b03 would not, so exactly six ids from 15 to 22 must be on
        // the shelf.
        for (CollBookBean book : shown(home)) {
            int id = Integer.parseInt(book.get_id().substring(1));
            recommended += id >= 15 && id <= 22 ? 1 : 0;
        }
        assertEquals(6, recommended);
        assertTrue(recycler(home.findViewById(R.id.bookself_book_list)).getLayoutManager() instanceof GridLayoutManager);
        // Recommending once sets isRecommend to false, so later opens do not add the books again.
        assertFalse(prefs.getBoolean("isRecommend", true));
    }

    @Test
    public void modeSwitchShowsAListAndIsRemembered() throws InterruptedException {
        HomeActivity home = shelf(book("b01", "第三章 转机"));
        // One tap on the mode item switches to a list layout, the pin marker of the unpinned book
        // is gone, and a newly opened home keeps the list layout.
        more(home, R.id.dilao_modeset).performClick();
        assertFalse(recycler(home.findViewById(R.id.bookself_book_list)).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, item(home.findViewById(R.id.bookself_book_list), 0).findViewById(R.id.item_bs_to_top).getVisibility());
        HomeActivity again = open(HomeActivity.class);
        assertFalse(recycler(again.findViewById(R.id.bookself_book_list)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void pullToRefreshMarksBooksWithNewChapters() throws Exception {
        HomeActivity home = shelf(book("b01", "第三章 转机"), book("b02", "第二章 风起"));
        // SwipeRefreshLayout keeps its listener in a private field, so reflection fetches it and
        // onRefresh is called directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.bookself_book_list))).onRefresh();
        run(2000);
        // Of the two books only b02 is marked updated, which gives the toast for one book; b01
        // stays unmarked.
        assertEquals("有1本书有更新章节", ShadowToast.getTextOfLatestToast());
        assertTrue(CollBookManager.getInstance().getCollBook("b02").isUpdate());
        assertFalse(CollBookManager.getInstance().getCollBook("b01").isUpdate());
    }

    private static void longPress(HomeActivity home, int pos) {
        item(home.findViewById(R.id.bookself_book_list), pos).performLongClick();
    }

    private static void pin(HomeActivity home, int pos) {
        longPress(home, pos);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_bookshelf_settop).performClick();
    }

    @Test
    public void longPressPinsOneBookFirstThroughARefreshAndUnpins() throws Exception {
        HomeActivity home = shelf(book("b01", "第三章 转机"), book("b02", "第三章 转机"));
        // The id at position 1 is read first, because pinning moves that book to position 0.
        String second = shown(home).get(1).get_id();
        pin(home, 1);
        assertEquals(second, shown(home).get(0).get_id());
        assertEquals(2, shown(home).size());
        // A refresh must keep the pinned book first with its pin marker visible, and the count
        // must stay at two.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.bookself_book_list))).onRefresh();
        run(2000);
        assertEquals(second, shown(home).get(0).get_id());
        assertEquals(View.VISIBLE, item(home.findViewById(R.id.bookself_book_list), 0).findViewById(R.id.item_bs_to_top).getVisibility());
        // Pinning a second book is refused with a toast; long-pressing the pinned book at position
        // 0 and choosing pin again clears its stored top flag without removing any book.
        pin(home, 1);
        assertEquals("只能置顶一本", ShadowToast.getTextOfLatestToast());
        pin(home, 0);
        assertFalse(CollBookManager.getInstance().getCollBook(second).getIsTop());
        assertEquals(2, shown(home).size());
    }

    @Test
    public void longPressDeletesAfterConfirmingAndOpensDetails() throws InterruptedException {
        HomeActivity home = shelf(book("b01", "a"), book("b02", "b"));
        // The first id is read after the long press but before deleting; the delete item opens a
        // confirm dialog whose positive button removes the book from storage and from the shelf.
        longPress(home, 0);
        String first = shown(home).get(0).get_id();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_bookshelf_delect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
        assertNull(CollBookManager.getInstance().getCollBook(first));
        assertEquals(1, shown(home).size());
        longPress(home, 0);
        // The details item of the remaining book opens BookDetialActivity with that book's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_bookshelf_detial).performClick();
        assertEquals(shown(home).get(0).get_id(), follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void emptyShelfAddBooksOpensTheStoreTab() throws InterruptedException {
        // With no books the empty view shows; its add button switches to the store tab, and manage
        // from the overflow menu only shows a toast.
        HomeActivity home = shelf();
        assertEquals(View.VISIBLE, home.findViewById(R.id.refresh_empty).getVisibility());
        click(home, R.id.refresh_add_books);
        run(500);
        assertTrue(((RadioButton) home.findViewById(R.id.home_tab_store)).isChecked());
        more(home, R.id.dialog_manage).performClick();
        assertEquals("您的书架上没有可管理的书", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchManageDeletesTickedBooks() throws InterruptedException {
        HomeActivity home = shelf(book("b01", "a"), book("b02", "b"));
        // Ticks the first book in the manage list and deletes it; storage and the manage list both
        // drop from two books to one.
        more(home, R.id.dialog_manage).performClick();
        ManageBookActivity manage = follow(ManageBookActivity.class);
        clickItem(manage.findViewById(R.id.manage_list), 0);
        click(manage, R.id.manage_delete);
        assertEquals(1, CollBookManager.getInstance().getCollBooks().size());
        assertEquals(1, adapter(manage, R.id.manage_list).getItemCount());
    }

    // The first shelf book's details, opened from its long-press menu.
    private static BookDetialActivity details(HomeActivity home) throws InterruptedException {
        longPress(home, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_bookshelf_detial).performClick();
        BookDetialActivity detail = follow(BookDetialActivity.class);
        // Waits until the title text is non-empty before handing the screen back.
        runUntil(() -> ((TextView) detail.findViewById(R.id.detial_title)).length() > 0);
        return detail;
    }

    @Test
    public void aBookCachedFromItsDetailsIsReadOfflineFromTheShelf() throws InterruptedException {
        // Caching b03 from its details writes it locally; the wait ends when BookManager reports
        // the book with its last chapter present.
        HomeActivity home = shelf(book("b03", "第三章 转机"));
        BookDetialActivity detail = details(home);
        click(detail, R.id.detial_download_rl);
        runUntil(() -> BookManager.bookExists("b03", "第三章 转机"));
        more(home, R.id.dialog_download).performClick();
        DownloadActivity downloads = follow(DownloadActivity.class);
        // The download list's first row must then read 缓存完成.
        run(500);
        assertEquals("缓存完成", ((TextView) item(downloads.findViewById(R.id.download_list), 0)
                .findViewById(R.id.download_tv_tip)).getText().toString());
        // With the server stopped, opening the book from the shelf must still fill the category
        // list with three chapters, so they come from the local copy.
        BookServer.stopRunning();
        clickItem(home.findViewById(R.id.bookself_book_list), 0);
        ReadActivity read = follow(ReadActivity.class);
        runUntil(() -> ((ListView) read.findViewById(R.id.read_iv_category)).getCount() == 3);
        assertEquals(3, ((ListView) read.findViewById(R.id.read_iv_category)).getCount());
    }

    @Test
    public void readingMinutesAndNoAdsOnAFreshInstall() throws InterruptedException {
        // A stored _end_user_read of 150 must show as 2 on the shelf, and the ad list stays
        // hidden.
        prefs.putLong("_end_user_read", 150);
        HomeActivity home = shelf(book("b01", "a"));
        assertEquals("2", ((TextView) home.findViewById(R.id.bookshelf_minute)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.bookself_ad_list).getVisibility());
    }

    @Test
    public void aFailedDownloadRetriedFromTheListShowsItsSize() throws Exception {
        HomeActivity home = shelf(book("b11", "x"));
        BookDetialActivity detail = details(home);
        // The server is stopped after the details have loaded but before download is tapped, so
        // the queued download ends as 缓存失败.
        run(500);
        BookServer.stopRunning();
        click(detail, R.id.detial_download_rl);
        more(home, R.id.dialog_download).performClick();
        DownloadActivity downloads = follow(DownloadActivity.class);
        View list = downloads.findViewById(R.id.download_list);
        // The row index is fixed from the count at this point and reused after the retry, which
        // stays in the same row.
        int row = adapter(downloads, R.id.download_list).getItemCount() - 1;
        runUntil(() -> tip(list, row).equals("缓存失败"));
        assertEquals(View.GONE, item(list, row).findViewById(R.id.download_tv_msg).getVisibility());
        // AppHost.boot runs before the row is tapped to retry; the row must then reach 缓存完成 with
        // its message view visible, while it was hidden after the failure.
        AppHost.boot();
        clickItem(list, row);
        runUntil(() -> tip(list, row).equals("缓存完成"));
        assertEquals(View.VISIBLE, item(list, row).findViewById(R.id.download_tv_msg).getVisibility());
    }

    // The last task is the one queued last.
    private static String tip(View downloads, int row) {
        // Reads one download row's status text; callers compare it exactly, so their waits end
        // only on that exact status.
        return ((TextView) item(downloads, row).findViewById(R.id.download_tv_tip)).getText().toString();
    }
}
