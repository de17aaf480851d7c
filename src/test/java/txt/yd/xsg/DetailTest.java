/*
 * Drives the book detail screen and the screens it opens (the chapter list, the reader and the
 * author's works) against the local book server. detail starts the screen for a book id, follows
 * the started intent and waits until the title, the recommendations and the comments have all
 * loaded. text and items read what the screen shows. Later tests stop the server, or replace it
 * with one that answers every request with a fixed body, to check loading, reloading and parsing.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.DetialCommentBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.activity.AuthorWorksActivity;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.ChapterActivity;
import txt.yd.xsg.ui.activity.ReadActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class DetailTest extends AppTest {

    private BookDetialActivity detail(String id) throws InterruptedException {
        BookDetialActivity.start(RuntimeEnvironment.getApplication(), id);
        BookDetialActivity detail = follow(BookDetialActivity.class);
        // runUntil stops after five seconds without failing, so a screen that never loads fails
        // only in the asserts that follow.
        runUntil(() -> text(detail, R.id.detial_title).length() > 0 && adapter(detail, R.id.detial_recomment).getItemCount() > 0
                && adapter(detail, R.id.detial_comments).getItemCount() > 0);
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Activity screen, int id) {
        return ((BaseRecyclerAdapter<T>) adapter(screen, id)).getItems();
    }

    @Test
    public void detailShowsTheServersBook() throws InterruptedException {
        BookDetialActivity detail = detail("b15");
        assertEquals("凤临天下", text(detail, R.id.detial_title));
        assertEquals("素心", text(detail, R.id.detial_author));
        assertEquals("古代言情", text(detail, R.id.detial_tag));
        // The score text holds more than the number, so the test checks only that it contains the
        // number.
        assertTrue(text(detail, R.id.detial_score).contains("8.9"));
        assertTrue(text(detail, R.id.detial_intro).contains("沈清辞"));
        assertEquals("第三章 转机", text(detail, R.id.detial_newly_chapter));
        assertTrue(text(detail, R.id.detial_update_time).endsWith("更新"));
        assertEquals(2, adapter(detail, R.id.detial_tags_list).getItemCount());
        assertEquals("素心写得很用心，沈清辞这个人物很立体。", this.<DetialCommentBean>items(detail, R.id.detial_comments).get(0).getContent());
        for (BookListBean book : this.<BookListBean>items(detail, R.id.detial_recomment)) {
            // Each recommended id lies strictly between b15 and b25 in string order, for example
            // b16 to b24.
            assertTrue(book.get_id().compareTo("b15") > 0 && book.get_id().compareTo("b25") < 0);
        }
    }

    @Test
    public void addToShelfSavesTheBook() throws InterruptedException {
        BookDetialActivity detail = detail("b03");
        click(detail, R.id.detial_toshelf_rl);
        // Tapping the shelf row stores the book at once, with no run in between, and switches the
        // icon to the in-shelf drawable.
        assertNotNull(CollBookManager.getInstance().getCollBook("b03"));
        assertEquals(R.drawable.ic_detial_in_bkshelf,
                shadowOf(((ImageView) detail.findViewById(R.id.detial_toshelf)).getDrawable()).getCreatedFromResId());
        // blockingGet waits for the stored chapters; b03 has three, and the reload test below
        // checks that the count stays at three.
        assertEquals(3, CollBookManager.getInstance().getBookChaptersInRx("b03").blockingGet().size());
    }

    @Test
    public void readOpensTheReaderOnTheBook() throws InterruptedException {
        BookDetialActivity detail = detail("b03");
        click(detail, R.id.detial_read);
        // Read starts the reader directly, and the intent carries the book as a parcelable
        // CollBookBean.
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("b03", ((txt.yd.xsg.model.bean.CollBookBean) read.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK)).get_id());
    }

    @Test
    public void chapterListReadsAChapterAndReportsBack() throws InterruptedException {
        BookDetialActivity detail = detail("b03");
        click(detail, R.id.detial_chapter_ll);
        ChapterActivity chapters = follow(ChapterActivity.class);
        runUntil(() -> adapter(chapters, R.id.chapter_list).getItemCount() > 0);
        assertEquals("第二章 风起", this.<BookChapterBean>items(chapters, R.id.chapter_list).get(1).getTitle());
        clickItem(chapters.findViewById(R.id.chapter_list), 1);
        Intent read = shadowOf(chapters).getNextStartedActivity();
        // Row 1 is the second chapter, and the reader gets position 1.
        assertEquals(1, read.getIntExtra(ReadActivity.EXTRA_CHAPTER_POSITION, -1));
        // The reader's result is delivered back to the chapter list, which then sets its own
        // result with the collected flag.
        shadowOf(chapters).receiveResult(read, Activity.RESULT_OK, new Intent().putExtra("result_is_collected", true));
        assertTrue(shadowOf(chapters).getResultIntent().getBooleanExtra("result_is_collected", false));
    }

    @Test
    public void authorOpensTheirBooks() throws InterruptedException {
        BookDetialActivity detail = detail("b01");
        click(detail, R.id.detial_author);
        AuthorWorksActivity author = follow(AuthorWorksActivity.class);
        runUntil(() -> adapter(author, R.id.author_works_list).getItemCount() > 0);
        assertEquals("b01", this.<BookCommListBean>items(author, R.id.author_works_list).get(0).get_id());
        // item lays the list out so the row's views are bound, which lets its follower text be
        // read.
        assertEquals("98000人在追", ((TextView) item(author.findViewById(R.id.author_works_list), 0)
                .findViewById(R.id.ctsub_fellower)).getText().toString());
        // A second screen is created and recreated from the same intent, and it must show the same
        // author title as the first.
        Activity recreated = Robolectric.buildActivity(AuthorWorksActivity.class, author.getIntent()).setup().recreate().get();
        assertEquals(text(author, R.id.author_title), text(recreated, R.id.author_title));
        clickItem(author.findViewById(R.id.author_works_list), 0);
        assertEquals("b01", follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void recommendedBookOpensAndStaysLoadingWhileTheServerIsDown() throws Exception {
        BookDetialActivity detail = detail("b01");
        String next = this.<BookListBean>items(detail, R.id.detial_recomment).get(0).get_id();
        clickItem(detail.findViewById(R.id.detial_recomment), 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(next, intent.getStringExtra("extra_book_id"));
        // The server stops only after the recommended book's intent has been taken, so its detail
        // screen opens with no server.
        BookServer.stopRunning();
        BookDetialActivity failed = open(BookDetialActivity.class, intent);
        run(1500);
        // After 1.5 seconds with no server, the progress bar is expected to stay visible and the
        // error view to stay hidden.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.refresh_loading).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.refresh_error).getVisibility());
        AppHost.boot();
        // With the server back, a new screen from the same intent loads and hides the progress
        // bar.
        BookDetialActivity again = open(BookDetialActivity.class, intent);
        runUntil(() -> text(again, R.id.detial_title).length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.refresh_loading).getVisibility());
    }

    @Test
    public void aReloadKeepsEachChapterAndCommentOnceAndAReviewWithoutAuthorShows() throws Exception {
        BookDetialActivity detail = detail("b03");
        int comments = adapter(detail, R.id.detial_comments).getItemCount();
        // Tapping the error view starts a reload even though the view is hidden; the comment count
        // must not grow, so the reload replaces the comments rather than appending to them.
        click(detail, R.id.refresh_error);
        run(1500);
        assertEquals(comments, adapter(detail, R.id.detial_comments).getItemCount());
        click(detail, R.id.detial_toshelf_rl);
        // Adding to the shelf after the reload still stores three chapters, not six.
        assertEquals(3, CollBookManager.getInstance().getBookChaptersInRx("b03").blockingGet().size());
        // The fixed reply has no books and one review without an author, and the detail screen
        // still lists that review's content.
        serveOnly("{\"ok\":true,\"books\":[],\"reviews\":[{\"_id\":\"r1\",\"content\":\"好看\"}]}");
        BookDetialActivity.start(RuntimeEnvironment.getApplication(), "b03");
        BookDetialActivity noAuthor = follow(BookDetialActivity.class);
        run(1500);
        assertEquals("好看", this.<DetialCommentBean>items(noAuthor, R.id.detial_comments).get(0).getContent());
    }
}
