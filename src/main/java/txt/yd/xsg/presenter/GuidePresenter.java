/*
 * Loads recommended books for a set of tags and the stored "is_store_enter_sex" value, then shows
 * them in the view. loadGuideBooks joins the tags with commas, reads that value from AppConfig2
 * and requests the list. The callback builds GuideRecomBean entries into a shared list and posts
 * message 1. It posts message 2 on a failed request or any exception while parsing. The Handler
 * delivers each message to the view, and onDestroy drops pending ones.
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
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.GuideRecomContract;
import txt.yd.xsg.model.bean.packages.GuideRecomBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.AppConfig2;
import txt.yd.xsg.utils.HttpClient;

/**
 * Description:综合引导页推荐书籍Presenter
 */
public class GuidePresenter extends BasePresenter<GuideRecomContract.View>
        implements GuideRecomContract.Presenter {

    private HttpClient httpClient;
    /**
     * Cleared and refilled by the network callback, then passed to the view by the Handler on
     * message 1.
     */
    private List<GuideRecomBean> guideBooks = new ArrayList<>();
    private AppConfig2 preferences;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    view.showGuideBooks(guideBooks);
                }
                if (msg.what == 2) {
                    view.showError();
                }
            }
        }
    };

    @Override
    public void loadGuideBooks(ArrayList<String> tags) {
        preferences = AppConfig2.getInstance();
        httpClient = HttpClient.getInstance();
        StringBuilder builder = new StringBuilder();
        // Puts a comma between items and none after the last one. For example, ["a","b","c"]
        // becomes "a,b,c", and an empty list gives an empty string.
        for (int i = 0; i < tags.size(); i++) {
            if (i == tags.size() - 1) {
                builder.append(tags.get(i));
            } else {
                builder.append(tags.get(i));
                builder.append(",");
            }
        }
        String tag = builder.toString();
        Log.d("1111","tag:"+tag);
        httpClient.enqueue(ApiUrls.getGuideBooksUrl(tag,preferences.getString("is_store_enter_sex")), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("1111","result:"+result);
                try {
                    // Cleared before parsing, so a reply that fails to parse leaves the list empty
                    // and shows the error.
                    guideBooks.clear();
                    JSONObject json = new JSONObject(result);
                    // With "ok" false, the list stays empty after the clear above and no message
                    // is posted, so the view is not called.
                    if (json.optBoolean("ok")) {
                        JSONArray array = json.optJSONArray("books");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            GuideRecomBean info = new GuideRecomBean();
                            info.set_id(temp.optString("_id"));
                            info.setTitle(temp.optString("title"));
                            info.setAuthor(temp.optString("author"));
                            // The reply's "shortIntro" fills the bean's long intro.
                            info.setLongIntro(temp.optString("shortIntro"));
                            info.setCover(temp.optString("cover"));
                            info.setMajorCate(temp.optString("majorCate"));
                            info.setMinorCate(temp.optString("minorCate"));
                            info.setChaptersCount(temp.optInt("chaptersCount"));
                            info.setHasCp(temp.optBoolean("hasCp"));
                            // Unlike in the category list, latelyFollower is read as an int here.
                            // optInt gives 0 when the value is missing or not numeric.
                            info.setLatelyFollower(temp.optInt("latelyFollower"));
                            info.setRetentionRatio(temp.optString("retentionRatio"));
                            info.setUpdated(temp.optString("updated"));
                            info.setLastChapter(temp.optString("lastChapter"));
                            // A book without "rating" scores 0.
                            JSONObject rating = temp.optJSONObject("rating");
                            info.setSocre(rating == null ? "0" : rating.optString("score"));
                            guideBooks.add(info);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing, including a missing "books" array or a
                    // non-object entry that getJSONObject rejects, posts message 2 so the view
                    // shows the error.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued so none reach the view after teardown.
        handler.removeCallbacksAndMessages(null);
    }
}
