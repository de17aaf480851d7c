/*
 * Loads a book's chapter list from a source and downloads chapter text for reading.
 * loadChapterList builds BookChapterBean entries and posts message 1. downloadChapters starts one
 * request per chapter not yet stored, saves each text through CollBookManager and posts message 2
 * per saved chapter, or 3 on failure. The Handler maps 1, 2 and 3 to showChapters, showLoading and
 * showError. A second path fetches chapter info from BookDetailRepository through an RxJava
 * stream. Its Subscription is kept so that a new batch or onDestroy can cancel it.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.BookChapterContract;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.ChapterInfoBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.remote.BookDetailRepository;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.BookManager;
import txt.yd.xsg.utils.ErrorLogger;
import txt.yd.xsg.utils.HashUtils;
import txt.yd.xsg.utils.HttpClient;
import txt.yd.xsg.widget.page.PageItem;

/**
 * Description:阅读Presenter
 */
public class ReadPresenter extends BasePresenter<BookChapterContract.View> implements
        BookChapterContract.Presenter {

    private static final String TAG = "ReadPresenter";

    /**
     * Filled by loadChapterList and read by the Handler on message 1.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    private HttpClient httpClient;
    /**
     * Set in onSubscribe of the RxJava stream. It is cancelled before each new batch and in
     * onDestroy.
     */
    private Subscription subscription;

    @Override
    public void loadChapterList(String bookId) {
        httpClient = HttpClient.getInstance();
        httpClient.enqueue(ApiUrls.getSourceChaptersUrl(bookId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    // Cleared before parsing, with no "ok" check: whatever "chapters" array the
                    // reply holds becomes the list.
                    chapters.clear();
                    JSONObject json = new JSONObject(result);
                    Log.d("1111","换源书chapter：ID："+bookId+" "+result);
                    JSONArray array = json.optJSONArray("chapters");
                    BookChapterBean chapter = null;
                    JSONObject temp = null;
                    for (int i = 0; i < array.length(); i++) {
                        temp = array.optJSONObject(i);
                        chapter = new BookChapterBean();
                        // Each chapter carries the bookId argument. Its id is the hash of its
                        // link, as in ChapterListPresenter.
                        chapter.setBookId(bookId);
                        chapter.setLink(temp.optString("link"));
                        chapter.setTitle(temp.optString("title"));
                        chapter.setUnreadble(temp.optBoolean("unreadble"));
                        chapter.setId(HashUtils.hash(chapter.getLink()));
                        chapters.add(chapter);
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // A parse failure posts no message.
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadChapterContents(final String bookId, String bookOrigin
            , List<PageItem> chapterList) {
        final int chapterCount = chapterList.size();
        final List<Object> chapterInfos = new ArrayList<>(chapterCount);
        ArrayDeque<String> chapterIds = new ArrayDeque<>(chapterList.size());
        // Cancels a running RxJava batch. The HTTP requests started below are not tied to this
        // subscription.
        if (subscription != null) subscription.cancel();
        for (int i = 0; i < chapterCount; i++) {
            PageItem item = chapterList.get(i);
            // only chapters that are not stored yet are fetched
            if (!BookManager.bookExists(bookId, item.getId())) {
                httpClient = HttpClient.getInstance();
                Log.d("1111","阅读器："+ApiUrls.getChapterContentUrl(item.getLink()));
                // All requests for missing chapters start at once and reply in any order. Each
                // posts its own message, so the view may get showLoading several times and
                // showError for some chapters only.
                httpClient.enqueue(ApiUrls.getChapterContentUrl(item.getLink()), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            Log.d("1111","阅读器content："+result);
                            if (json.optBoolean("ok")) {
                                Log.d("1111","阅读器content："+result);
                                JSONObject chapter = json.optJSONObject("chapter");
                                ChapterInfoBean chapterInfo = new ChapterInfoBean();
                                chapterInfo.setTitle(chapter.optString("title"));
                                // For the "优质书源" origin, the text comes from "cpContent" and the
                                // source is set to 1. Any other origin reads "body". Either way,
                                // getBody returns the text saved below.
                                if (bookOrigin.equals("优质书源")) {
                                    chapterInfo.setSource(1);
                                    chapterInfo.setBody(chapter.optString("cpContent"));
                                    chapterInfo.setCpContent(chapter.optString("cpContent"));
                                } else {
                                    chapterInfo.setBody(chapter.optString("body"));
                                }
                                // Content is saved under the item id, which the stored check reads.
                                CollBookManager.getInstance().saveChapterContent(bookId,
                                        item.getId(), chapterInfo.getBody());
                                // One message 2 is posted for each chapter saved.
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
                chapterIds.add(item.getId());
            }
        }
    }

    @Override
    public void downloadChapters(String bookId, String bookOrigin, List<PageItem> chapterList) {
        loadChapterContents(bookId, bookOrigin, chapterList);
    }

    /**
     * Gets chapter info for every item, stored or not, and saves each under the matching item id.
     * chapterInfos and chapterIds are filled in the same order, so the n-th item emitted pairs
     * with the n-th id.
     */
    private void cacheChapterContents(final String bookId, final String bookOrigin, final List<PageItem> list) {
        final int chapterCount = list.size();
        if (subscription != null) subscription.cancel();

        final List<Object> chapterInfos = new ArrayList<>(list.size());
        final ArrayDeque<String> chapterIds = new ArrayDeque<>(list.size());

        for (int i = 0; i < chapterCount; i++) {
            PageItem item = list.get(i);
            chapterInfos.add(BookDetailRepository.getInstance().getChapterInfo(item.getLink()));
            chapterIds.add(item.getId());
        }

        Flowable.fromIterable(chapterInfos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    // Holds the id for the item about to be saved. It starts at the first id, and
                    // saveChapter polls the next id after each save. With ids [a,b,c], the first
                    // onNext saves under a, then chapterId becomes b, and so on.
                    String chapterId = chapterIds.poll();

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests Integer.MAX_VALUE items at once, so the stream is not held back
                        // by demand.
                        s.request(Integer.MAX_VALUE);
                        ReadPresenter.this.subscription = s;
                    }

                    @Override
                    public void onNext(Object chapterInfo) {
                        // Each emitted item must be a ChapterInfoBean, or the cast throws.
                        saveChapter((ChapterInfoBean) chapterInfo);
                    }

                    public void saveChapter(ChapterInfoBean chapterInfo) {
                        // The "优质书源" origin saves cpContent. Any other origin saves body.
                        if (bookOrigin.equals("优质书源")) {
                            CollBookManager.getInstance().saveChapterContent(bookId,
                                    chapterId, chapterInfo.getCpContent());
                            Log.d("1111","优质书源 "+bookOrigin+" "+chapterInfo.getCpContent());
                        } else {
                            CollBookManager.getInstance().saveChapterContent(bookId,
                                    chapterId, chapterInfo.getBody());
                            Log.d("1111","其他书源 "+bookOrigin+" "+chapterInfo.getBody());
                        }
                        Log.d("1111","优质书源 "+bookOrigin+" "+chapterInfo.getCpContent());
                        Log.d("1111","其他书源 "+bookOrigin+" "+chapterInfo.getBody());
                        view.showLoading();
                        chapterId = chapterIds.poll();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // chapterId still equals the first item's id only if nothing was saved
                        // before the error. So showError appears only when the first chapter
                        // fails, and later failures are only logged.
                        if (list.get(0).getId().equals(chapterId)) {
                            view.showError();
                        }
                        ErrorLogger.log(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null) {
                if (msg.what == 1) {
                    view.showChapters(chapters);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
                if (msg.what == 3) {
                    view.showError();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the RxJava batch. Requests already started by loadChapterContents are not
        // cancelled by this.
        if (subscription != null) {
            subscription.cancel();
        }
        // Removes every message still queued on this Handler at this point.
        handler.removeCallbacksAndMessages(null);
    }
}
