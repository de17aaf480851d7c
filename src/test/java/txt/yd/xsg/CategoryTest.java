/*
 * Checks the category tab against the local book server. It covers the three pages chosen by the
 * man, woman and publish radio buttons, a category's sub-screen with its sort buttons and minor
 * categories, the search entry, and the error view shown while the server is down. page switches
 * pages by radio button and waits until the page's list fills or its error view shows. items reads
 * the rows straight from the adapter.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.CategorySubActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class CategoryTest extends AppTest {

    private static View page(HomeActivity home, int radioId, int index) throws InterruptedException {
        click(home, radioId);
        // The category tab's fragment is found by its tag, and its child fragments hold one page
        // per radio button, at indexes 0 to 2.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_2");
        View page = tab.getChildFragmentManager().getFragments().get(index).getView();
        // Every page uses the id category_man_list for its list, so one lookup serves all three;
        // the wait ends after five seconds even if neither condition holds.
        runUntil(() -> items(page.findViewById(R.id.category_man_list)).size() > 0
                || page.findViewById(R.id.refresh_error).getVisibility() == View.VISIBLE);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(View list) {
        // Unchecked cast: T is whatever row type the caller names, and it is checked only when a
        // row is read.
        return ((BaseRecyclerAdapter<T>) recycler(list).getAdapter()).getItems();
    }

    @Test
    public void eachAudienceShowsItsCategoriesAndTotal() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_category);
        View male = page(home, R.id.category_man_rb, 0);
        List<BookSortBean> sorts = items(male.findViewById(R.id.category_man_list));
        assertEquals(14, sorts.size());
        assertEquals("玄幻", sorts.get(0).getName());
        assertEquals(2, sorts.get(0).getBookCount());
        assertEquals("14", ((TextView) male.findViewById(R.id.man_ct_number)).getText().toString());
        assertEquals(12, items(page(home, R.id.category_woman_rb, 1).findViewById(R.id.category_man_list)).size());
        View press = page(home, R.id.category_publish_rb, 2);
        assertEquals(10, items(press.findViewById(R.id.category_man_list)).size());
        // The publish page's number is 6 while its list has 10 rows, so the label does not simply
        // count the rows.
        assertEquals("6", ((TextView) press.findViewById(R.id.man_ct_number)).getText().toString());
    }

    private CategorySubActivity category(String name) throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_category);
        View male = page(home, R.id.category_man_rb, 0);
        List<BookSortBean> sorts = items(male.findViewById(R.id.category_man_list));
        // Every row whose name matches is clicked; if none matches, follow fails because no screen
        // was started.
        for (int i = 0; i < sorts.size(); i++) {
            if (sorts.get(i).getName().equals(name)) {
                clickItem(male.findViewById(R.id.category_man_list), i);
            }
        }
        CategorySubActivity sub = follow(CategorySubActivity.class);
        // Gives the sub-screen time to fetch its minor categories and books.
        run(1500);
        return sub;
    }

    @Test
    public void aCategoryListsItsMinorsAndBooksInTheChosenOrder() throws InterruptedException {
        CategorySubActivity sub = category("仙侠");
        List<String> minors = items(sub.findViewById(R.id.ctsub_sub_title_list));
        assertEquals("全部", minors.get(0));
        assertTrue(minors.contains("古典仙侠"));
        List<BookCommListBean> books = items(sub.findViewById(R.id.ctsub_content_list));
        // In the default order b05 comes first of two books, and the finish button narrows the
        // list to b06 alone.
        assertEquals("b05", books.get(0).get_id());
        assertEquals(2, books.size());
        click(sub, R.id.ctsub_finish_rb);
        run(1000);
        assertEquals("b06", this.<BookCommListBean>items(sub.findViewById(R.id.ctsub_content_list)).get(0).get_id());
        assertEquals(1, items(sub.findViewById(R.id.ctsub_content_list)).size());
        click(sub, R.id.ctsub_hot_rb);
        // Back on hot, choosing 修真文明 leaves only b05, and clicking it opens its detail with the id
        // as the extra.
        clickItem(sub.findViewById(R.id.ctsub_sub_title_list), minors.indexOf("修真文明"));
        run(1000);
        List<BookCommListBean> minor = items(sub.findViewById(R.id.ctsub_content_list));
        assertEquals(1, minor.size());
        assertEquals("b05", minor.get(0).get_id());
        clickItem(sub.findViewById(R.id.ctsub_content_list), 0);
        assertEquals("b05", follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void searchIconOpensSearch() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_category);
        click(home, R.id.category_search);
        follow(SearchBookActivity.class);
    }

    @Test
    public void serverDownShowsErrorThenReloadShowsData() throws Exception {
        BookServer.stopRunning();
        HomeActivity home = homeTab(R.id.home_tab_category);
        View male = page(home, R.id.category_man_rb, 0);
        // With no server, the page shows the error view rather than an empty list.
        assertEquals(View.VISIBLE, male.findViewById(R.id.refresh_error).getVisibility());
        // boot restarts the book server, and tapping the error view then calls the reload
        // listener, which fetches again.
        AppHost.boot();
        run(1000);
        male.findViewById(R.id.refresh_error).performClick();
        runUntil(() -> items(male.findViewById(R.id.category_man_list)).size() > 0);
        assertEquals(14, items(male.findViewById(R.id.category_man_list)).size());
    }
}
