/*
 * Builds the male-channel bookstore page from a bundled JSON asset rather than from the network.
 * loadBookstore picks one of two asset files by flag, and fillBooks parses that file into a banner
 * list and four book lists held in fields. Message 1 then makes the Handler pass those same list
 * instances to the attached view. Parsing runs synchronously in the caller, while the view update
 * is posted through the Handler rather than made directly.
 */
package txt.yd.xsg.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import txt.yd.xsg.bookstore.contract.BookstoreContract;
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.AssetReader;
import txt.yd.xsg.utils.HttpClient;

public class BookstoreManPresenterImpl extends BasePresenter<BookstoreContract.View> implements BookstoreContract.Presenter {

    private HttpClient httpClient;
    /**
     * These lists are reused across loads: fillBooks clears and refills them, and the Handler
     * hands these same instances to the view each time.
     */
    private List<BookstoreBannerBean> banners = new ArrayList<>();
    private List<BookstoreBooksBean> firstBooks = new ArrayList<>();
    private List<BookstoreBooksBean> secondBooks = new ArrayList<>();
    private List<BookstoreBooksBean> thirdBooks = new ArrayList<>();
    private List<BookstoreBooksBean> fourthBooks = new ArrayList<>();

    // 1: data ready, 2: error
    private Handler handler = new Handler(){
        // Runs on the looper of the thread that created the presenter, which is how the
        // no-argument Handler constructor binds. It does nothing while view is null, so a message
        // that arrives with no view attached is dropped.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(view != null){
                if(msg.what == 1){
                    view.showBookstore(banners,firstBooks,secondBooks,thirdBooks,fourthBooks);
                }
                if(msg.what == 2){
                    view.showError();
                }
            }
        }
    };

    @Override
    public void loadBookstore(Context context,int flag) {
       fillBooks(context,flag);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes pending 1 and 2 messages so none reaches handleMessage after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When the root "ok" flag is false, nothing is cleared and no message is sent, so the view
     * keeps what it had. A missing data, spread, advs or nodes value makes an opt call return
     * null, and the next call on it throws, which posts message 2.
     */
    private void fillBooks(Context context, int flag){
        String jsonData = AssetReader.read(context, flag == 1 ? "bookstore_man.json" : "bookstore_man_b.json");
        try {
            JSONObject root = new JSONObject(jsonData);
            if(root.optBoolean("ok")){
                JSONObject data = root.optJSONObject("data");
                // The book lists are cleared before the spread is read, so a failure there leaves
                // them empty while banners keep their earlier entries.
                firstBooks.clear();
                secondBooks.clear();
                thirdBooks.clear();
                fourthBooks.clear();
                // Only the first "spread" entry supplies banners; an empty or missing array throws
                // here and the view shows the error.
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
                // The node index picks the target list: 1 goes to firstBooks, 2 to secondBooks, 3
                // to thirdBooks and 4 to fourthBooks. Books in node 0 and in any node past 4 are
                // built but kept nowhere, so with six nodes, nodes 0 and 5 are dropped.
                for (int j = 0; j < nodes.length(); j++) {
                    itemObj = nodes.getJSONObject(j);
                    JSONArray booksArray = itemObj.optJSONArray("books");
                    // A node without a "books" array makes optJSONArray return null, and length()
                    // then throws, which aborts the load with message 2.
                    if(booksArray.length() > 0){
                        JSONObject bookObj;
                        for (int k = 0; k < booksArray.length(); k++) {
                            bookObj = booksArray.getJSONObject(k);
                            BookstoreBooksBean book = new BookstoreBooksBean();
                            // Every book copies its node's id, order and title, so the view can
                            // group books by section.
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
                                firstBooks.add(book);
                            }
                            if(j==2){
                                secondBooks.add(book);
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

                // Sent only after all five lists are filled, so the view gets the whole page in
                // one call.
                handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    // Picks n distinct random entries when the list holds at least n, otherwise returns the list itself
    public static List pickRandom(List<BookstoreBooksBean> list, int n) {
        // When the list holds fewer than n items, the caller gets the same list object back rather
        // than a copy. An n of 0 gives an empty new list.
        if (list.size() >= n) {
            Random random = new Random();
            List tempList = new ArrayList();
            List newList = new ArrayList();
            for (int i = 0; i < n; i++) {
                int index = random.nextInt(list.size());
                // Indices are tracked as strings. A repeat undoes the step with i--, so the loop
                // keeps drawing until it has n distinct indices. For example, with size 5 and n 3,
                // the draws 2, 2, 4, 0 return the books at 2, 4 and 0.
                if (!tempList.contains(index + "")) {
                    tempList.add(index + "");
                    newList.add(list.get(index));
                } else {
                    i--;
                }
            }
            return newList;
        }
        return list;
    }

}
