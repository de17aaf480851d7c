/*
 * Builds the publishing-channel bookstore page for a refresh from the bundled asset
 * bookstore_publish.json. refreshBookstore calls fillBooks, which parses banners and four book
 * lists into fields. It then posts message 1 so the Handler passes them to the view's
 * showRefreshedBookstore.
 */
package txt.yd.xsg.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import txt.yd.xsg.bookstore.contract.BookstoreRefreshContract;
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.AssetReader;
import txt.yd.xsg.utils.HttpClient;

public class BookstorePublishPresenterImpl extends BasePresenter<BookstoreRefreshContract.View> implements BookstoreRefreshContract.Presenter {

    private HttpClient httpClient;
    /**
     * These fields are reused across refreshes, and the same instances are handed to the view each
     * time.
     */
    private List<BookstoreBannerBean> banners = new ArrayList<>();
    private List<BookstoreBooksBean> firstBooks = new ArrayList<>();
    private List<BookstoreBooksBean> secondBooks = new ArrayList<>();
    private List<BookstoreBooksBean> thirdBooks = new ArrayList<>();
    private List<BookstoreBooksBean> fourthBooks = new ArrayList<>();

    // 1: data ready, 2: error
    private Handler handler = new Handler(){
        // Runs on the looper of the thread that built the presenter, and skips the call while view
        // is null.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(view != null){
                if(msg.what == 1){
                    view.showRefreshedBookstore(banners,firstBooks,secondBooks,thirdBooks,fourthBooks);
                }
                if(msg.what == 2){
                    view.showError();
                }
            }
        }
    };

    @Override
    public void refreshBookstore(Context context) {
        fillBooks(context);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes pending messages so none reaches the view after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When the root "ok" flag is false, the lists are left as they were and no message is posted.
     */
    private void fillBooks(Context context){
        String jsonData = AssetReader.read(context,"bookstore_publish.json");
        try {
            JSONObject root = new JSONObject(jsonData);
            if(root.optBoolean("ok")){
                JSONObject data = root.optJSONObject("data");
                firstBooks.clear();
                secondBooks.clear();
                thirdBooks.clear();
                fourthBooks.clear();
                // Only the first spread entry supplies banners. An empty or missing spread array
                // throws here, before banners are cleared.
                JSONObject object = data.optJSONArray("spread").getJSONObject(0);
                banners.clear();
                JSONArray array = object.optJSONArray("advs");
                JSONObject itemObj;
                for (int i = 0; i < array.length(); i++) {
                    itemObj = array.getJSONObject(i);
                    BookstoreBannerBean banner = new BookstoreBannerBean();
                    banner.setCover(itemObj.optString("img"));
                    // The link value serves as both the banner id and its link.
                    banner.setId(itemObj.optString("link"));
                    banner.setLink(itemObj.optString("link"));
                    banner.setTitle(itemObj.optString("title"));
                    banners.add(banner);
                }
                JSONArray nodes = data.optJSONArray("nodes");
                // Node 1 goes to secondBooks and node 2 to firstBooks, the reverse of the
                // male-channel presenter's order. Nodes 3 and 4 fill thirdBooks and fourthBooks.
                // Node 0 and any node past 4 are dropped, so with five nodes only the books of
                // node 0 are lost.
                for (int j = 0; j < nodes.length(); j++) {
                    itemObj = nodes.getJSONObject(j);
                    JSONArray booksArray = itemObj.optJSONArray("books");
                    // A node without a "books" array throws on length() and ends the parse.
                    if(booksArray.length() > 0){
                        JSONObject bookObj;
                        for (int k = 0; k < booksArray.length(); k++) {
                            bookObj = booksArray.getJSONObject(k);
                            BookstoreBooksBean book = new BookstoreBooksBean();
                            // Every book carries its node's id, order and title so the view can
                            // label its section.
                            book.setBookTypeId(itemObj.optString("_id"));
                            book.setOrder(itemObj.optInt("order"));
                            book.setBookTypeTitle(itemObj.optString("title"));
                            book.setBookid(bookObj.optString("_id"));
                            book.setBooktitle(bookObj.optString("title"));
                            book.setAuthor(bookObj.optString("author"));
                            book.setShortIntro(bookObj.optString("shortIntro"));
                            book.setMajorCate(bookObj.optString("majorCate"));
                            book.setMinorCate(bookObj.optString("minorCate"));
                            book.setCover(bookObj.optString("cover"));
                            book.setWordCount(bookObj.optString("wordCount"));
                            book.setAlias(bookObj.optString("alias"));

                            if(j==1){
                                secondBooks.add(book);
                            }
                            if(j==2){
                                firstBooks.add(book);
                            }
                            if(j==3){
                                thirdBooks.add(book);
                            }
                            if(j==4){
                                fourthBooks.add(book);
                            }
                        }
                    }

                }

                // Posted once, after all five lists are complete.
                handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
