/*
 * Loads a book's chapter list, stores chapter bodies and fetches ads for the reader view. Type 0
 * takes the repository route for both the chapter list and caching; any other type parses JSON
 * from the source endpoints directly. HTTP callbacks never touch the view: they post integer codes
 * to handler (1 chapter page, 2 loading, 3 error, 4 ads, 5 hide loading). subscription holds the
 * running repository caching stream, and each caching call and detachView cancel it first.
 */
package txt.yd.xsg.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.BookChapterReadContract;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.ChapterInfoBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.remote.BookDetailRepository;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.BookManager;
import txt.yd.xsg.utils.BookUpdateMapper;
import txt.yd.xsg.utils.ErrorLogger;
import txt.yd.xsg.utils.HashUtils;
import txt.yd.xsg.utils.HttpClient;
import txt.yd.xsg.widget.page.PageItem;

public class ReadPresenter2 extends BasePresenter<BookChapterReadContract.View> implements BookChapterReadContract.Presenter{
    private HttpClient httpClient;
    private static final String TAG = "ReadPresenter";
    /**
     * Filled only by fetchChaptersFromNetwork and passed to the view on code 1.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    /**
     * Filled by the parallel ad replies of loadAds; code 4 passes it to the view.
     */
    private List<ADInfoBean> adList = new ArrayList<>();
    /**
     * Set in onSubscribe of the repository caching stream. downloadPages cancels it but never
     * replaces it.
     */
    private Subscription subscription;
    @Override
    public void loadChapter(String bookId,int type) {
        // 0 selects the repository; any other value selects the source chapter endpoint.
        if (type == 0){
            fetchChaptersFromServer(bookId);
        }else {
            fetchChaptersFromNetwork(bookId);
        }
    }
    private void fetchChaptersFromServer(final String bookId) {
      addDisposable(BookDetailRepository.getInstance().getBookChapters(bookId)
              .doOnSuccess(new Consumer<List<BookChapterBean>>() {
                  @Override
                  public void accept(List<BookChapterBean> beans) throws Exception {
                      // Each chapter's id is the hash of its link, the same rule
                      // fetchChaptersFromNetwork uses, so either route gives one link the same id.
                      for (BookChapterBean bean : beans) {
                          bean.setId(HashUtils.hash(bean.getLink()));
                          bean.setBookId(bookId);
                      }
                  }
              })
              .compose((SingleTransformer<List<BookChapterBean>, List<BookChapterBean>>) BookUpdateMapper::applyIoToMainSchedulers)
              .subscribe(new Consumer<List<BookChapterBean>>() {
                  @Override
                  public void accept(List<BookChapterBean> beans) throws Exception {
                      view.showChapters(beans);
                  }
              },new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    // Failures are only logged; the view is not told.
                    ErrorLogger.log(throwable);
                  }
              }));
    }
    /**
     * Maps the codes posted by the callbacks to view calls, and skips all of them once the view is
     * gone.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view != null){
                if (msg.what == 1){
                    view.showChapterPage(chapters);
                }
                if (msg.what == 2){
                    view.showLoading();
                }
                if (msg.what == 3){
                    view.showError();
                }
                if (msg.what == 4){
                    view.showAds(adList);
                }
                if (msg.what == 5){
                    view.hideLoading();
                }
            }
        }
    };
    /**
     * Parses the source endpoint's JSON directly instead of going through the repository.
     */
    private void fetchChaptersFromNetwork(final String bookId) {
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.getSourceChaptersUrl(bookId);
        httpClient.enqueue(url, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    // Cleared before parsing, so a reply that fails to parse leaves no chapters
                    // from an earlier load.
                    chapters.clear();
                    JSONObject jsonObject = new JSONObject(json);
                    Log.d("1111","换源书chapter：ID："+bookId+" "+json);
                    JSONArray chaptersJson = jsonObject.optJSONArray("chapters");
                    // An empty chapter array posts nothing, so the view gets neither a page nor an
                    // error.
                    if (chaptersJson.length() > 0){
                        for (int i = 0; i < chaptersJson.length(); i++) {
                            JSONObject chapterJson = chaptersJson.optJSONObject(i);
                            BookChapterBean item = new BookChapterBean();
                            item.setBookId(bookId);
                            item.setLink(chapterJson.optString("link"));
                            item.setTitle(chapterJson.optString("title"));
                            item.setUnreadble(chapterJson.optBoolean("unreadble"));
                            item.setId(HashUtils.hash(item.getLink()));
                            chapters.add(item);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // A reply without a chapter array fails like the request itself.
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }
    @Override
    public void cacheChapters(String bookId,List<PageItem> pages,int type,String source) {
        // 0 stores bodies through the repository. Any other value downloads them from the source,
        // and source then chooses which body field is read.
        if (type == 0){
            cacheChaptersFromRepository(bookId,pages);
        }else {
            downloadPages(bookId,source,pages);
        }
    }
    private void cacheChaptersFromRepository(final String bookId, List<PageItem> pages) {
        int size = pages.size();
        // Stops an earlier repository run before starting a new one.
        if (subscription != null) {
            subscription.cancel();
        }
        List chapterSources = new ArrayList<>(pages.size());
        final ArrayDeque<String> ids = new ArrayDeque<>(pages.size());

        // chapterSources and ids are built in the same order, so the nth chapter emitted belongs
        // to the nth title in ids.
        for (int i = 0; i < size; ++i) {
            PageItem item = pages.get(i);
            chapterSources.add(BookDetailRepository.getInstance().getChapterInfo(item.getLink()));
            ids.add(item.getTitle());
        }

        // 按顺序逐章加载，结果回到主线程
        Single.concat(chapterSources)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterInfoBean>() {
                    // Starts at the first title; saveChapter stores the body under it and then
                    // polls the next title. For pages A, B, C: A's body is saved as A and
                    // currentId becomes B, then the same happens for B and C, and after C it is
                    // null.
                    String currentId = ids.poll();

                    @Override
                    public void onNext(ChapterInfoBean beans) {
                        // 存储章节
                        saveChapter(beans);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Integer.MAX_VALUE demand lets every chapter flow without further
                        // requests. The subscription is kept so that a new run or detachView can
                        // cancel it.
                        s.request(Integer.MAX_VALUE);
                        subscription = s;
                    }

                    public void saveChapter(ChapterInfoBean chapterInfo) {
                        //存储章节
                        CollBookManager.getInstance().saveChapterContent(bookId, currentId, chapterInfo.getBody());

                        // Called once for each stored chapter while the stream continues.
                        view.showLoading();

                        //取下一个章节
                        currentId = ids.poll();
                    }

                    // concat stops at the first chapter that fails, and currentId has not moved
                    // past that chapter, so it holds that chapter's title.
                    @Override
                    public void onError(Throwable t) {
                        //出错的是第一个章节时，显示错误
                        if (pages.get(0).getTitle().equals(currentId)) {
                            view.showError();
                        }
                        ErrorLogger.log(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends one request for each missing chapter at once instead of building a stream, so
     * subscription has nothing to hold for this route.
     */
    private void downloadPages(String bookId,String source,List<PageItem> pages) {
        int size = pages.size();
        ArrayDeque<String> ids = new ArrayDeque<>(pages.size());
        if (subscription != null) {
            subscription.cancel();
        }
        for (int i = 0; i < size; ++i) {
            PageItem item = pages.get(i);
            // Only chapters not already stored under this page title are requested. Stored ones
            // send no request and post no code.
            if (!BookManager.bookExists(bookId,item.getTitle())){
                // 如果当前不存在这个章节
                httpClient = HttpClient.getInstance();
                final String url = ApiUrls.getChapterContentUrl(item.getLink());
                Log.d("1111","阅读器："+ApiUrls.getChapterContentUrl(item.getLink()));
                // The requests run concurrently, so chapters may be stored in any order.
                httpClient.enqueue(url, new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                       handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        try {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            Log.d("1111","阅读器content："+json);
                            if (jsonObject.optBoolean("ok")){
                                JSONObject chapterJson = jsonObject.optJSONObject("chapter");
                                ChapterInfoBean chapter = new ChapterInfoBean();
                                chapter.setTitle(chapterJson.optString("title"));
                               // When source equals this label, the body is taken from cpContent
                               // and the source flag is set to 1. Otherwise the body is taken from
                               // the body key.
                               if (source.equals("优质书源")){
                                   chapter.setSource(1);
                                   chapter.setBody(chapterJson.optString("cpContent"));
                                   chapter.setCpContent(chapterJson.optString("cpContent"));
                               }else {
                                   chapter.setBody(chapterJson.optString("body"));
                               }
                                // Stored under the title in the reply, which is not necessarily
                                // the page title checked above.
                                CollBookManager.getInstance().saveChapterContent(bookId, chapter.getTitle(), chapter.getBody());
                               // Code 2 shows loading after each stored chapter; code 3 marks a
                               // reply whose ok is false.
                               handler.sendEmptyMessage(2);
                            }else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; no code is posted for it.
                            e.printStackTrace();
                        }
                    }
                });
                ids.add(item.getTitle());
            }
        }
    }

    /**
     * Sends adCount identical ad requests in parallel and posts code 4 once exactly adCount ads
     * have arrived.
     */
    @Override
    public void loadAds(int adCount, int adSlot, String appid, int width, int height, String extra) {
        httpClient = HttpClient.getInstance();
        // Cleared before the new batch so the count in the callbacks starts at zero. An adCount of
        // 0 sends no request and posts no code.
        adList.clear();
        String url = "";
        // adSlot 1 uses the alternate ad endpoint; any other value uses the default one.
        if (adSlot == 1){
            url = ApiUrls.getAltAdUrl(appid, width, height, extra);
        }else {
            url = ApiUrls.getAdUrl(appid, width, height, extra);
        }
        for (int i = 0; i < adCount; i++) {
           // 循环加载广告
            httpClient.enqueue(url, new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // Each failed request posts code 5, which hides the loading view.
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    String msg = response.body().string();
                    try {
                        JSONObject adJson = new JSONObject(msg);
                        Log.d("1111","阅读洛米："+adJson.toString());
                        if (adJson.optInt("succ") == 1){
                            ADInfoBean item = new ADInfoBean();
                            item.setAdImgPath(adJson.optString("imgurl"));
                            item.setAdType(adJson.optInt("is_link"));
                            item.setDownloadUrl(adJson.optString("gotourl"));
                            item.setAdBrief(adJson.optString("wenzi"));
                            item.setShowReport(adJson.optString("count_url"));
                            item.setClickReport(adJson.optString("click_url"));
                            item.setDownloadStartReport(adJson.optString("sdown_url"));
                            item.setDownloadEndReport(adJson.optString("edown_url"));
                            item.setAppInstallReport(adJson.optString("finish_url"));
                            // Replies come on several network threads, so adding and counting hold
                            // the list's lock. If any request fails or returns succ other than 1,
                            // the count never reaches adCount and code 4 is never sent. With adCount 3
                            // and one failure, the view gets code 5 only.
                            synchronized (adList) {
                                adList.add(item);
                                if (adList.size() == adCount){
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops a repository caching run that is still in progress.
        if (subscription != null) {
            subscription.cancel();
        }
        // Drops codes already queued for the view.
        handler.removeCallbacksAndMessages(null);
    }
}
