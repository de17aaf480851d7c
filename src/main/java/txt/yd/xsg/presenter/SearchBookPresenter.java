/*
 * Runs a book search. The query is first saved as a search record stamped with the current time,
 * then sent to the search endpoint. The callback parses the reply into books and signals the view
 * through handler codes: 1 for results, 5 for the empty case (shown with showLoading) and 4 for
 * complete. detachView drops codes still queued.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.SearchBookContract;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class SearchBookPresenter extends BasePresenter<SearchBookContract.View> implements SearchBookContract.Presenter {
    private HttpClient httpClient;
    /**
     * Cleared and refilled on each reply that parses; the view is handed this same list.
     */
    private ArrayList<SearchBookBean> books = new ArrayList<>();
    private List<String> history = new ArrayList<>();

    @Override
    public void searchBooks(String bookName) {
        // The record is saved before the request, so searches that fail are recorded too.
        SearchRecordBean bean = new SearchRecordBean();
        bean.setSearchContent(bookName);
        bean.setTime(System.currentTimeMillis());
        CollBookManager.getInstance()
                .saveSearchRecord(bean);
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.getSearchUrl(bookName);
        httpClient.enqueue(url, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A failed request only completes the view; neither results nor the empty state
                // are shown.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    books.clear();
                    // optInt returns 0 when total is missing, so such a reply counts as empty. For
                    // example, ok true with total 3 posts 1 then 4; total 0 posts 5 then 4; ok
                    // false with total 3 posts only 4.
                    if (jsonObject.optBoolean("ok") && jsonObject.optInt("total") > 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray("books");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject bookJson = jsonArray.optJSONObject(i);
                            SearchBookBean item = new SearchBookBean();
                            item.set_id(bookJson.optString("_id"));
                            item.setAuthor(bookJson.optString("author"));
                            item.setCover(bookJson.optString("cover"));
                            item.setShortIntro(bookJson.optString("shortIntro"));
                            item.setLastChapter(bookJson.optString("lastChapter"));
                            item.setTitle(bookJson.optString("title"));
                            books.add(item);
                        }
                        handler.sendEmptyMessage(1);
                    }
                    if (jsonObject.optInt("total") == 0) {
                        handler.sendEmptyMessage(5);
                    }
                    // Sent after 1 or 5 whatever ok says, so the view sees the results or the empty
                    // state before it finishes loading.
                    handler.sendEmptyMessage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that does not parse ends like an empty one.
                    handler.sendEmptyMessage(5);
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Handler() binds to the thread that builds the presenter. Codes that arrive after the view is
     * gone are skipped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    // The view gets the shared books list, which the next reply clears.
                    view.showSearchBooks(books);
                }
                if (msg.what == 4) {
                    view.complete();
                }
                if (msg.what == 5) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void detachView() {
        super.detachView();
        // Drops codes still queued for the view.
        handler.removeCallbacksAndMessages(null);
    }
}
