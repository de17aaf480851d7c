/*
 * Drives the bookshelf screen: reads the saved collection, checks remote books for new chapters,
 * loads a bundled recommendation list, fetches chapter lists and fetches ads. refreshCollBooks and
 * updateCollBooks call the view directly; the update check runs as an RxJava zip whose result is
 * saved through CollBookManager. loadCollBooks and loadAds post messages to a Handler that maps
 * them to view calls. refreshBookStatus writes chapter lists into the passed beans and tells the
 * view nothing.
 */
package txt.yd.xsg.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.CollBookContract;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.BookDetailBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.remote.BookDetailRepository;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.AssetReader;
import txt.yd.xsg.utils.BookUpdateMapper;
import txt.yd.xsg.utils.ErrorLogger;
import txt.yd.xsg.utils.HashUtils;
import txt.yd.xsg.utils.HttpClient;

public class BookshelfPresenter extends BasePresenter<CollBookContract.View> implements CollBookContract.Presenter {

    /**
     * Filled by loadAds callbacks and shown only once it reaches the requested count.
     */
    private List<ADInfoBean> adList = new ArrayList<>();

    /**
     * Recommended books parsed from recommend.json by loadCollBooks and shown through message 3.
     */
    private List<CollBookBean> recommendBookList = new ArrayList();
    /**
     * Books flagged as updated during the current updateCollBooks run; its size is what
     * finishUpdate reports.
     */
    private List<CollBookBean> updateBookList = new ArrayList<CollBookBean>();


    private HttpClient httpClient;

    @Override
    public void refreshCollBooks() {

        // Reads the stored collection synchronously and shows it at once, without going through
        // the Handler.
        List<CollBookBean> collBookBeans = CollBookManager.getInstance().getCollBooks();
        mView.showCollBooks(collBookBeans);
        // An empty shelf is shown and also reported through onLoadError.
        if(collBookBeans.size() == 0){
            mView.onLoadError();
        }
    }

    @Override
    public void updateCollBooks(List<CollBookBean> collBooks) {
        // Empty input still falls through: the view gets onLoadError, then an empty zip below.
        if(collBooks == null || collBooks.isEmpty()){
            mView.onLoadError();
        }

        // Reset before each check so finishUpdate counts only books found updated in this run.
        updateBookList.clear();

        // A copy, so removing local books below leaves the caller's list unchanged.
        final List<CollBookBean> remoteBooks = new ArrayList<CollBookBean>(collBooks);

        List<Single<BookDetailBean>> tasks = new ArrayList<>(remoteBooks.size());


        // Local books have no remote detail; removing them keeps remoteBooks and tasks the same
        // length and order, which the zip relies on when it pairs objects[i] with
        // remoteBooks.get(i).
        for(Iterator<CollBookBean> it = remoteBooks.iterator(); it.hasNext();){
            CollBookBean collBookBean = it.next();
            if(collBookBean.isLocal()){
                it.remove();
            } else {
                // One detail request per remote book, in shelf order.
                tasks.add(BookDetailRepository
                        .getInstance()
                        .getBookDetail(collBookBean.get_id()));
            }
        }

        // zip waits for every detail request. If any one fails, onError runs instead, and no book
        // is flagged or saved in this run.
        Single.zip(tasks, new Function<Object[], List<CollBookBean>>() {
            @Override
            public List<CollBookBean> apply(Object[] objects) throws Exception {
                List<CollBookBean> resultList = new ArrayList<CollBookBean>(objects.length);
                for(int i = 0; i < remoteBooks.size(); ++i){
                    CollBookBean bookBean = remoteBooks.get(i);

                    CollBookBean asyncBean =
                            ((BookDetailBean)objects[i]).getCollBookBean();

                    // 是否更新
                    if(bookBean.isUpdate() || !bookBean.getLastChapter().equals(asyncBean.getLastChapter())){
                        asyncBean.setUpdate(true);
                        updateBookList.add(asyncBean);
                    } else {
                        asyncBean.setUpdate(false);
                    }

                    // Read position and pin come only from the local copy, since the fetched bean
                    // has neither.
                    asyncBean.setLastRead(bookBean.getLastRead());
                    asyncBean.setIsTop(bookBean.getIsTop());

                    resultList.add(asyncBean);

                    //直接存储下最新的书籍
                    CollBookManager.getInstance().saveCollBooks(resultList);
                }
                return resultList;
            }
        })
                .compose(BookUpdateMapper::applyIoToMainSchedulers)
                .subscribe(new SingleObserver<List<CollBookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the presenter through BasePresenter's
                        // addDisposable.
                        addDisposable(d);
                    }


                    @Override
                    public void onSuccess(List<CollBookBean> value) {
                        onUpdated(value);
                    }

                    public void onUpdated(List<CollBookBean> bookList){
                        // 通知更新
                        mView.finishUpdate(updateBookList.size());
                        mView.onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 更新失败
                        mView.showRecommendBook(e.toString());
                        mView.onLoadFinished();
                        ErrorLogger.log(e);
                    }
                });

    }


    @Override
    public void loadCollBooks(Context context, int sexType) {

        String sexTxt;

        // sexType 1 selects the "男频" array of recommend.json; any other value selects "女频".
        if(sexType == 1){
            sexTxt = "男频";
        } else {
            sexTxt = "女频";
        }

        String json = AssetReader.read(context, "recommend.json");
        try {
            JSONObject reObject = new JSONObject(json);
            // A missing key returns null and the loop throws. Only JSONException is caught, so
            // that exception leaves this method and message 3 is not sent.
            JSONArray jsonArray = reObject.optJSONArray(sexTxt);
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.optJSONObject(i);

                CollBookBean collBookBean = new CollBookBean();
                collBookBean.set_id(object.optString("_id"));
                collBookBean.setAuthor(object.optString("author"));
                collBookBean.setCover(object.optString("cover"));
                collBookBean.setLastChapter(object.optString("lastChapter"));
                collBookBean.setTitle(object.optString("title"));

                recommendBookList.add(collBookBean);
            }
            // Sent only after the whole array has been parsed.
            handler.sendEmptyMessage(3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshBookStatus(final List<CollBookBean> collBookList) {

        final List<BookChapterBean> tempBookChapters = new ArrayList<BookChapterBean>(collBookList.size());

        httpClient = HttpClient.getInstance();

        // One chapter-list request per book. index is captured so each callback writes into its
        // own book, whatever order the replies arrive in.
        for(int j = 0; j < collBookList.size(); ++j){
            final int index = j;
            httpClient.enqueue(ApiUrls.getBookChaptersUrl(collBookList.get(j).get_id()), new Callback() {
                // A failed request leaves that book's chapters untouched and reports nothing.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    try{
                        JSONObject resultObject = new JSONObject(result);

                        if(resultObject.optBoolean("ok")){
                            JSONObject mixToc = resultObject.optJSONObject("mixToc");
                            JSONArray chapterArray = mixToc.optJSONArray("chapters");
                            List<BookChapterBean> bookChapterList = new ArrayList<BookChapterBean>();
                            for(int i = 0; i < chapterArray.length(); i++){
                                JSONObject chapter = chapterArray.optJSONObject(i);
                                BookChapterBean bc = new BookChapterBean();
                                // Every chapter takes its book id from mixToc's "book" field and
                                // its own id from HashUtils.hash of its link.
                                bc.setBookId(mixToc.optString("book"));
                                bc.setLink(chapter.optString("link"));
                                bc.setId(HashUtils.hash(bc.getLink()));
                                bc.setUnreadble(chapter.optBoolean("unreadble"));
                                bc.setTitle(chapter.optString("title"));
                                bookChapterList.add(bc);
                            }
                            // Replaces the book's chapter list in the caller's bean; no message is
                            // posted and the view is not told.
                            collBookList.get(index).setBookChapters(bookChapterList);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 广告展示请求
    @Override
    public void loadAds(int adCount, String appid, int width, int height, String extra) {

        httpClient = HttpClient.getInstance();

        // Cleared before the requests go out, so the count check below measures only this round's
        // ads.
        adList.clear();

        // Sends adCount identical requests; adCount 0 sends none and posts nothing.
        for(int i = 0; i < adCount; i++){
            httpClient.enqueue(ApiUrls.getAdUrl(appid, width, height, extra), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Each failed request posts its own message 2, so with adCount 3 and two
                    // failures hideTopAd runs twice.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String result = response.body().string();

                    try {
                        JSONObject object = new JSONObject(result);
                        // A reply whose "succ" is not 1 is dropped silently: no ad is added and no
                        // message is posted.
                        if(object.optInt("succ") == 1){
                            ADInfoBean adInfo = new ADInfoBean();
                            adInfo.setAdImgPath(object.optString("imgurl"));
                            adInfo.setAdType(object.optInt("is_link"));
                            adInfo.setDownloadUrl(object.optString("gotourl"));
                            adInfo.setAdBrief(object.optString("wenzi"));
                            adInfo.setShowReport(object.optString("count_url"));
                            adInfo.setClickReport(object.optString("click_url"));
                            adInfo.setDownloadStartReport(object.optString("sdown_url"));
                            adInfo.setDownloadEndReport(object.optString("edown_url"));
                            adInfo.setAppInstallReport(object.optString("finish_url"));

                            // Ads are shown only when every request succeeded; one failure or a
                            // "succ" other than 1 means message 1 never fires. adList is appended
                            // from several callback threads, so adding and counting hold its lock.
                            synchronized (adList) {
                                adList.add(adInfo);
                                if(adList.size() == adCount){
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Runs on the looper of the thread that built the presenter: 1 shows the ads, 2 hides the top
     * ad and 3 shows recommendations. Messages are dropped while no view is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(mView == null){
                return;
            }
            if(msg.what == 1){
                mView.showLuomiAds(adList);
            }
            if(msg.what == 2){
                mView.hideTopAd();
            }

            if(msg.what == 3){
                mView.showRecommendBooks(recommendBookList);
            }
            if(msg.what == 4){

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all queued messages so a late callback does not reach the view after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
