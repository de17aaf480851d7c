/*
 * Loads two catalogues over HTTP, each split into male, female and press groups: the category list
 * with book counts and covers, and the major-to-minor category tree. loadSortList and loadSublists
 * each enqueue one request. Their callbacks refill separate shared lists and post message 1 or 3,
 * while a network failure of either posts 2. The Handler turns these into showSorts, showSublists
 * or showError on the attached view, and onDestroy clears any pending messages. The two loads
 * write disjoint lists, so they can be called in either order.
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
import txt.yd.xsg.bookstore.contract.BookSortContract;
import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class BookSortPresenter extends BasePresenter<BookSortContract.View> implements BookSortContract.Presenter {

    /**
     * Category lists per group, filled by loadSortList. Each is cleared before a refill so
     * repeated loads do not duplicate entries.
     */
    private List<BookSortBean> maleSorts = new ArrayList<>();
    private List<BookSortBean> femaleSorts = new ArrayList<>();
    private List<BookSortBean> pressSorts = new ArrayList<>();

    /**
     * Category trees per group, filled by loadSublists and shown through message 3.
     */
    private List<BookSublistBean> maleSublists = new ArrayList<>();
    private List<BookSublistBean> femaleSublists = new ArrayList<>();
    private List<BookSublistBean> pressSublists = new ArrayList<>();

    private HttpClient httpClient;



    @Override
    public void loadSortList() {
        httpClient = HttpClient.getInstance();

        httpClient.enqueue(ApiUrls.getSortsUrl(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read outside the try, so an IOException here leaves onResponse
                // instead of being caught below.
                String result = response.body().string();
                try{
                    JSONObject dataObject = new JSONObject(result);

                    // When "ok" is not true nothing is posted, so the view shows neither sorts nor
                    // an error.
                    if(dataObject.optBoolean("ok")){

                        maleSorts.clear();
                        femaleSorts.clear();
                        pressSorts.clear();

                        // All three groups are parsed the same way; only the JSON key and the type
                        // tag differ.
                        JSONArray maleArray = dataObject.optJSONArray("male");
                        for(int i = 0; i < maleArray.length(); i++){
                            JSONObject maleObject = maleArray.optJSONObject(i);

                            BookSortBean sort = new BookSortBean();

                            sort.setName(maleObject.optString("name"));
                            sort.setBookCount(maleObject.optInt("bookCount"));
                            // The type tag records which group a bean came from once the three
                            // lists are handed to the view together.
                            sort.setType("male");
                            // Only the first cover is kept: ["a.jpg","b.jpg"] gives "a.jpg". A
                            // missing or empty "bookCover" leaves the bean's cover unset instead
                            // of failing.
                            JSONArray covArray = maleObject.optJSONArray("bookCover");
                            if(covArray != null && covArray.length() > 0){
                                sort.setBookCover(covArray.optString(0));
                            }

                            maleSorts.add(sort);
                        }

                        JSONArray femaleArray = dataObject.optJSONArray("female");
                        for(int i = 0; i < femaleArray.length(); i++){
                            JSONObject femaleObject = femaleArray.optJSONObject(i);

                            BookSortBean sort = new BookSortBean();

                            sort.setName(femaleObject.optString("name"));
                            sort.setBookCount(femaleObject.optInt("bookCount"));
                            sort.setType("female");

                            JSONArray covArray = femaleObject.optJSONArray("bookCover");
                            if(covArray != null && covArray.length() > 0){
                                sort.setBookCover(covArray.optString(0));
                            }

                            femaleSorts.add(sort);
                        }

                        JSONArray pressArray = dataObject.optJSONArray("press");
                        for(int i = 0; i < pressArray.length(); i++){
                            JSONObject pressObject = pressArray.optJSONObject(i);

                            BookSortBean sort = new BookSortBean();

                            sort.setName(pressObject.optString("name"));
                            sort.setBookCount(pressObject.optInt("bookCount"));
                            sort.setType("press");

                            JSONArray covArray = pressObject.optJSONArray("bookCover");
                            if(covArray != null && covArray.length() > 0){
                                sort.setBookCover(covArray.optString(0));
                            }

                            pressSorts.add(sort);
                        }

                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadSublists() {

        httpClient = HttpClient.getInstance();

        httpClient.enqueue(ApiUrls.getSublistsUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    String result = response.body().string();
                    JSONObject dataObject = new JSONObject(result);

                    if(dataObject.optBoolean("ok")){

                        maleSublists.clear();
                        femaleSublists.clear();
                        pressSublists.clear();

                        JSONArray maleArray = dataObject.optJSONArray("male");
                        for(int i = 0; i < maleArray.length(); i++){
                            JSONObject maleObject = maleArray.optJSONObject(i);

                            BookSublistBean bookSublist = new BookSublistBean();
                            bookSublist.setMajor(maleObject.optString("major"));

                            // Every minor list starts with the fixed entry 全部 ahead of the
                            // server's minors. For "mins" of ["A","B"] the list is [全部, A, B], so
                            // server minor k sits at list index k+1.
                            ArrayList<String> minorList = new ArrayList<String>();
                            minorList.add("全部");
                            // Unlike "bookCover" above, "mins" is not null-checked. A major
                            // without it throws, and the catch below only prints it, so message 3
                            // is not sent.
                            JSONArray minorArray = maleObject.optJSONArray("mins");
                            for(int j = 0; j < minorArray.length(); j++){
                                minorList.add(minorArray.optString(j));
                            }
                            bookSublist.setMins(minorList);

                            maleSublists.add(bookSublist);
                        }

                        JSONArray femaleArray = dataObject.optJSONArray("female");
                        for(int i = 0; i < femaleArray.length(); i++){
                            JSONObject femaleObject = femaleArray.optJSONObject(i);

                            BookSublistBean bookSublist = new BookSublistBean();
                            bookSublist.setMajor(femaleObject.optString("major"));

                            ArrayList<String> minorList = new ArrayList<String>();
                            minorList.add("全部");
                            JSONArray minorArray = femaleObject.optJSONArray("mins");
                            for(int j = 0; j < minorArray.length(); j++){
                                minorList.add(minorArray.optString(j));
                            }
                            bookSublist.setMins(minorList);

                            femaleSublists.add(bookSublist);
                        }

                        JSONArray pressArray = dataObject.optJSONArray("press");
                        for(int i = 0; i < pressArray.length(); i++){
                            JSONObject pressObject = pressArray.optJSONObject(i);

                            BookSublistBean bookSublist = new BookSublistBean();
                            bookSublist.setMajor(pressObject.optString("major"));

                            ArrayList<String> minorList = new ArrayList<String>();
                            minorList.add("全部");
                            JSONArray minorArray = pressObject.optJSONArray("mins");
                            for(int j = 0; j < minorArray.length(); j++){
                                minorList.add(minorArray.optString(j));
                            }
                            bookSublist.setMins(minorList);

                            pressSublists.add(bookSublist);
                        }


                        // Logs a fixed marker under the tag 1111 once all three groups are parsed.
                        Log.d("1111", "cateman----!!!");

                        // Message 3 rather than 1, so the Handler routes this result to
                        // showSublists and not showSorts.
                        handler.sendEmptyMessage(3);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the looper of the thread that constructed the presenter, so view methods are called
     * there and not in the network callbacks. Messages that arrive with no view attached are
     * dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(mView == null){
                return;
            }

            if(msg.what == 1){
                mView.showSorts(maleSorts, femaleSorts, pressSorts);
            }

            if(msg.what == 2){
                mView.showError();
            }

            if(msg.what == 3){
                mView.showSublists(maleSublists, femaleSublists, pressSublists);
            }
        }
    };

    /**
     * Removes every queued message of this Handler, so a reply posted just before destruction does
     * not reach the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
