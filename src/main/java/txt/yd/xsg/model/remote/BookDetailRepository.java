/*
 * Each request goes through get, which performs an HTTP GET via HttpClient and parses the body as
 * a JSON object. Because each public method wraps its work in Single.fromCallable, the request
 * runs only on subscription and on the subscriber's thread, and any exception becomes the Single's
 * error. Each response is checked first (an _id or an ok flag), and fields that are absent become
 * empty strings, false or 0 through the opt getters.
 */
package txt.yd.xsg.model.remote;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.BookDetailBean;
import txt.yd.xsg.model.bean.ChapterInfoBean;
import txt.yd.xsg.utils.HttpClient;

/**
 * The book server's detail, chapter list and chapter text, each as a Single that asks the server
 * when subscribed.
 */
public class BookDetailRepository {
    private static final BookDetailRepository INSTANCE = new BookDetailRepository();

    public static BookDetailRepository getInstance() {
        return INSTANCE;
    }

    private static JSONObject get(String url) throws Exception {
        // The request runs on the calling thread; a body that is not a JSON object throws
        // JSONException.
        return new JSONObject(HttpClient.getInstance().newGetCall(url).execute().body().string());
    }

    public Single<BookDetailBean> getBookDetail(String bookId) {
        return Single.fromCallable(() -> {
            JSONObject object = get(ApiUrls.bookDetail(bookId));
            // optString gives an empty string when _id is absent, which is taken as no such book
            // and ends the Single with an error.
            if (object.optString("_id").isEmpty()) {
                throw new IllegalStateException("no book " + bookId);
            }
            BookDetailBean book = new BookDetailBean();
            book.set_id(object.optString("_id"));
            book.setTitle(object.optString("title"));
            book.setAuthor(object.optString("author"));
            book.setLongIntro(object.optString("longIntro"));
            book.setCover(object.optString("cover"));
            book.setHasCp(object.optBoolean("hasCp"));
            book.setLastChapter(object.optString("lastChapter"));
            book.setChaptersCount(object.optInt("chaptersCount"));
            book.setUpdated(object.optString("updated"));
            book.setLatelyFollower(object.optInt("latelyFollower"));
            book.setRetentionRatio(object.optString("retentionRatio"));
            return book;
        });
    }

    public Single<List<BookChapterBean>> getBookChapters(String bookId) {
        return Single.fromCallable(() -> {
            JSONObject object = get(ApiUrls.getChapterListUrl(bookId));
            // A missing or false ok flag is an error. mixToc and its chapters array are required:
            // getJSONObject and getJSONArray throw when either one is absent.
            if (!object.optBoolean("ok")) {
                throw new IllegalStateException("no chapters for " + bookId);
            }
            JSONArray array = object.getJSONObject("mixToc").getJSONArray("chapters");
            List<BookChapterBean> chapters = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Only title, link and unreadble are set; neither the book id nor the chapter id
                // is filled in here.
                BookChapterBean chapter = new BookChapterBean();
                chapter.setTitle(item.optString("title"));
                chapter.setLink(item.optString("link"));
                chapter.setUnreadble(item.optBoolean("unreadble"));
                chapters.add(chapter);
            }
            return chapters;
        });
    }

    public Single<ChapterInfoBean> getChapterInfo(String link) {
        return Single.fromCallable(() -> {
            JSONObject object = get(ApiUrls.getChapterContentUrl(link));
            if (!object.optBoolean("ok")) {
                throw new IllegalStateException("no chapter " + link);
            }
            // The chapter object is required, but body and cpContent may come back as empty
            // strings.
            JSONObject chapter = object.getJSONObject("chapter");
            ChapterInfoBean info = new ChapterInfoBean();
            info.setTitle(chapter.optString("title"));
            info.setBody(chapter.optString("body"));
            info.setCpContent(chapter.optString("cpContent"));
            return info;
        });
    }
}
