/*
 * Builds the bookstore page from a bundled JSON asset and hands it to the view. loadBookstore
 * parses the asset on the caller's thread into five shared lists, then posts message 1 to
 * uiHandler. The handler later passes those same list objects to the view if one is still
 * attached. detachView drops pending messages. randomSubset is a standalone static helper that
 * draws distinct random books.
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

public class BookstorePresenter extends BasePresenter<BookstoreContract.View> implements BookstoreContract.Presenter {
    /**
     * Reused across loads: each parse clears and refills these lists, and the view receives the
     * list objects themselves, so a later load changes lists the view already holds.
     */
    private List<BookstoreBannerBean> banners=new ArrayList<>();
    private List<BookstoreBooksBean> firstBooks=new ArrayList<>();
    private List<BookstoreBooksBean> secondBooks=new ArrayList<>();
    private List<BookstoreBooksBean> thirdBooks=new ArrayList<>();
    private List<BookstoreBooksBean> fourthBooks=new ArrayList<>();
    private HttpClient httpClient;

    @Override
    public void loadBookstore(Context context, int sex) {
         parseBookstore(context,sex);
    }



    private void parseBookstore(Context context, final int sex) {
        final String json=AssetReader.read(context,"bookstore_woman.json");
        try {
            JSONObject object=new JSONObject(json);
            boolean okState=object.optBoolean("ok");
            if (okState){
                JSONObject data=object.optJSONObject("data");
                // The four sections are cleared here and banners a few steps later, so a parse
                // that fails midway leaves whatever was added before the failure.
                firstBooks.clear();
                secondBooks.clear();
                thirdBooks.clear();
                fourthBooks.clear();
                // Only the first spread entry supplies banners. An empty spread array makes
                // getJSONObject(0) throw, and a missing data or spread yields null and a
                // NullPointerException; both end in the catch.
                JSONArray spreads=data.optJSONArray("spread");
                JSONObject spread=spreads.getJSONObject(0);
                banners.clear();
                JSONArray advs= spread.optJSONArray("advs");
                for (int i = 0; i < advs.length(); i++) {
                    JSONObject adv=advs.getJSONObject(i);
                    BookstoreBannerBean bannerBean=new BookstoreBannerBean();
                    bannerBean.setCover(adv.optString("img"));
                    bannerBean.setId(adv.optString("link"));
                    bannerBean.setLink(adv.optString("link"));
                    bannerBean.setTitle(adv.optString("title"));
                    banners.add(bannerBean);
                }
                JSONArray nodesArray=data.optJSONArray("nodes");
                for (int i = 0; i < nodesArray.length(); i++) {
                    JSONObject node=nodesArray.getJSONObject(i);
                    JSONArray booksArray=node.optJSONArray("books");
                    // A node with an empty books array adds nothing, but a node with no books key
                    // yields null here and aborts the rest of the parse.
                    if (booksArray.length()>0){
                        for (int j = 0; j < booksArray.length(); j++) {
                            JSONObject book=booksArray.getJSONObject(j);
                            BookstoreBooksBean booksBean=new BookstoreBooksBean();
                            booksBean.setBookTypeId(node.optString("_id"));
                            booksBean.setOrder(node.optInt("order"));
                            booksBean.setBookTypeTitle(node.optString("title"));
                            booksBean.setBookid(book.optString("_id"));
                            booksBean.setBooktitle(book.optString("title"));
                            booksBean.setAuthor(book.optString("author"));
                            booksBean.setShortIntro(book.optString("shortIntro"));
                            booksBean.setMajorCate(book.optString("majorCate"));
                            booksBean.setMinorCate(book.optString("minorCate"));
                            booksBean.setCover(book.optString("cover"));
                            booksBean.setWordCount(book.optString("wordCount"));
                            booksBean.setAlias(book.optString("alias"));
                            // nodes 1 to 4 fill the four book sections; other nodes are skipped
                            if (i==1){
                                // With nodes at indices 0 to 5, a book in node 3 goes only to
                                // thirdBooks, while books in nodes 0 and 5 are built into beans
                                // and then dropped.
                                firstBooks.add(booksBean);
                            }
                            if (i==2){
                                secondBooks.add(booksBean);
                            }
                            if (i==3){
                                thirdBooks.add(booksBean);
                            }
                            if (i==4){
                                fourthBooks.add(booksBean);
                            }
                        }
                    }
                }
                // Reached only when ok is true and nothing threw; the message is handled after
                // this method returns, on the looper uiHandler was created on.
                uiHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // A failure is only printed: no message is sent, so the view is not called for this
            // load.
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing this presenter, which
     * must have one. The view check skips delivery after detachView.
     */
    private Handler uiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view!=null){
                if (msg.what==1){
                    view.showBookstore(banners,firstBooks,secondBooks,thirdBooks,fourthBooks);
                }
                if (msg.what==2){
                    view.showError();
                }
            }
        }
    };
    @Override
    public void detachView() {
        super.detachView();
        // A null token removes every pending callback and message, so a message 1 queued just
        // before detach is dropped.
        uiHandler.removeCallbacksAndMessages(null);
    }
    // Returns n distinct random books, or the list itself when it has fewer than n entries
    public static List randomSubset(List<BookstoreBooksBean> list, int n) {
        if (list.size()<n){
            return list;
        }
        Random rand = new Random();
        List<String> newList = new ArrayList<>();
        List<BookstoreBooksBean> booksBeanList=new ArrayList<>();
        // Each repeated index undoes the step with j--, so the loop ends only after n distinct
        // indices have been drawn. For example, with five books and n = 3, draws 2, 2, 4, 0 return
        // the books at 2, 4 and 0 in that order. An n of zero or less returns an empty list.
        for (int j = 0; j<n; j++) {
            int randomIndex = rand.nextInt(list.size());
            if (!newList.contains(randomIndex+"")){
                newList.add(randomIndex+"");
                booksBeanList.add(list.get(randomIndex));
            }else{
                j--;
            }
        }
        return booksBeanList;
    }
}
