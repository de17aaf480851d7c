/*
 * Drives the three-screen onboarding flow under Robolectric: picking a sex on the first screen,
 * ticking interest tags on the second, and keeping or dropping recommended books on the third. The
 * guide3 helper walks the whole path, so every third-screen test starts from the same state. The
 * error tests instead open the third screen directly, with an intent that carries the tag list.
 * Results are checked afterwards through the CollBookManager singleton and the shared prefs.
 * Outages are made with BookServer.stopRunning and ended with AppHost.boot, so the retry path is
 * exercised against the same local server.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.GuideTagBean;
import txt.yd.xsg.model.bean.packages.GuideRecomBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.activity.GuideActivity1;
import txt.yd.xsg.ui.activity.GuideActivity2;
import txt.yd.xsg.ui.activity.GuideActivity3;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.adapter.GuideRecomAdapter;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class GuideTest extends AppTest {

    /**
     * Reaches the third screen the way a user would. Each tag becomes a row position by its index
     * in the male list's fixed order, so tags must be spelled exactly as listed. For example,
     * ("玄幻", "仙侠") clicks positions 0 and 2.
     */
    private GuideActivity3 guide3(String... tags) throws InterruptedException {
        GuideActivity1 guide1 = open(GuideActivity1.class);
        click(guide1, R.id.guide1_male);
        GuideActivity2 guide2 = follow(GuideActivity2.class);
        for (String tag : tags) {
            clickItem(guide2.findViewById(R.id.guide2_man), Arrays.asList("玄幻", "都市", "仙侠", "历史", "游戏", "灵异").indexOf(tag));
        }
        click(guide2, R.id.guide2_tonext);
        GuideActivity3 guide3 = follow(GuideActivity3.class);
        // Gives the recommendation load 1500 ms to settle before callers read the book list.
        run(1500);
        return guide3;
    }

    @Test
    public void tagsAreLimitedToFiveAndNeeded() {
        GuideActivity2 guide2 = open(GuideActivity2.class);
        // Pressing next with no tag ticked must be refused with a toast. This is checked before
        // any tag is ticked, so that toast is the latest one.
        click(guide2, R.id.guide2_tonext);
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        // Six clicks on the female list: the sixth is refused, which leaves the limit toast as the
        // latest one.
        for (int i = 0; i < 6; i++) {
            clickItem(guide2.findViewById(R.id.guide2_woman), i);
        }
        assertEquals("最多只能选5项", ShadowToast.getTextOfLatestToast());
        // Unticking position 0 drops the count from 5 to 4, so ticking position 5 is accepted and
        // brings the total back to 5.
        clickItem(guide2.findViewById(R.id.guide2_woman), 0);
        clickItem(guide2.findViewById(R.id.guide2_woman), 5);
        assertEquals(5, countChecked(guide2));
    }

    /**
     * Sums ticked tags over all three lists, so the limit of five is checked across lists rather
     * than per list.
     */
    private static int countChecked(GuideActivity2 guide2) {
        int checked = 0;
        for (int id : new int[]{R.id.guide2_man, R.id.guide2_woman, R.id.guide2_publish}) {
            for (Object tag : ((BaseRecyclerAdapter<?>) adapter(guide2, id)).getItems()) {
                checked += ((GuideTagBean) tag).isChecked() ? 1 : 0;
            }
        }
        return checked;
    }

    @Test
    public void pickedBooksGoOnTheShelf() throws InterruptedException {
        GuideActivity3 guide3 = guide3("玄幻", "仙侠");
        GuideRecomAdapter books = (GuideRecomAdapter) adapter(guide3, R.id.guide3_book_list);
        // Two tags yield four recommended books from the local server, and every one must start
        // ticked.
        assertEquals(4, books.getItemSize());
        for (GuideRecomBean book : books.getItems()) {
            assertTrue(book.isCheck());
        }
        // Unticking book 0 before confirming shows that only ticked books are saved: book 0 must
        // be absent afterwards and book 1 present.
        books.getItems().get(0).setCheck(false);
        click(guide3, R.id.guide3_tobook);
        assertEquals(HomeActivity.class.getName(), shadowOf(guide3).getNextStartedActivity().getComponent().getClassName());
        // Confirming the guide clears the first-launch flag, whose stored default here is true.
        assertFalse(prefs.getBoolean("isLaunchFrist", true));
        assertNull(CollBookManager.getInstance().getCollBook(books.getItems().get(0).get_id()));
        assertNotNull(CollBookManager.getInstance().getCollBook(books.getItems().get(1).get_id()));
    }

    @Test
    public void cancelSavesNothing() throws InterruptedException {
        GuideActivity3 guide3 = guide3("都市");
        click(guide3, R.id.guide3_cancel);
        assertTrue(guide3.isFinishing());
        // Cancelling finishes the screen, and the sample id b07 must not be on the shelf
        // afterwards.
        assertNull(CollBookManager.getInstance().getCollBook("b07"));
    }

    @Test
    public void serverDownShowsErrorThenReloads() throws Exception {
        // With the server stopped, the first load fails and the error view shows. After restart,
        // tapping that same view must reload the list.
        BookServer.stopRunning();
        GuideActivity3 guide3 = open(GuideActivity3.class, new Intent(guide3App(), GuideActivity3.class)
                .putStringArrayListExtra(GuideActivity3.GUIDE_RECOMMEND_TAG, new ArrayList<>(Arrays.asList("玄幻"))));
        run(1500);
        assertEquals(View.VISIBLE, guide3.findViewById(R.id.refresh_error).getVisibility());
        AppHost.boot();
        run(1000);
        click(guide3, R.id.refresh_error);
        // Waits on the adapter count instead of a fixed delay, because the reload finishes
        // asynchronously.
        runUntil(() -> adapter(guide3, R.id.guide3_book_list).getItemCount() > 0);
        assertEquals(View.VISIBLE, guide3.findViewById(R.id.guide3_book_list).getVisibility());
    }

    private static Context guide3App() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aBookWithoutARatingIsListed() throws Exception {
        // The only book in the reply has no rating field. The screen must still list it, and
        // fetching row 0 binds that row, so the test fails if binding a book without a rating
        // throws.
        serveOnly("{\"ok\":true,\"books\":[{\"_id\":\"x1\",\"title\":\"无评分\"}]}");
        GuideActivity3 guide3 = open(GuideActivity3.class, new Intent(guide3App(), GuideActivity3.class)
                .putStringArrayListExtra(GuideActivity3.GUIDE_RECOMMEND_TAG, new ArrayList<>(Arrays.asList("玄幻"))));
        run(1500);
        assertEquals(1, ((GuideRecomAdapter) adapter(guide3, R.id.guide3_book_list)).getItemSize());
        item(guide3.findViewById(R.id.guide3_book_list), 0);
    }
}
