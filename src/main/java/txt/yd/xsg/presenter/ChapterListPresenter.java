/*
 * Loads a book's table of contents and passes it to the view. The callback reads the "mixToc"
 * object and builds one BookChapterBean per chapter, with an id hashed from its link. It stores
 * them in a shared list and posts message 1. A failed request posts message 2, and the Handler
 * turns each message into a view call.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.BookChapterListContract;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HashUtils;
import txt.yd.xsg.utils.HttpClient;

/**
 * Description:书籍目录Presenter
 */
public class ChapterListPresenter extends BasePresenter<BookChapterListContract.View> implements BookChapterListContract.Presenter {

    /**
     * The same list instance is cleared, refilled and passed to the view on each successful load.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    private HttpClient httpClient;

    @Override
    public void loadChapters(String bookId) {
        httpClient = HttpClient.getInstance();
        httpClient.enqueue(ApiUrls.getChapterListUrl(bookId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    Log.d("1111","木目录："+result);
                    JSONObject json = new JSONObject(result);
                    if (json.optBoolean("ok")) {
                        JSONObject mixToc = json.optJSONObject("mixToc");
                        JSONArray array = mixToc.optJSONArray("chapters");
                        // Cleared only once the reply has "ok" true, so a rejected reply keeps the
                        // earlier chapters and posts nothing.
                        chapters.clear();
                        BookChapterBean chapter = null;
                        JSONObject temp = null;
                        for (int i = 0; i < array.length(); i++) {
                            temp = array.optJSONObject(i);
                            chapter = new BookChapterBean();
                            // The book id comes from the "mixToc" object, not from the bookId
                            // argument, so each chapter carries the id the server reports.
                            chapter.setBookId(mixToc.optString("book"));
                            chapter.setLink(temp.optString("link"));
                            // Must follow setLink, since it reads the link back from the bean.
                            // Equal links always give equal chapter ids.
                            chapter.setId(HashUtils.hash(chapter.getLink()));
                            chapter.setUnreadble(temp.optBoolean("unreadble"));
                            chapter.setTitle(temp.optString("title"));
                            chapters.add(chapter);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    // A parse failure posts no message.
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    view.showChapterList(chapters);
                }
                if (msg.what == 2) {
                    view.showError();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
