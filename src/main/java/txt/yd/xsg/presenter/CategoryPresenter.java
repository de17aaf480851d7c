/*
 * Loads the category tree and the books of one category from the server and hands them to the
 * view. loadSublist fills three category lists (male, female, press), each entry with its
 * sub-category names, and posts message 1. loadBooksByCategory fills the book list and posts
 * message 3. A failed request from either posts message 2. The lists are fields shared between the
 * network callbacks and the Handler, which reads them when the message arrives. onDestroy removes
 * pending messages.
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
import txt.yd.xsg.bookstore.contract.BookSublistContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.model.bean.BookSublistBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

/**
 * Description:分类书籍列表Presenter
 */
public class CategoryPresenter extends BasePresenter<BookSublistContract.View> implements BookSublistContract.Presenter {

    /**
     * Filled from the reply's "male" array. The three category lists are cleared together, and
     * only when the reply has "ok" true, so a rejected reply leaves the earlier contents in place.
     */
    private List<BookSublistBean> maleCategories = new ArrayList<>();
    private List<BookSublistBean> femaleCategories = new ArrayList<>();
    private List<BookSublistBean> pressCategories = new ArrayList<>();
    /**
     * Holds only the books of the latest successful reply, not an accumulation of pages. Message 3
     * passes it to the view.
     */
    private List<BookCommListBean> books = new ArrayList<>();

    private HttpClient httpClient;

    @Override
    public void loadSublist(String bookType, String catType) {
        httpClient = HttpClient.getInstance();
        httpClient.enqueue(ApiUrls.getSortListUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    // Only a reply with "ok" true touches the lists. A false or missing "ok" posts
                    // no message, so the view gets neither data nor an error.
                    if (json.optBoolean("ok")) {
                        maleCategories.clear();
                        femaleCategories.clear();
                        pressCategories.clear();
                        // The three loops below run the same steps for each group entry. They copy
                        // the major name and turn its "mins" array into a list that starts with
                        // the literal "全部" entry. For example, a major with mins ["a","b"] yields
                        // ["全部","a","b"], so index 0 is always that added entry and the server's
                        // sub-categories start at index 1.
                        BookSublistBean subCategory = null;
                        ArrayList<String> mins = null;
                        JSONObject temp = null;
                        JSONArray male = json.optJSONArray("male");
                        for (int i = 0; i < male.length(); i++) {
                            temp = male.optJSONObject(i);
                            subCategory = new BookSublistBean();
                            subCategory.setMajor(temp.optString("major"));
                            mins = new ArrayList<>();
                            mins.add("全部");
                            JSONArray array = temp.optJSONArray("mins");
                            for (int j = 0; j < array.length(); j++) {
                                mins.add(array.optString(j));
                            }
                            subCategory.setMins(mins);
                            maleCategories.add(subCategory);
                        }
                        JSONArray female = json.optJSONArray("female");
                        for (int i = 0; i < female.length(); i++) {
                            temp = female.optJSONObject(i);
                            subCategory = new BookSublistBean();
                            subCategory.setMajor(temp.optString("major"));
                            mins = new ArrayList<>();
                            mins.add("全部");
                            JSONArray array = temp.optJSONArray("mins");
                            for (int j = 0; j < array.length(); j++) {
                                mins.add(array.optString(j));
                            }
                            subCategory.setMins(mins);
                            femaleCategories.add(subCategory);
                        }
                        JSONArray press = json.optJSONArray("press");
                        for (int i = 0; i < press.length(); i++) {
                            temp = press.optJSONObject(i);
                            subCategory = new BookSublistBean();
                            subCategory.setMajor(temp.optString("major"));
                            mins = new ArrayList<>();
                            mins.add("全部");
                            JSONArray array = temp.optJSONArray("mins");
                            for (int j = 0; j < array.length(); j++) {
                                mins.add(array.optString(j));
                            }
                            subCategory.setMins(mins);
                            pressCategories.add(subCategory);
                        }
                        Log.d("1111","zi分类："+result);
                        // Posted once all three lists have been rebuilt.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadBooksByCategory(String bookType, String cat, String subCat
            , String sort, int start) {
        httpClient = HttpClient.getInstance();
        // Asks for 20 books per request. The book type, category, sub-category and sort are placed
        // into the URL as given.
        httpClient.enqueue(ApiUrls.getCategoryBooksUrl(bookType, cat, subCat, sort, 20), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optBoolean("ok")) {
                        // Cleared only after "ok" is true, so a rejected reply keeps the previous
                        // books.
                        books.clear();
                        JSONArray array = json.optJSONArray("books");
                        BookCommListBean bookComment = null;
                        JSONObject temp = null;
                        for (int i = 0; i < array.length(); i++) {
                            temp = array.optJSONObject(i);
                            bookComment = new BookCommListBean();
                            bookComment.set_id(temp.optString("_id"));
                            bookComment.setTitle(temp.optString("title"));
                            bookComment.setShortIntro(temp.optString("shortIntro"));
                            bookComment.setCover(temp.optString("cover"));
                            bookComment.setMajorCate(temp.optString("majorCate"));
                            bookComment.setMinorCate(temp.optString("minorCate"));
                            // Whatever type the server sends, latelyFollower is kept as a string.
                            // optString turns a number into its text.
                            bookComment.setLatelyFollower(temp.optString("latelyFollower"));
                            bookComment.setAuthor(temp.optString("author"));
                            books.add(bookComment);
                        }
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    // Any parse failure ends here with no message posted, including a missing
                    // "books" array.
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped while no view is attached.
            if (view != null) {
                if (msg.what == 1) {
                    view.showSublistBooks(maleCategories, femaleCategories, pressCategories);
                }
                if (msg.what == 2) {
                    view.showError();
                }
                if (msg.what == 3) {
                    view.showComments(books);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every message still queued on this Handler, so a reply queued
        // before teardown does not reach the view afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
