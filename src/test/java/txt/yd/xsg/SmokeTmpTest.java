package txt.yd.xsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.activity.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    void run(Class<? extends Activity> c, Intent i) throws Exception {
        BookServer.startOnce(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            idle();
            System.out.println("OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }

    Intent in(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void all() throws Exception {
        run(HomeActivity.class, in(HomeActivity.class));
        run(GuideActivity2.class, in(GuideActivity2.class));
        run(GuideActivity3.class, in(GuideActivity3.class).putStringArrayListExtra("tags", new java.util.ArrayList<>(java.util.Arrays.asList("玄幻"))));
        run(BookDetialActivity.class, in(BookDetialActivity.class).putExtra("extra_book_id", "b01"));
        run(SearchBookActivity.class, in(SearchBookActivity.class));
        run(SearchResultActivity.class, in(SearchResultActivity.class).putExtra("search_result", "剑"));
        CollBookBean b = new CollBookBean(); b.set_id("b01"); b.setTitle("九霄剑主");
        run(ReadActivity.class, in(ReadActivity.class).putExtra(ReadActivity.EXTRA_COLL_BOOK, b).putExtra(ReadActivity.EXTRA_IS_COLLECTED, false));
        run(CategorySubActivity.class, in(CategorySubActivity.class));
        run(StoreRankingActivity.class, in(StoreRankingActivity.class));
        run(RankingListActivity.class, in(RankingListActivity.class));
        run(BookLikeListActivity.class, in(BookLikeListActivity.class));
        run(BookLikeSubActivity.class, in(BookLikeSubActivity.class));
        run(BookStoreCommMoreActivity.class, in(BookStoreCommMoreActivity.class));
        run(AuthorWorksActivity.class, in(AuthorWorksActivity.class));
        run(BookChangeSourceActivity.class, in(BookChangeSourceActivity.class).putExtra(ReadActivity.EXTRA_COLL_BOOK, b));
        run(FileSystemActivity.class, in(FileSystemActivity.class));
        run(ManageBookActivity.class, in(ManageBookActivity.class));
        run(DownloadActivity.class, in(DownloadActivity.class));
        run(ChapterActivity.class, in(ChapterActivity.class).putExtra("extra_book_id", "b01").putExtra("extra_coll_book", b));
    }
}
