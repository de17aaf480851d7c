/*
 * Fetches two independent things for a tag screen: groups of tag names, and book lists filtered by
 * duration, sort, limit, tag and gender. Each public method enqueues one HTTP request. Its OkHttp
 * callback rebuilds a shared list and posts a code, and the Handler, on its own thread, calls
 * showLikeTags (1), showLikedBookLists (2) or showError (3) while view is set. Both requests
 * report errors through code 3, so the view cannot tell which one failed. onDestroy removes
 * pending messages.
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
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.model.bean.LikeTagBean;
import txt.yd.xsg.bookstore.contract.LikeTagContract;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

/**
 * Loads like tags and liked book lists.
 */
public class LikeTagPresenterImpl extends BasePresenter<LikeTagContract.View> implements LikeTagContract.Presenter {
	
	private HttpClient httpClient;
	/**
	 * Rebuilt by the tag callback and read by the Handler when code 1 arrives.
	 */
	private List<LikeTagBean> likeTags = new ArrayList<>();
	/**
	 * Rebuilt by the book-list callback and read by the Handler when code 2 arrives.
	 */
	private List<BookListBean> bookLists = new ArrayList<>();
	
	/**
	 * Code 1 shows tag groups, 2 shows book lists and 3 shows an error, and only while view is
	 * non-null.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
            	return;
            }
            // 展示喜欢列表
            if (msg.what == 1) view.showLikeTags(likeTags);
            // 展示喜欢书单
            if (msg.what == 2) view.showLikedBookLists(bookLists);
            // 获取失败
            if (msg.what == 3) view.showError();
        }
    };

	@Override
	public void loadTags(String duration, String sort, int limit, String tag, String gender) {
		// All five arguments are ignored; the tag request takes no parameters.
		loadLikeTags();
	}

	@Override
	public void loadBookLists(String duration, String sort, int limit, String tag, String gender) {
		// Forwards every filter unchanged to the URL built by ApiUrls.bookLists.
		loadLikedBookLists(duration, sort, limit, tag, gender);
	}

	private void loadLikeTags() {
		httpClient = HttpClient.getInstance();
		httpClient.enqueue(ApiUrls.likeTags(), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(3);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				try {
					JSONObject object = new JSONObject(result);
					// An "ok" of false posts nothing, so neither data nor an error reaches the
					// view.
					if (object.optBoolean("ok")) {
						// Cleared before "data" is read, so a later parse error can leave this
						// list empty or partly filled; message 1 is then not sent.
						likeTags.clear();
						JSONArray jsonArray = object.optJSONArray("data");
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							LikeTagBean likeTagBean = new LikeTagBean();
							// Each group is a name plus its list of tag strings; a group with a
							// tags array of two entries yields a list of two.
							likeTagBean.setName(jsonObject.optString("name"));
							List<String> tags = new ArrayList<>();
							// The tags array is looked up again on every iteration; a missing
							// array throws and the load fails.
							for(int j = 0; j < jsonObject.optJSONArray("tags").length(); j++) {
		                        tags.add(jsonObject.optJSONArray("tags").getString(j));
		                    }
							likeTagBean.setTags(tags);
							likeTags.add(likeTagBean);
						}
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		});
	}

	private void loadLikedBookLists(String duration, String sort, int limit, String tag, String gender) {
		httpClient = HttpClient.getInstance();
		httpClient.enqueue(ApiUrls.bookLists(duration, sort, limit, tag, gender), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(3);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					Log.d("1111", "书单：" + result);
					JSONObject object = new JSONObject(result);
					// A response whose "ok" is false posts nothing and leaves the previous book
					// lists in place.
					if (object.optBoolean("ok")) {
						bookLists.clear();
						JSONArray jsonArray = object.optJSONArray("bookLists");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							BookListBean bookListBean = new BookListBean();
							bookListBean.set_id(jsonObject.optString("_id"));
							// Counts come through optInt, so missing or non-numeric values become
							// 0.
							bookListBean.setBookCount(jsonObject.optInt("bookCount"));
							bookListBean.setTitle(jsonObject.optString("title"));
							bookListBean.setAuthor(jsonObject.optString("author"));
							bookListBean.setDesc(jsonObject.optString("desc"));
							bookListBean.setCollectorCount(jsonObject.optInt("collectorCount"));
							bookListBean.setCover(jsonObject.optString("cover"));
							bookLists.add(bookListBean);
						}
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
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
