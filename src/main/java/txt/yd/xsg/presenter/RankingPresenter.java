/*
 * Fetches one ranking's book list over HTTP and hands it to the view. loadCommentList enqueues the
 * request, and the callback parses the reply into rankingBooks. The callback never calls the view
 * itself: it posts code 1 on success or code 2 on failure to a Handler, which calls the view only
 * while one is attached. detachView drops any codes still queued.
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
import txt.yd.xsg.bookstore.contract.BookCommentListContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class RankingPresenter extends BasePresenter<BookCommentListContract.View> implements BookCommentListContract.Presenter {
    private HttpClient httpClient;
    /**
     * Each reply clears and refills this list. The view is given this same list object, so a later
     * reply changes what it holds.
     */
    private List<BookCommListBean> rankingBooks = new ArrayList<>();
    @Override
    public void loadCommentList(String rankingId) {
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.getRankingUrl(rankingId);
        httpClient.enqueue(url, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // When ok is false no code is posted, so the view gets neither the list nor an
                    // error.
                    if (jsonObject.optBoolean("ok")) {
                        JSONObject rankingJson = jsonObject.optJSONObject("ranking");
                        rankingBooks.clear();
                        // A reply that lacks ranking or books throws here, and the catch below
                        // reports it as code 2.
                        JSONArray booksJson = rankingJson.optJSONArray("books");
                        for (int i = 0; i < booksJson.length(); i++) {
                            JSONObject bookJson = booksJson.optJSONObject(i);
                            BookCommListBean item = new BookCommListBean();
                            item.set_id(bookJson.optString("_id"));
                            item.setTitle(bookJson.optString("title"));
                            item.setAuthor(bookJson.optString("author"));
                            item.setShortIntro(bookJson.optString("shortIntro"));
                            item.setCover(bookJson.optString("cover"));
                            item.setLatelyFollower(bookJson.optString("latelyFollower"));
                            item.setMajorCate(bookJson.optString("majorCate"));
                            item.setMinorCate(bookJson.optString("minorCate"));
                            // The gender value is read from the reply's male key.
                            item.setGender(bookJson.optString("male"));
                            rankingBooks.add(item);
                        }
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Handler() with no looper argument binds to the thread that builds the presenter. Codes from
     * the callback are acted on there and are skipped once the view is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    view.showCommentList(rankingBooks);
                }
                if (msg.what == 2) {
                    view.showError();
                }
            }
        }
    };

    @Override
    public void detachView() {
        super.detachView();
        // Removes every queued code, so a reply that was already posted reaches no view after
        // detaching.
        handler.removeCallbacksAndMessages(null);
    }
}
