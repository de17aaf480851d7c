/*
 * Drives a book detail screen from four independent HTTP requests: the chapter table, the book's
 * info, its reviews and recommended book lists. Each OkHttp callback parses its JSON into a
 * presenter field and posts a numbered message. The Handler then calls the matching view method on
 * its own thread, and skips every call once view is null. The chapter list loaded here is what
 * addToShelf and downloadBook attach to a book, so those calls rely on loadChapters having
 * finished. loadBookDetail must run before the loaders that read the bookId field.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.RxBus;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.model.bean.BookDetailBean;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.model.bean.DetialCommentBean;
import txt.yd.xsg.model.bean.DownloadTaskBean;
import txt.yd.xsg.model.local.CollBookManager;
import txt.yd.xsg.bookstore.contract.BookDetailContract;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.DateFormatUtils;
import txt.yd.xsg.utils.HashUtils;
import txt.yd.xsg.utils.HttpClient;

public class BookDetailPresenterImpl extends BasePresenter<BookDetailContract.View> implements BookDetailContract.Presenter {
	
	/**
	 * Set by loadBookDetail and read by loadBookInfo, loadReviews and loadBookLists; loadChapters
	 * takes its id as a parameter instead.
	 */
	private String bookId;
	private HttpClient httpClient;
	private BookDetailBean bookDetail;
	/**
	 * The chapter callback rebuilds this list, and addToShelf and downloadBook attach it to a
	 * book.
	 */
	private List<BookChapterBean> chapters = new ArrayList<>();
	private List<DetialCommentBean> comments = new ArrayList<>();
	private List<BookListBean> bookLists = new ArrayList<>();
	
	/**
	 * Codes are 1 detail, 2 reviews, 3 recommended lists, 4 empty chapter result, 5 chapters
	 * loaded, 6 detail failed; the requests run independently, so these messages can arrive in any
	 * order.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	if (view == null) {
        		return;
        	}
        	// 展示书籍详情
        	if (msg.what == 1) view.showBookDetail(bookDetail);
        	// 显示评论
        	if (msg.what == 2) view.showDetailComments(comments);
        	// 显示推荐
        	if (msg.what == 3) view.showBookLists(bookLists);
        	// 显示暂无数据
        	if (msg.what == 4) view.onLoadEmpty();
        	// 隐藏进度条
        	if (msg.what == 5) view.hideProgress();
        	// 显示加载失败
        	if (msg.what == 6) view.onLoadFailed();
        }
    };

	@Override
	public void loadBookDetail(String bookId) {
		// Stored first because the three loaders called after loadChapters read this field rather
		// than a parameter.
		this.bookId = bookId;
		loadChapters(bookId);
		loadBookLists();
		loadBookInfo();
		loadReviews();
	}

	@Override
	public void addToShelf(CollBookBean collBook) {
		// Attaches whatever the chapter list holds at this moment; before message 5 arrives it may
		// still be empty or hold an earlier book's chapters.
		collBook.setUpdate(false);
		collBook.setBookChapters(chapters);
		collBook.setLastRead(DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
		CollBookManager.getInstance().saveCollBook(collBook);
		// The view is told right after the save call; this method neither waits for nor checks a
		// result from saveCollBook.
		view.showAddedToShelf();
	}

	@Override
	public void downloadBook(CollBookBean collBook) {
		collBook.setBookChapters(chapters);
        DownloadTaskBean downloadTask = new DownloadTaskBean();
        downloadTask.setTaskName(collBook.getTitle());
        downloadTask.setBookId(collBook.get_id());
        downloadTask.setBookChapters(collBook.getBookChapters());
        // The last chapter is the chapter count: a book with 120 loaded chapters gives 120, and
        // one with none loaded gives 0.
        downloadTask.setLastChapter(collBook.getBookChapters().size());
        RxBus.getInstance().post(downloadTask);
	}

	@Override
	public void checkInShelf(String bookId) {
		// Only re-fetches the chapter table; the view learns the outcome through message 5 or 4.
		loadChapters(bookId);
	}

	private void loadChapters(String bookId) {
		httpClient = HttpClient.getInstance();
		httpClient.enqueue(ApiUrls.chapterList(bookId), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(2);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					JSONObject object = new JSONObject(result);
					// An "ok" of false posts 4 so the view shows its empty state; a true result
					// posts 5 only after the list has been rebuilt.
					if (object.optBoolean("ok")) {
						JSONObject mixToc = object.optJSONObject("mixToc");
						JSONArray chapters = mixToc.optJSONArray("chapters");
						BookDetailPresenterImpl.this.chapters.clear();
						for (int i = 0; i < chapters.length(); i++) {
							JSONObject chapter = chapters.optJSONObject(i);
							BookChapterBean chapterBean = new BookChapterBean();
							// Every chapter takes its book id from the mixToc "book" field, not
							// from the bookId argument.
							chapterBean.setBookId(mixToc.optString("book"));
							chapterBean.setLink(chapter.optString("link"));
							// The chapter id is computed from the link rather than read from the
							// JSON.
							chapterBean.setId(HashUtils.hash(chapterBean.getLink()));
							chapterBean.setUnreadble(chapter.optBoolean("unreadble"));
							chapterBean.setTitle(chapter.optString("title"));
							// The shared list is refilled, so checkInShelf after loadBookDetail
							// keeps each chapter once.
							BookDetailPresenterImpl.this.chapters.add(chapterBean);
						}
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(4);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    private void loadBookInfo() {
    	httpClient = HttpClient.getInstance();
    	httpClient.enqueue(ApiUrls.bookDetail(bookId), new Callback() {
    		@Override
			public void onFailure(Call call, IOException e) {
    			handler.sendEmptyMessage(6);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					Log.d("1111", "detial书籍：" + result);
					JSONObject object = new JSONObject(result);
					// optString yields "" for a missing key, so an absent, empty or "0" _id all
					// count as no book and post 6.
					boolean hasId = !(object.optString("_id") == null || "0".equals(object.optString("_id")) || "".equals(object.optString("_id")));
					if (hasId) {
						BookDetailBean bookDetailBean = new BookDetailBean();
						bookDetailBean.set_id(object.optString("_id"));
						bookDetailBean.setTitle(object.optString("title"));
						bookDetailBean.setAuthor(object.optString("author"));
						bookDetailBean.setLongIntro(object.optString("longIntro"));
						bookDetailBean.setCover(object.optString("cover"));
						bookDetailBean.setMajorCate(object.optString("majorCate"));
						bookDetailBean.setMinorCate(object.optString("minorCate"));
						bookDetailBean.setAllowMonthly(object.optBoolean("allowMonthly"));
						bookDetailBean.setAllowVoucher(object.optBoolean("allowVoucher"));
						bookDetailBean.setAllowBeanVoucher(object.optBoolean("allowBeanVoucher"));
						bookDetailBean.setHasCp(object.optBoolean("hasCp"));
						bookDetailBean.setLastChapter(object.optString("lastChapter"));
						bookDetailBean.setChaptersCount(object.optInt("chaptersCount"));
						bookDetailBean.setWordCount(object.optInt("wordCount"));
						bookDetailBean.setUpdated(object.optString("updated"));
						bookDetailBean.setLatelyFollower(object.optInt("latelyFollower"));
						bookDetailBean.setForbidForFreeApp(object.optBoolean("isForbidForFreeApp"));
						bookDetailBean.setRetentionRatio(object.optString("retentionRatio"));
						int serializeWordCount = object.optInt("serializeWordCount");
	 					// Stores the magnitude: -3500 becomes 3500, 3500 stays 3500, and 0 stays
	 					// 0.
	 					bookDetailBean.setSerializeWordCount(serializeWordCount > 0 ? serializeWordCount : -serializeWordCount);
						// When "tags" is absent, optJSONArray returns null and length() throws, so
						// the parse ends without posting a message.
						JSONArray tagArray = object.optJSONArray("tags");
	 					List<String> tags = new ArrayList<>();
	 					for (int i = 0; i < tagArray.length(); i++) tags.add(tagArray.optString(i));
	 					// An empty tag array leaves the bean's tags unset rather than setting an
	 					// empty list.
	 					if (tags.size() > 0) bookDetailBean.setTags(tags);
	 					JSONObject rating = object.optJSONObject("rating");
	 					// Without a rating object the bean falls back to score "5" and count "10".
	 					if (rating != null) {
	 						bookDetailBean.setSocre(rating.optString("score"));
	 						bookDetailBean.setScoreCount(rating.optString("count"));
	 					} else {
	 						bookDetailBean.setSocre("5");
	 						bookDetailBean.setScoreCount("10");
	 					}
	 					// Assigned before message 1 is sent, so the Handler reads the finished
	 					// bean.
	 					bookDetail = bookDetailBean;
	 					handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(6);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    	});
    }

    private void loadReviews() {
    	httpClient = HttpClient.getInstance();
    	httpClient.enqueue(ApiUrls.reviews(bookId), new Callback() {
    		// Network failures post no message, so the view is not told about them.
    		@Override
			public void onFailure(Call call, IOException e) {
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					JSONObject object = new JSONObject(result);
					if (object.optBoolean("ok")) {
						// getJSONArray throws JSONException when "reviews" is missing, and the
						// catch below logs it.
						JSONArray reviews = object.getJSONArray("reviews");
						// Cleared only after the array is found, so a body without reviews keeps
						// the previous list.
						comments.clear();
		 				for (int i = 0; i < reviews.length(); i++) {
		 					JSONObject review = reviews.optJSONObject(i);
		 					DetialCommentBean comment = new DetialCommentBean();
		 					comment.setBoookId(review.optString("_id"));
		 					comment.setRating(review.optString("rating"));
		 					comment.setContent(review.optString("content"));
		 					comment.setTitle(review.optString("title"));
		 					JSONObject author = review.optJSONObject("author");
		 					// A review without an author object keeps no user fields.
		 					if (author != null) {
		 						comment.setUserID(author.optString("_id"));
		 						comment.setUserCover(author.optString("avatar"));
		 						comment.setNickname(author.optString("nickname"));
		 					}
		 					comments.add(comment);
		 				}
		 				handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
    	});
    }

    private void loadBookLists() {
    	httpClient = HttpClient.getInstance();
    	httpClient.enqueue(ApiUrls.recommendedBooks(bookId, 8), new Callback() {
    		// Network failures are ignored, and the recommended lists stay as they were.
    		@Override
			public void onFailure(Call call, IOException e) {
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					Log.d("1111", "detial推荐：" + result);
					JSONObject object = new JSONObject(result);
					if (object.optBoolean("ok")) {
						JSONArray jsonArray = object.optJSONArray("books");
						// Cleared only once "ok" is true, so a rejected response keeps the earlier
						// recommendations.
						bookLists.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							BookListBean bookListBean = new BookListBean();
							bookListBean.set_id(jsonObject.optString("_id"));
							bookListBean.setAuthor(jsonObject.optString("author"));
							bookListBean.setTitle(jsonObject.optString("title"));
							bookListBean.setCover(jsonObject.optString("cover"));
							bookListBean.setBookCount(jsonObject.optInt("bookCount"));
							bookLists.add(bookListBean);
						}
						handler.sendEmptyMessage(3);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
    	});
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so none reach the view after destroy.
		handler.removeCallbacksAndMessages(null);
	}
	
}
