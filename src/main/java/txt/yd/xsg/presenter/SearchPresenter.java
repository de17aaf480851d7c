/*
 * Backs a search screen: it loads hot words from the server, reads and clears locally stored
 * search records, and runs searches that also save a record. The two network calls parse their
 * replies on the callback into hotWords and books and post codes to handler: 1 for results, 2 for
 * hot words, 3 for empty (a hot-word failure), 4 for complete and 5 for an empty search, shown
 * with showLoading. The record methods call the view directly on the caller's thread, so they need
 * an attached view.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.SearchContract;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.model.bean.SearchHotBean;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter{
    private HttpClient httpClient;
    /**
     * Each list is cleared and refilled by its own request and handed to the view as the same
     * object.
     */
    private ArrayList<SearchBookBean> books = new ArrayList<>();
    private List<SearchHotBean> hotWords = new ArrayList<>();
    @Override
    public void loadHotWords() {
        String url = ApiUrls.getHotWordsUrl();
        httpClient = HttpClient.getInstance();
        httpClient.enqueue(url,new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

                // A failed hot-word request shows the empty state.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    Log.d("1111","搜索热词："+json);
                    // hotWords is cleared only when ok is true, so a reply with ok false keeps the
                    // previous words and posts 3.
                    if (jsonObject.optBoolean("ok")){
                        JSONArray array = jsonObject.optJSONArray("searchHotWords");
                        hotWords.clear();
                        // An empty searchHotWords array still clears the list and posts 2, so the
                        // view shows no words.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject hotJson = array.optJSONObject(i);
                            SearchHotBean item = new SearchHotBean();
                            item.setWord(hotJson.optString("word"));
                            hotWords.add(item);
                        }
                        handler.sendEmptyMessage(2);
                    }else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    // A reply that does not parse posts no code.
                    e.printStackTrace();
                }
            }
        });
    }
    private String [] hotWordIds = {"57ad3e0f09c488407b8e8de8","5901d928c5cdb21b0d1bcd49","5902ef4713e5b7be48eb886b","585cdad41be3be165e2d05d2","58346486c507c8af301121d7","594357db7abef0017295018b","5970f517869626672f9957d7","57a477e94149eda2110d5956","52b056a65cfdfd03730112ff","57bdc6bcda109c236685cc76","59490251542787d24efb848b","520c8dbf25d13a3202000002","59f8138d459bfe6763f27779","5a5356b4329c64187e0dec2d"};
    /**
     * Reads the stored records synchronously and passes them straight to the view with no null
     * check, so it must run while the view is attached.
     */
    @Override
    public void loadSearchRecords() {
        //获取搜索记录
        List<SearchRecordBean> records = CollBookManager.getInstance()
                .getSearchRecords();
        // 显示数据
        view.showSearchRecords(records);
    }

    @Override
    public void search(String bookName) {
        // The query is recorded before the request is sent, so failed searches are recorded too.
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
                // A network failure only completes the view.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    books.clear();
                   // optInt gives 0 for a missing total, which is treated as empty.
                   if (jsonObject.optBoolean("ok") && jsonObject.optInt("total") > 0){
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
                    if (jsonObject.optInt("total") == 0){
                        handler.sendEmptyMessage(5);
                    }
                    // Unlike SearchBookPresenter, completion here requires ok to be true. For
                    // example, ok true with total 2 posts 1 then 4; ok true with total 0 posts 5
                    // then 4; ok false with total 0 posts only 5, and the view gets no complete
                    // for that reply.
                    if (jsonObject.optBoolean("ok")){
                        handler.sendEmptyMessage(4);
                    }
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
     * Codes run in the order they were posted, on the thread that built the presenter, and are
     * skipped once the view is gone.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null){
                if (msg.what == 1){
                    view.showSearchResults(books);
                }
                if (msg.what == 2){
                    view.showHotWords(hotWords);
                }
                if (msg.what == 3){
                    view.showEmpty();
                }
                if (msg.what == 4){
                  view.complete();
                }
                if (msg.what == 5){
                    view.showLoading();
                }
            }
        }
    };
    @Override
    public void clearSearchRecords() {
        CollBookManager.getInstance()
                .deleteSearchRecords();
        // Shows an empty list directly after deleting instead of reading the store again.
        view.showSearchRecords(new ArrayList<>());
    }

    @Override
    public void detachView() {
        super.detachView();
        // Drops codes still queued for the view.
        handler.removeCallbacksAndMessages(null);
    }
}
