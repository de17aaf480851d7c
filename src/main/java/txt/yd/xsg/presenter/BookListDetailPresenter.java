/*
 * Fetches one book list's detail over HTTP and splits the reply into a BookListDetailBean (id,
 * author, description, tags) and a list of BookLikeDetialBean entries, one per listed book.
 * loadBookListDetail enqueues the request, and its callback parses into the two shared fields,
 * then posts message 1 or 2 to the Handler. The Handler passes them to showBookListDetail or
 * showError on the attached view. onDestroy clears pending messages so a late reply does not reach
 * a destroyed view.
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
import txt.yd.xsg.bookstore.contract.BookListDetailContract;
import txt.yd.xsg.model.bean.AuthorBean;
import txt.yd.xsg.model.bean.BookLikeDetialBean;
import txt.yd.xsg.model.bean.BookListDetailBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class BookListDetailPresenter extends BasePresenter<BookListDetailContract.View> implements BookListDetailContract.Presenter {

    /**
     * Refilled on every successful load, so a reload shows each book once.
     */
    private List<BookLikeDetialBean> bookLikeList = new ArrayList();
    /**
     * A single instance reused across loads: each successful parse overwrites its fields rather
     * than creating a new bean, so the view receives the same object every time.
     */
    private BookListDetailBean bookListDetail = new BookListDetailBean();

    private HttpClient httpClient;

    /**
     * Message 1 is sent only when the response parses and "ok" is true; a body with "ok" false or
     * a parse exception sends message 2, so the view shows the error.
     */
    @Override
    public void loadBookListDetail(String bookListId){

        httpClient = HttpClient.getInstance();

        // The callback only parses and posts a message; touching the view is left to the Handler.
        httpClient.enqueue(ApiUrls.getBookListDetailUrl(bookListId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures map to message 2, the same as a rejected or unparseable body.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    String result = response.body().string();

                    JSONObject object = new JSONObject(result);
                    JSONObject dataObject = object.optJSONObject("bookList");
                    // Logs the raw body under the tag 1111 before any check, including bodies
                    // whose "ok" is false.
                    Log.d("1111", "二级书单：" + result );

                    // dataObject is read only after this check; when "ok" is true a missing
                    // "bookList", "author", "tags" or "books" makes optJSONObject/optJSONArray
                    // return null and the loop throws, which the catch reports as an error.
                    if(object.optBoolean("ok")){
                        bookLikeList.clear();
                        bookListDetail.set_id(dataObject.optString("_id"));

                        AuthorBean authorBean = new AuthorBean();
                        JSONObject authorObject = dataObject.optJSONObject("author");
                        authorBean.set_id(authorObject.optString("_id"));
                        authorBean.setAvatar(authorObject.optString("avatar"));
                        authorBean.setNickname(authorObject.optString("nickname"));
                        bookListDetail.setAuthor(authorBean);

                        bookListDetail.setDesc(dataObject.optString("desc"));

                        List<String> tagList = new ArrayList<>();
                        // "tags" is looked up again on each pass; an empty array yields an empty
                        // tag list.
                        for(int j = 0; j < dataObject.optJSONArray("tags").length();  j++){
                            tagList.add(dataObject.optJSONArray("tags").optString(j));
                        }
                        bookListDetail.setTags(tagList);

                        // 书目
                        JSONArray bookArray = dataObject.optJSONArray("books");
                        for(int i = 0; i < bookArray.length(); i++){
                            JSONObject book = bookArray.optJSONObject(i);
                            String comment = book.optString("comment");

                            JSONObject ob = book.optJSONObject("book");
                            BookLikeDetialBean b = new BookLikeDetialBean();
                            b.setBookId(ob.optString("_id"));
                            b.setBookCat(ob.optString("cat"));
                            b.setBookTItle(ob.optString("title"));
                            b.setBookCover(ob.optString("cover"));
                            // A book with no "longIntro" (optString returns "" when it is missing)
                            // falls back to the list author's comment. An entry with longIntro
                            // absent and comment "Great read" shows "Great read" as its intro.
                            if(ob.optString("longIntro").equals("")){
                                b.setBookLongintro(comment);
                            } else {
                                b.setBookLongintro(ob.optString("longIntro"));
                            }
                            b.setComment(book.optString("comment"));
                            // latelyFollower is stored through setBookAllowMonthly, and a missing
                            // "wordCount" is stored as 0 by optInt.
                            b.setBookAllowMonthly(ob.optString("latelyFollower"));
                            b.setBookWordcount(ob.optInt("wordCount"));
                            b.setBookRetentionRatio(ob.optString("retentionRatio"));

                            bookLikeList.add(b);
                        }
                        // Sent only after both the detail and the book list are filled, so the
                        // view gets them together.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Handles messages on the looper of the thread that built the presenter. Message 1 shows the
     * parsed detail and message 2 the error; both are ignored while no view is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(mView == null){
                return;
            }

            if(msg.what == 1){
                mView.showBookListDetail(bookListDetail, bookLikeList);
            }

            if(msg.what == 2){
                mView.showError();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
