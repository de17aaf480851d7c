/*
 * Exercises the ranking screens against the local book server. It covers the home screen's ranking
 * tab with its three sub-pages, a single ranking's book list, and the store ranking screen with
 * its sex, ranking and period switches. It also covers the error and retry paths. tab moves the
 * ViewPager and waits until that page's list holds at least 12 rankings. items reads any list's
 * rows from its BaseRecyclerAdapter, so assertions compare bean fields rather than rendered text.
 * Outages come from BookServer.stopRunning, and AppHost.boot ends them.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import bookserver.BookServer;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.RankingCommBean;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.RankingListActivity;
import txt.yd.xsg.ui.activity.StoreRankingActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class RankingTest extends AppTest {

    /**
     * Each sub-page is a child fragment of the fragment tagged home_tab_3, found at its pager
     * index. The wait for at least 12 items holds for every tab, since they hold 12, 12 and 14.
     */
    private static View tab(HomeActivity home, int index) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.ranking_viewpager)).setCurrentItem(index);
        Fragment ranking = home.getSupportFragmentManager().findFragmentByTag("home_tab_3");
        View page = ranking.getChildFragmentManager().getFragments().get(index).getView();
        runUntil(() -> items(page.findViewById(R.id.ranking_sub_list)).size() >= 12);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(View list) {
        return ((BaseRecyclerAdapter<T>) recycler(list).getAdapter()).getItems();
    }

    @Test
    public void eachTabListsItsRankingsWithTheirFirstBooks() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_ranking);
        List<RankingCommBean> male = items(tab(home, 0).findViewById(R.id.ranking_sub_list));
        assertEquals(12, male.size());
        // The loop keeps the last ranking with the matching id. If none matches, hot stays null
        // and the next assertion throws.
        RankingCommBean hot = null;
        for (RankingCommBean ranking : male) {
            hot = ranking.getId().equals("54d42d92321052167dfb75e3") ? ranking : hot;
        }
        assertEquals("九霄剑主", hot.getBooks()[0]);
        assertEquals("/cover/b01.jpg", hot.getPicture());
        assertEquals(12, items(tab(home, 1).findViewById(R.id.ranking_sub_list)).size());
        assertEquals(14, items(tab(home, 2).findViewById(R.id.ranking_sub_list)).size());
    }

    @Test
    public void aRankingListsItsBooksInOrderAndOpensThem() throws InterruptedException {
        HomeActivity home = homeTab(R.id.home_tab_ranking);
        View male = tab(home, 0);
        List<RankingCommBean> rankings = items(male.findViewById(R.id.ranking_sub_list));
        // Finds the position of the ranking with this id; if it is absent, position 0 is clicked
        // instead.
        int finished = 0;
        for (int i = 0; i < rankings.size(); i++) {
            finished = rankings.get(i).getId().equals("564eea0b731ade4d6c509493") ? i : finished;
        }
        clickItem(male.findViewById(R.id.ranking_sub_list), finished);
        RankingListActivity list = follow(RankingListActivity.class);
        runUntil(() -> items(list.findViewById(R.id.ranking_content_list)).size() > 0);
        assertEquals("完结榜 (总榜)", ((TextView) list.findViewById(R.id.rankinglist_title)).getText().toString());
        // The content list's direct parent must be the swipe-refresh layout.
        assertEquals(R.id.rankinglist_swiprefresh, ((View) list.findViewById(R.id.ranking_content_list).getParent()).getId());
        List<BookCommListBean> books = items(list.findViewById(R.id.ranking_content_list));
        assertEquals("b02", books.get(0).get_id());
        assertEquals(6, books.size());
        clickItem(list.findViewById(R.id.ranking_content_list), 0);
        // Tapping the first row starts the detail screen with that book's id under the
        // extra_book_id key.
        assertEquals("b02", follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void storeRankingLoadsTheChosenSexRankingAndPeriod() throws InterruptedException {
        StoreRankingActivity store = open(StoreRankingActivity.class);
        // The potential option loads five books with b01 first. The popup's all option then widens
        // the list to eight.
        click(store, R.id.ranking_potential_rb);
        runUntil(() -> items(store.findViewById(R.id.ranking_content_list)).size() > 0);
        List<BookCommListBean> week = items(store.findViewById(R.id.ranking_content_list));
        assertEquals("b01", week.get(0).get_id());
        assertEquals(5, week.size());
        click(store, R.id.ranking_pop);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_all).performClick();
        runUntil(() -> items(store.findViewById(R.id.ranking_content_list)).size() > 5);
        assertEquals(8, items(store.findViewById(R.id.ranking_content_list)).size());
        click(store, R.id.ranking_woman_tv);
        // The switch to the female side is detected by the first id sorting at or after b15 as a
        // string. Strings compare by character, so b2 passes as well, because '2' is greater than
        // '1'.
        runUntil(() -> this.<BookCommListBean>items(store.findViewById(R.id.ranking_content_list)).get(0).get_id().compareTo("b15") >= 0);
        assertTrue(this.<BookCommListBean>items(store.findViewById(R.id.ranking_content_list)).get(0).get_id().compareTo("b15") >= 0);
    }

    @Test
    public void serverDownShowsErrorThenReloadShowsData() throws Exception {
        // The ranking list is opened while the server is down, so its first load fails and the
        // error view shows. After restart, tapping that view reloads five books.
        BookServer.stopRunning();
        RankingListActivity list = open(RankingListActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), RankingListActivity.class)
                .putExtra("extra_ranking_id", "54d42d92321052167dfb75e3").putExtra("extra_ranking_title", "最热榜"));
        runUntil(() -> list.findViewById(R.id.refresh_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_error).getVisibility());
        AppHost.boot();
        run(1000);
        click(list, R.id.refresh_error);
        runUntil(() -> items(list.findViewById(R.id.ranking_content_list)).size() > 0);
        assertEquals(5, items(list.findViewById(R.id.ranking_content_list)).size());
    }

    @Test
    public void aRankingsPullStopsWithoutNetworkAndAnUnreadableReplyShowsTheError() throws Exception {
        RankingListActivity.start(RuntimeEnvironment.getApplication(), "54d42d92321052167dfb75e3", "最热榜");
        RankingListActivity list = follow(RankingListActivity.class);
        run(1000);
        // With no active network, the pull handler has no connection to load over.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The refresh listener is a private field of SwipeRefreshLayout. It is read by reflection
        // and called directly, as a finished pull gesture would call it, so this depends on the
        // field name mListener in that support library class.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.findViewById(R.id.rankinglist_swiprefresh);
        pull.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Without a network, the handler must turn the spinner off again rather than leave it
        // running.
        assertFalse(pull.isRefreshing());
        // A reply that says ok but carries no book list must end in the error view for a newly
        // started ranking screen.
        serveOnly("{\"ok\":true}");
        RankingListActivity.start(RuntimeEnvironment.getApplication(), "54d42d92321052167dfb75e3", "最热榜");
        RankingListActivity broken = follow(RankingListActivity.class);
        run(1000);
        assertEquals(View.VISIBLE, broken.findViewById(R.id.refresh_error).getVisibility());
    }
}
