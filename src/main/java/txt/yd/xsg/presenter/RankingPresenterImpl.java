/*
 * Loads ranking summaries over the network for one of three fixed id sets, chosen by gender.
 * loadRanking dispatches to a loader that clears the shared list and enqueues one asynchronous
 * request per id through HttpClient. Each reply is parsed into a RankingCommBean holding an id, a
 * title, a cover picture and up to three book titles, then appended to the synchronized rankings
 * list. Each successful reply also posts message 1, so the Handler shows the list as it stands.
 * Replies finish in any order, so the view is called repeatedly with a growing list ordered by
 * arrival, not by the id arrays.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.RankingCommContract;
import txt.yd.xsg.model.bean.RankingCommBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class RankingPresenterImpl extends BasePresenter<RankingCommContract.View> implements RankingCommContract.Presenter {

    private HttpClient httpClient;
    // Replies arrive on several network threads at once, so the list is synchronized.
    private List<RankingCommBean> rankings = Collections.synchronizedList(new ArrayList<>());
    /**
     * Twelve ids for the default set, each turned into one request URL by ApiUrls.rankingUrl.
     */
    private String[] defaultRankingIds = new String[]{"54d42d92321052167dfb75e3","564d820bc319238a644fb408","564d8494fe996c25652644d2","54d42e72d9de23382e6877fb","564eee3ea82e3ada6f14b195","564eeeabed24953671f2a577","564547c694f1c6a144ec979b","564d898f59fd983667a5e3fa","564d8a004a15bb8369d9e28d","564eb878efe5b8e745508fde","564eb12c3edb8b45511139ff","564eea0b731ade4d6c509493"};
    /**
     * Twelve ids for the female set.
     */
    private String[] femaleRankingIds = new String[]{"54d43437d47d13ff21cad58b","564d853484665f97662d0810","564d85b6dd2bd1ec660ea8e2","54d43709fd6ec9ae04184aa5","564eee77e3a44c9f0e5fd7ae","564eeeca5e6ba6ae074f10ec","5645482405b052fe70aeb1b5","564d8b6b36d10ccd6951195d","564d8c37752bcca16a976168","564eb8a9cf77e9b25056162d","564ee8ec146f8f1739777740","564eeae6c3345baa6bf06e38"};
    /**
     * Fourteen ids for the other set.
     */
    private String[] otherRankingIds = new String[]{"582fb5c412a401a20ea50275","564ef4f985ed965d0280c9c2","564d8003aca44f4f61850fcd","564d80457408cfcd63ae2dd0","54d430e9a8cb149d07282496","54d4306c321052167dfb75e4","54d430962c12d3740e4a3ed2","54d4312d5f3c22ae137255a1","5732aac02dbb268b5f037fc4","550b8397de12381038ad8c0b","550b836229cd462830ff4d1d","550b841715db45cd4b022107", "564d80d0e8c613016446c5aa", "564d81151109835664770ad7"};

    // 1: data ready, 2: error
    private Handler handler = new Handler(){
        // Runs on the looper of the thread that created the presenter. It passes the live rankings
        // list itself, which network threads may still be appending to while the view reads it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(view != null){
                if(msg.what == 1){
                    view.showRanking(rankings);
                }
                if(msg.what == 2){
                    view.showError();
                }
            }
        }
    };

    @Override
    public void loadRanking(String gender, boolean sosHide) {
        // Only "female" and "other" select their own sets, and any other value loads the default
        // set. A null gender throws from equals.
        if(gender.equals("female")){
            loadFemale();
        }else if(gender.equals("other")){
           loadOther();
        }else{
            loadDefault();
        }
    }

    private void loadDefault() {
        // Cleared once before the loop, so the replies from this load append to an emptied list.
        rankings.clear();
        for (int i = 0; i < defaultRankingIds.length; i++) {
            // The singleton is fetched on each pass and stored in the field. enqueue returns at
            // once, and its callback runs later.
            httpClient = HttpClient.getInstance();
            httpClient.enqueue(ApiUrls.rankingUrl(defaultRankingIds[i]), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Any failed request posts message 2, so several failures can call showError
                    // several times, interleaved with showRanking calls from replies that
                    // succeeded.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body is read inside the try, so a read failure also posts message 2.
                        String data = response.body().string();
                        JSONObject root = new JSONObject(data);
                        if(root.optBoolean("ok")){
                            JSONObject object = root.optJSONObject("ranking");
                            JSONArray array = object.optJSONArray("books");
                            RankingCommBean item = new RankingCommBean();
                            item.setId(object.optString("_id"));
                            item.setTitle(object.optString("title"));
                            // A ranking with no books is not added, but message 1 is still posted
                            // below.
                            if(array != null && array.length() > 0){
                                List<String> bookTitles = new ArrayList<>();
                                // The first book's cover is used when it is non-empty. Otherwise
                                // the last book with a non-empty cover wins, since each later
                                // match overwrites the earlier one. Covers "", "a", "b" give "b",
                                // while "x", "", "y" give "x". If no book has a cover, setPicture
                                // is never called.
                                for (int i = 0; i < array.length(); i++) {
                                    String picture = array.optJSONObject(0).optString("cover");
                                    String cover = array.optJSONObject(i).optString("cover");
                                    if(picture == null || picture.length() == 0){
                                       if(cover != null && cover.length() != 0){
                                           item.setPicture(cover);
                                       }
                                    }else{
                                        item.setPicture(picture);
                                    }

                                }
                                // Keeps at most the first three titles: five books give titles 0
                                // to 2, and two books give both.
                                if(array.length() > 3){
                                    for (int j = 0; j < 3; j++) {
                                        bookTitles.add(array.optJSONObject(j).optString("title"));
                                    }
                                }else{
                                    for (int k = 0; k < array.length(); k++) {
                                        bookTitles.add(array.optJSONObject(k).optString("title"));
                                    }
                                }
                                item.setBooks(bookTitles.toArray(new String[bookTitles.size()]));

                                // Appended in arrival order, so the list order follows whichever
                                // reply finishes first.
                                rankings.add(item);
                            }
                            // Posted once per reply whose "ok" flag is true, so the view can be
                            // redrawn up to twelve times for one load.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                }
            });

        }
    }

    /**
     * Parses replies for the female id set with the same rules as loadDefault.
     */
    private void loadFemale(){
        rankings.clear();
        for (int i = 0; i < femaleRankingIds.length; i++) {
            httpClient = HttpClient.getInstance();
            httpClient.enqueue(ApiUrls.rankingUrl(femaleRankingIds[i]), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the try, so a read failure leaves onResponse as an
                    // IOException and posts no message.
                    String data = response.body().string();
                    try {
                        JSONObject root = new JSONObject(data);
                        if(root.optBoolean("ok")){
                            JSONObject object = root.optJSONObject("ranking");
                            JSONArray array = object.optJSONArray("books");
                            RankingCommBean item = new RankingCommBean();
                            item.setId(object.optString("_id"));
                            item.setTitle(object.optString("title"));
                            // A missing or empty books array skips the bean, yet message 1 is
                            // still posted.
                            if(array != null && array.length() > 0){
                                List<String> bookTitles = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    String picture = array.optJSONObject(0).optString("cover");
                                    String cover = array.optJSONObject(i).optString("cover");
                                    if(picture == null || picture.length() == 0){
                                        if(cover != null && cover.length() != 0){
                                            item.setPicture(cover);
                                        }
                                    }else{
                                        item.setPicture(picture);
                                    }
                                }
                                if(array.length() > 3){
                                    for (int j = 0; j < 3; j++) {
                                        bookTitles.add(array.optJSONObject(j).optString("title"));
                                    }
                                }else{
                                    for (int k = 0; k < array.length(); k++) {
                                        bookTitles.add(array.optJSONObject(k).optString("title"));
                                    }
                                }
                                item.setBooks(bookTitles.toArray(new String[bookTitles.size()]));
                                rankings.add(item);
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
    }

    /**
     * Follows the same flow for the fourteen other ids, with two differences. A reply with no
     * "books" value throws and posts message 2. Message 1 is posted only for a ranking with at
     * least one book, so an empty list leaves the view untouched.
     */
    private void loadOther() {
        rankings.clear();
        for (int i = 0; i < otherRankingIds.length; i++) {
            httpClient = HttpClient.getInstance();
            httpClient.enqueue(ApiUrls.rankingUrl(otherRankingIds[i]), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    try {
                        JSONObject root = new JSONObject(data);
                        if(root.optBoolean("ok")){
                            JSONObject object = root.optJSONObject("ranking");
                            JSONArray array = object.optJSONArray("books");
                            RankingCommBean item = new RankingCommBean();
                            item.setId(object.optString("_id"));
                            item.setTitle(object.optString("title"));
                            if(array.length() > 0){
                                List<String> bookTitles = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    String picture = array.optJSONObject(0).optString("cover");
                                    if(picture == null || picture.length() == 0){
                                       // Applies the same picture rule as the other loaders,
                                       // reading the current book's cover up to three times.
                                       if(array.optJSONObject(i).optString("cover") != null && array.optJSONObject(i).optString("cover").length() > 0){
                                        item.setPicture(array.optJSONObject(i).optString("cover"));
                                       }
                                    }else{
                                        item.setPicture(picture);
                                    }
                                }
                                if(array.length() > 3){
                                    for (int j = 0; j < 3; j++) {
                                        bookTitles.add(array.optJSONObject(j).optString("title"));
                                    }
                                }else{
                                    for (int k = 0; k < array.length(); k++) {
                                        bookTitles.add(array.optJSONObject(k).optString("title"));
                                    }
                                }

                                item.setBooks(bookTitles.toArray(new String[bookTitles.size()]));
                                rankings.add(item);
                                // Posted inside the non-empty branch, so the view only refreshes
                                // when a bean was actually added.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                }
            });


        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
