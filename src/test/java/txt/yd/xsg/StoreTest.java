/*
 * Exercises the store tab on HomeActivity: the male, female and publish pages, banner and book
 * links into details, the more list, book lists with their filter dialog, single book-list
 * screens, and the search and ranking links. page() switches the store ViewPager and takes that
 * page's view from the child fragments of the fragment tagged home_tab_1. items() copies a
 * recycler's data, so a list taken before a refresh keeps its contents. waitClick() sleeps 1100 ms
 * between some taps that open screens.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.BookLikeListActivity;
import txt.yd.xsg.ui.activity.BookLikeSubActivity;
import txt.yd.xsg.ui.activity.BookStoreCommMoreActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.activity.StoreRankingActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class StoreTest extends AppTest {

    /**
     * The pager index is used as the child fragment index; in these tests 0 is the male page, 1
     * the female page and 2 the publish page, and a second runs before the view is taken.
     */
    private static View page(HomeActivity home, int index) throws InterruptedException {
        ViewPager pager = (ViewPager) home.findViewById(R.id.bookstore_viewpager);
        pager.setCurrentItem(index);
        run(1000);
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        return store.getChildFragmentManager().getFragments().get(index).getView();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(View page, int listId) {
        // The copy is what lets malePageShowsItsSectionsAndPullGivesNewPicks compare picks from
        // before a refresh with picks from after it.
        return new ArrayList<>(((BaseRecyclerAdapter<T>) recycler(page.findViewById(listId)).getAdapter()).getItems());
    }

    private static void waitClick() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Test
    public void malePageShowsItsSectionsAndPullGivesNewPicks() throws Exception {
        HomeActivity home = homeTab(R.id.home_tab_store);
        View man = page(home, 0);
        // The banner's first child is its pager, which holds three pages; the hot section then
        // holds four books and the serialize section three.
        assertEquals(3, ((ViewPager) ((android.view.ViewGroup) man.findViewById(R.id.man_bookstore_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("热推", ((TextView) man.findViewById(R.id.man_hot_title)).getText().toString());
        List<BookstoreBooksBean> hot = items(man, R.id.man_hot_list);
        assertEquals(4, hot.size());
        assertEquals(3, items(man, R.id.man_serialize_list).size());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The ids are joined into one string, and up to five refreshes run, stopping early once
        // the hot picks differ; after the loop the picks must have changed.
        String before = ids(hot);
        for (int i = 0; i < 5 && ids(items(man, R.id.man_hot_list)).equals(before); i++) {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(man.findViewById(R.id.bookstore_swipe_refresh))).onRefresh();
            run(500);
        }
        assertNotEquals(before, ids(items(man, R.id.man_hot_list)));
    }

    /**
     * Joins ids with no separator, so b01 then b02 gives b01b02; the same books in the same order
     * always give the same string.
     */
    private static String ids(List<BookstoreBooksBean> books) {
        StringBuilder ids = new StringBuilder();
        for (BookstoreBooksBean book : books) {
            ids.append(book.getBookid());
        }
        return ids.toString();
    }

    @Test
    public void femaleAndPublishPagesShowTheirFiles() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_store);
        List<BookstoreBooksBean> female = items(page(home, 1), R.id.man_hot_list);
        // The number after the first character must be at least 15 for the female page's first
        // pick and at least 25 for the publish page's, which holds three good books.
        assertTrue(Integer.parseInt(female.get(0).getBookid().substring(1)) >= 15);
        View publish = page(home, 2);
        List<BookstoreBooksBean> good = items(publish, R.id.publish_goodbook_list);
        assertEquals(3, good.size());
        assertTrue(Integer.parseInt(good.get(0).getBookid().substring(1)) >= 25);
    }

    @Test
    public void bannerAndBooksOpenTheirDetail() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_store);
        View man = page(home, 0);
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) man.findViewById(R.id.man_bookstore_banner)).getChildAt(0);
        // The banner is measured and laid out by hand so that its first child exists and can take
        // the click, which opens b01.
        banner.measure(0, 0);
        banner.layout(0, 0, 1000, 300);
        banner.getChildAt(0).performClick();
        assertEquals("b01", follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
        waitClick();
        String book = this.<BookstoreBooksBean>items(man, R.id.man_serialize_list).get(0).getBookid();
        clickItem(man.findViewById(R.id.man_serialize_list), 0);
        assertEquals(book, follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void moreListsTheWholeSection() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_store);
        View man = page(home, 0);
        waitClick();
        man.findViewById(R.id.man_hot_more).performClick();
        BookStoreCommMoreActivity more = follow(BookStoreCommMoreActivity.class);
        run(1000);
        // The more screen lists twelve books; each row shows its follower count followed by 人在追,
        // and the first count must be positive.
        List<BookCommListBean> books = ((BaseRecyclerAdapter<BookCommListBean>) adapter(more, R.id.storecommom_works_list)).getItems();
        assertEquals(12, books.size());
        TextView follower = (TextView) item(more.findViewById(R.id.storecommom_works_list), 0).findViewById(R.id.ctsub_fellower);
        assertEquals(books.get(0).getLatelyFollower() + "人在追", follower.getText().toString());
        assertTrue(Integer.parseInt(books.get(0).getLatelyFollower()) > 0);
        // Tapping the first book opens details with that book's id.
        clickItem(more.findViewById(R.id.storecommom_works_list), 0);
        assertEquals(books.get(0).get_id(), follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void bookListsForEitherGenderOpenTheFilterAndTheirBooks() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_store);
        View man = page(home, 0);
        man.findViewById(R.id.man_booklist).performClick();
        BookLikeListActivity lists = follow(BookLikeListActivity.class);
        run(1500);
        List<BookListBean> shown = ((BaseRecyclerAdapter<BookListBean>) adapter(lists, R.id.booklike_contents_list)).getItems();
        assertTrue(shown.size() > 0);
        // A positive height shows the filter bar was laid out; tapping it shows a dialog, which is
        // dismissed before the list is tapped.
        assertTrue(lists.findViewById(R.id.like_all_tag_rl).getHeight() > 0);
        click(lists, R.id.like_all_tag_rl);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        clickItem(lists.findViewById(R.id.booklike_contents_list), 0);
        BookLikeSubActivity sub = follow(BookLikeSubActivity.class);
        run(1500);
        assertTrue(((TextView) sub.findViewById(R.id.like_sub_usernick)).getText().length() > 0);
        // Row 0 of this list is the header, so the first book is row 1 and its title starts with
        // 1.
        TextView first = (TextView) item(sub.findViewById(R.id.like_sub_content), 1).findViewById(R.id.item_like_sub_title);
        assertTrue(first.getText().toString().startsWith("1."));
        waitClick();
        clickItem(sub.findViewById(R.id.like_sub_content), 1);
        follow(BookDetialActivity.class);
        // The female page's book-list link opens the same list screen, which must also load rows.
        page(home, 1).findViewById(R.id.woman_bs_booklist).performClick();
        BookLikeListActivity female = follow(BookLikeListActivity.class);
        run(1500);
        assertTrue(adapter(female, R.id.booklike_contents_list).getItemCount() > 0);
    }

    @Test
    public void aBookListReloadsWithoutRepeatsItsIntroOpensAndAnUnknownOneFails() throws InterruptedException {
        // gl1 loads five rows, and tapping refresh_error reloads it still at five, so a reload
        // does not add the rows again.
        BookLikeSubActivity.start(RuntimeEnvironment.getApplication(), "gl1");
        BookLikeSubActivity sub = follow(BookLikeSubActivity.class);
        run(1500);
        assertEquals(5, adapter(sub, R.id.like_sub_content).getItemCount());
        click(sub, R.id.refresh_error);
        run(1500);
        assertEquals(5, adapter(sub, R.id.like_sub_content).getItemCount());
        View header = item(sub.findViewById(R.id.like_sub_content), 0);
        // Each tap on the intro toggles its maximum lines between 8 and 4.
        header.findViewById(R.id.like_sub_des_rl).performClick();
        assertEquals(8, ((TextView) header.findViewById(R.id.like_sub_des)).getMaxLines());
        header.findViewById(R.id.like_sub_des_rl).performClick();
        assertEquals(4, ((TextView) header.findViewById(R.id.like_sub_des)).getMaxLines());
        // An unknown id, none, ends in the error view.
        BookLikeSubActivity.start(RuntimeEnvironment.getApplication(), "none");
        BookLikeSubActivity unknown = follow(BookLikeSubActivity.class);
        run(1500);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.refresh_error).getVisibility());
    }

    @Test
    public void bookListsOpenWithoutAGenderAndUnreadableRepliesShowTheError() throws Exception {
        // Opened without a Gender extra, the list still loads rows.
        BookLikeListActivity lists = open(BookLikeListActivity.class);
        run(1500);
        assertTrue(adapter(lists, R.id.booklike_contents_list).getItemCount() > 0);
        Intent male = new Intent(RuntimeEnvironment.getApplication(), BookLikeListActivity.class).putExtra("Gender", "male");
        // Both replies are JSON with ok and data, one entry without tags and one with two tags,
        // yet each must bring the male list to its error view.
        for (String reply : new String[]{"{\"ok\":true,\"data\":[{\"name\":\"a\"}]}",
                "{\"ok\":true,\"data\":[{\"name\":\"a\",\"tags\":[\"b\",\"c\"]}]}"}) {
            serveOnly(reply);
            BookLikeListActivity broken = open(BookLikeListActivity.class, male);
            run(1500);
            assertEquals(View.VISIBLE, broken.findViewById(R.id.refresh_error).getVisibility());
        }
    }

    @Test
    public void searchBarAndRankingLinkOpenTheirScreens() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_store);
        // The search bar opens SearchBookActivity, and the male page's ranking link opens
        // StoreRankingActivity.
        click(home, R.id.bookstore_search);
        follow(SearchBookActivity.class);
        page(home, 0).findViewById(R.id.man_ranking).performClick();
        follow(StoreRankingActivity.class);
    }
}
