/*
 * Drives the search screens end to end under Robolectric. It covers opening search from the home
 * shelf, hot words and history, typed and tapped keywords, the result screen, and how many
 * requests reach the server's /search path. Most tests reach SearchBookActivity through search(),
 * which waits for the hot list to hold a known word. They then submit keywords through type(),
 * which presses Enter and waits for the loading view to go. History is stored through
 * CollBookManager, so a record saved before the screen opens, or a keyword searched in a test,
 * shows up in the history list.
 */
package txt.yd.xsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.model.bean.SearchHotBean;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.ui.activity.BookDetialActivity;
import txt.yd.xsg.ui.activity.HomeActivity;
import txt.yd.xsg.ui.activity.SearchBookActivity;
import txt.yd.xsg.ui.activity.SearchResultActivity;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class SearchTest extends AppTest {
    /**
     * Every hot word the server may send; the tests accept any ten of these twelve, in any order,
     * rather than one fixed list.
     */
    private static final List<String> HOT = Arrays.asList("九霄剑主", "凤临天下", "问道长生", "总裁的契约新娘", "大宋风华",
            "三生三世桃花劫", "超凡医生", "谜案追踪", "群星尽头", "平凡人家", "云中客", "素心");

    /**
     * Returns the backing list of the recycler under list; because the cast is unchecked, T is
     * whatever the caller names, and a wrong type argument only fails where an element is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(View list) {
        return ((BaseRecyclerAdapter<T>) recycler(list).getAdapter()).getItems();
    }

    /**
     * Opens search the way a user does, from the shelf's search button, and returns only once the
     * first hot word is one of HOT, so callers can read the hot list at once.
     */
    private SearchBookActivity search() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class);
        run(500);
        click(home, R.id.bookself_search);
        SearchBookActivity search = follow(SearchBookActivity.class);
        // The wait ends only when the first hot item carries one of the known words, so an empty
        // list or other words keep it waiting.
        runUntil(() -> HOT.contains(this.<SearchHotBean>items(search.findViewById(R.id.search_hot_list)).get(0).getWord()));
        return search;
    }

    /**
     * Submits a keyword by setting the text and sending an Enter key-down, then waits until
     * refresh_loading is no longer visible, which covers both the result outcome and the error
     * outcome.
     */
    private static void type(SearchBookActivity search, String keyword) throws InterruptedException {
        EditText box = (EditText) search.findViewById(R.id.search_et_bar);
        box.setText(keyword);
        // Only the key-down is sent here; oneEnterSearchesOnce checks that a down and up pair
        // still gives exactly one request.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        runUntil(() -> search.findViewById(R.id.refresh_loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void openingShowsServerHotWordsAndHistory() throws InterruptedException {
        // A record saved straight through CollBookManager before the screen opens must appear
        // first in the history list.
        SearchRecordBean record = new SearchRecordBean();
        record.setSearchContent("剑");
        record.setTime(1);
        CollBookManager.getInstance().saveSearchRecord(record);
        SearchBookActivity search = search();
        List<SearchHotBean> hot = items(search.findViewById(R.id.search_hot_list));
        // Ten words are shown and each is checked against HOT, so any ten of the twelve pass.
        assertEquals(10, hot.size());
        for (SearchHotBean word : hot) {
            assertTrue(HOT.contains(word.getWord()));
        }
        assertEquals("剑", this.<SearchRecordBean>items(search.findViewById(R.id.search_history_list)).get(0).getSearchContent());
    }

    @Test
    public void hotWordsStayDistinctWhenTheScreenComesBack() throws InterruptedException {
        // The screen is built directly rather than from home; each of three pause and resume
        // cycles gets a second to reload, and the ten shown words must still be distinct, so a
        // reload may not add repeats to the hot list.
        ActivityController<SearchBookActivity> screen =
                Robolectric.buildActivity(SearchBookActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            screen.pause().resume();
            run(1000);
        }
        List<SearchHotBean> hot = items(screen.get().findViewById(R.id.search_hot_list));
        assertEquals(10, hot.stream().map(SearchHotBean::getWord).distinct().count());
    }

    @Test
    public void keywordShowsMatchesAndIsRemembered() throws InterruptedException {
        SearchBookActivity search = search();
        // This keyword must match exactly one book, whose title and last chapter are checked in
        // its row, and the search panel must be hidden while results show.
        type(search, "素心");
        List<SearchBookBean> found = items(search.findViewById(R.id.search_result_list));
        assertEquals(1, found.size());
        View row = item(search.findViewById(R.id.search_result_list), 0);
        assertEquals("凤临天下", ((TextView) row.findViewById(R.id.item_result_title)).getText().toString());
        assertEquals("第三章 转机", ((TextView) row.findViewById(R.id.item_result_last)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.searchbook_searccontent).getVisibility());
        // Back from results shows the search panel again instead of leaving, and the keyword now
        // heads the history.
        search.onBackPressed();
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchbook_searccontent).getVisibility());
        assertEquals("素心", this.<SearchRecordBean>items(search.findViewById(R.id.search_history_list)).get(0).getSearchContent());
        // Tapping that history entry searches again; the wait is on the result list holding its
        // one book.
        clickItem(search.findViewById(R.id.search_history_list), 0);
        runUntil(() -> items(search.findViewById(R.id.search_result_list)).size() == 1);
        clickItem(search.findViewById(R.id.search_result_list), 0);
        // The tapped result opens details with b15 in extra_book_id.
        assertEquals("b15", follow(BookDetialActivity.class).getIntent().getStringExtra("extra_book_id"));
    }

    @Test
    public void noMatchShowsTheErrorState() throws InterruptedException {
        HomeActivity home = open(HomeActivity.class);
        run(500);
        click(home, R.id.bookself_search);
        SearchBookActivity search = follow(SearchBookActivity.class);
        type(search, "没有这本书");
        assertEquals(View.VISIBLE, search.findViewById(R.id.refresh_error).getVisibility());
    }

    @Test
    public void hotWordSearchesAndClearingEmptiesTheHistoryForGood() throws InterruptedException {
        SearchBookActivity search = search();
        // The first hot word is read before it is tapped, so the search bar can be checked to hold
        // the same text afterwards.
        String word = this.<SearchHotBean>items(search.findViewById(R.id.search_hot_list)).get(0).getWord();
        clickItem(search.findViewById(R.id.search_hot_list), 0);
        runUntil(() -> items(search.findViewById(R.id.search_result_list)).size() > 0);
        assertEquals(word, ((EditText) search.findViewById(R.id.search_et_bar)).getText().toString());
        // search_clean brings the panel back with one history entry from the hot-word search;
        // search_delect then empties it, and a newly opened search screen still shows none, so the
        // clearing reaches storage.
        click(search, R.id.search_clean);
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchbook_searccontent).getVisibility());
        assertEquals(1, items(search.findViewById(R.id.search_history_list)).size());
        click(search, R.id.search_delect);
        assertEquals(0, items(search.findViewById(R.id.search_history_list)).size());
        SearchBookActivity again = open(SearchBookActivity.class);
        assertEquals(0, items(again.findViewById(R.id.search_history_list)).size());
        // With no results showing, back finishes the screen instead of restoring a panel.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void searchResultScreenShowsTheKeywordsResults() throws InterruptedException {
        // Starts the result screen through its static start with a keyword; the first result must
        // be b01.
        SearchResultActivity.start(RuntimeEnvironment.getApplication(), "云中客");
        SearchResultActivity result = follow(SearchResultActivity.class);
        runUntil(() -> items(result.findViewById(R.id.search_result_list)).size() > 0);
        assertEquals("b01", this.<SearchBookBean>items(result.findViewById(R.id.search_result_list)).get(0).get_id());
    }

    @Test
    public void oneEnterSearchesOnce() throws Exception {
        // serveOnly gives back the log of requested paths; every request here gets a successful
        // reply with total 0.
        List<String> asked = serveOnly("{\"ok\":true,\"total\":0}");
        SearchBookActivity search = open(SearchBookActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search_et_bar);
        box.setText("剑");
        // A full Enter press sends key-down then key-up; after a second of running, the log must
        // hold only one /search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run(1000);
        assertEquals(1, asked(asked, "/search"));
    }

    @Test
    public void searchResultSearchesOnceAResumeAndShowsAnUnreadableReplyAsTheError() throws Exception {
        // Every request now gets a reply that is not JSON, which the result screen must show as
        // its error view.
        List<String> asked = serveOnly("not json");
        SearchResultActivity.start(RuntimeEnvironment.getApplication(), "剑");
        // The intent that start recorded is handed to buildActivity, so the built screen receives
        // the keyword extra.
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        run(1000);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.refresh_error).getVisibility());
        ((EditText) screen.get().findViewById(R.id.search_et_bar)).setText("云");
        // After the bar text changes, the log is cleared so that one pause and resume cycle is
        // measured on its own: it must send exactly one /search.
        asked.clear();
        screen.pause().resume();
        run(1000);
        assertEquals(1, asked(asked, "/search"));
    }
}
