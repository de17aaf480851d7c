/*
 * Covers importing text files from external storage onto the shelf, and then reading them. Files
 * are created with write, and the shelf is opened with the isRecommend preference off. The import
 * screen is reached through the shelf's popup menu, and shown reads that screen's file list
 * straight from its adapter. The tests check folder order and filtering, scroll restore after
 * going back up, ticking and adding books, paging a local book in the reader, and removing a shelf
 * entry whose file is gone. Native graphics mode gives real layout sizes, which the touch
 * coordinates and page counts depend on.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.activity.FileSystemActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.ReadActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.widget.page.PageLoader;
import txt.yd.xsg.widget.page.PageView;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalTest extends AppTest {

    /**
     * Creates the parent folders first, so nested paths such as Zed/inner.txt work. FileWriter
     * overwrites any existing file, so tests can rewrite a path.
     */
    private static File write(String path, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    private HomeActivity shelf() throws InterruptedException {
        // The preference is written before the shelf activity is created, so the shelf already
        // sees it on its first start.
        prefs.putBoolean("isRecommend", false);
        HomeActivity home = open(HomeActivity.class);
        run(500);
        return home;
    }

    private FileSystemActivity files(HomeActivity home) {
        click(home, R.id.bookself_more);
        // The import entry sits in a popup window, not in the activity's view tree, so it is
        // reached as the latest popup of the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dialog_localimport).performClick();
        return follow(FileSystemActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static List<File> shown(FileSystemActivity files) {
        return ((BaseRecyclerAdapter<File>) adapter(files, R.id.file_system_rv_content)).getItems();
    }

    @Test
    public void browsesFoldersFirstThenBooksAndGoesBackUp() throws Exception {
        // Five entries are created, but the empty text file and the non-txt file must not be
        // listed.
        write("Zed/inner.txt", "第一章 开始\n正文");
        write("b.txt", "正文");
        write("A.txt", "正文");
        write("empty.txt", "");
        write("notes.md", "不是书");
        FileSystemActivity files = files(shelf());
        List<File> root = shown(files);
        // Folders come first, then books: Zed is a folder, so it leads even though it sorts after
        // A.txt and b.txt by name.
        assertEquals("Zed", root.get(0).getName());
        assertEquals("A.txt", root.get(1).getName());
        assertEquals("b.txt", root.get(2).getName());
        assertEquals(3, root.size());
        // A folder row must hide the size field.
        assertFalse(item(files.findViewById(R.id.file_system_rv_content), 0).findViewById(R.id.file_tv_size).isShown());
        // Opening the folder lists its contents, and the back control returns to the three-entry
        // root.
        clickItem(files.findViewById(R.id.file_system_rv_content), 0);
        assertEquals("inner.txt", shown(files).get(0).getName());
        click(files, R.id.file_system_tv_back_last);
        assertEquals(3, shown(files).size());
    }

    @Test
    public void backUpReturnsToTheScrolledPlace() throws Exception {
        // Thirty files in the root and thirty in the Many folder make both levels long enough to
        // scroll.
        for (int i = 10; i < 40; i++) {
            write("a" + i + ".txt", "正文");
            write("Many/b" + i + ".txt", "正文");
        }
        FileSystemActivity files = files(shelf());
        RecyclerView list = recycler(files.findViewById(R.id.file_system_rv_content));
        list.scrollBy(0, 40);
        int place = list.computeVerticalScrollOffset();
        // Position 0 is the Many folder, because folders are listed first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Scrolling inside the folder changes the offset, so the check after going back shows the
        // root's own offset was restored.
        list.scrollBy(0, 600);
        click(files, R.id.file_system_tv_back_last);
        run(100);
        // The offset is estimated from the rows on screen, so it may differ by a few pixels.
        assertEquals(place, list.computeVerticalScrollOffset(), 10);
    }

    @Test
    public void tickedBooksGoOnTheShelfAndShowAsAdded() throws Exception {
        File book = write("b.txt", "正文");
        FileSystemActivity files = files(shelf());
        View row = item(files.findViewById(R.id.file_system_rv_content), 0);
        View box = row.findViewById(R.id.file_cb_select);
        // The tap is aimed 5 px inside the checkbox's top-left corner and sent to the row as a
        // down/up pair, so the row's own touch routing decides what gets ticked.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.getX() + 5, box.getY() + 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, box.getX() + 5, box.getY() + 5, 0));
        run(100);
        // The add button shows the number of ticked files in brackets.
        assertEquals("加入书架(1)", ((Button) files.findViewById(R.id.file_system_btn_add_book)).getText().toString());
        click(files, R.id.file_system_btn_add_book);
        CollBookBean local = CollBookManager.getInstance().getCollBook(book.getAbsolutePath());
        assertTrue(local.isLocal());
        // After adding, the label drops its count, delete is disabled, and the row swaps its
        // checkbox for the added icon.
        assertEquals("加入书架", ((Button) files.findViewById(R.id.file_system_btn_add_book)).getText().toString());
        assertFalse(files.findViewById(R.id.file_system_btn_delete).isEnabled());
        row = item(files.findViewById(R.id.file_system_rv_content), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.file_iv_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.file_cb_select).getVisibility());
        // A second file plus select-all on a fresh screen gives a count of 1, so a book already on
        // the shelf is left out of select-all.
        write("c.txt", "正文");
        FileSystemActivity again = files(shelf());
        click(again, R.id.file_system_cb_selected_all);
        assertEquals("加入书架(1)", ((Button) again.findViewById(R.id.file_system_btn_add_book)).getText().toString());
    }

    @Test
    public void aLocalBookOpensInTheReaderPaged() throws Exception {
        // Three chapters with headings and 30 long lines each; the reader's catalogue must list
        // exactly three.
        StringBuilder text = new StringBuilder();
        for (int c = 1; c <= 3; c++) {
            text.append("第").append(c).append("章 出发\n");
            for (int p = 0; p < 30; p++) {
                text.append("他沿着河岸一直走，直到天黑才找到一处可以过夜的地方。\n");
            }
        }
        File book = write("journey.txt", text.toString());
        FileSystemActivity files = files(shelf());
        clickItem(files.findViewById(R.id.file_system_rv_content), 0);
        click(files, R.id.file_system_btn_add_book);
        HomeActivity home = shelf();
        clickItem(home.findViewById(R.id.bookself_book_list), 0);
        ReadActivity read = follow(ReadActivity.class);
        PageLoader loader = ((PageView) read.findViewById(R.id.read_pv_page)).createPageLoader(null);
        runUntil(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        assertEquals(3, ((ListView) read.findViewById(R.id.read_iv_category)).getCount());
        // Ninety long lines cannot fit on one page, so a next page must exist. A local book's id
        // is its file's absolute path.
        assertTrue(loader.skipToNextPage());
        assertEquals(book.getAbsolutePath(), loader.getCollBook().get_id());
    }

    @Test
    public void aBookWhoseFileIsGoneIsOfferedForRemoval() throws Exception {
        File book = write("gone.txt", "正文");
        FileSystemActivity files = files(shelf());
        clickItem(files.findViewById(R.id.file_system_rv_content), 0);
        click(files, R.id.file_system_btn_add_book);
        // The file is deleted only after the book is on the shelf, so opening it from the shelf
        // meets a missing file.
        book.delete();
        HomeActivity home = shelf();
        // Opening the book raises a dialog. Confirming it, and then a second dialog, each given
        // 200 ms, must remove the shelf entry looked up by its path id.
        clickItem(home.findViewById(R.id.bookself_book_list), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
        assertNull(CollBookManager.getInstance().getCollBook(book.getAbsolutePath()));
    }
}
