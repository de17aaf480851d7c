/*
 * Fetches a list of books for a book id over HTTP and hands it to the view on the Handler's
 * thread. loadComments enqueues the request. Its OkHttp callback parses the JSON "books" array
 * into commList and posts message 1, or posts 2 when the network call fails. The Handler then
 * calls showComments or showError, but only while view is set. onDestroy drops pending messages so
 * nothing is delivered after teardown.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.bookstore.contract.BookCommListContract;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class BookCommListPresenterImpl extends BasePresenter<BookCommListContract.View> implements BookCommListContract.Presenter {
	
	private HttpClient httpClient;
	/**
	 * Written by the network callback and read by the Handler; each successful loadComments call
	 * appends its books to what is already here.
	 */
	private List<BookCommListBean> commList = new ArrayList<>();
	
	/**
	 * Built with the no-argument constructor, so it delivers on the Looper of the thread that
	 * creates the presenter; code 1 means the list is ready and 2 means the request failed.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
            	return;
            }
            // 展示获取的书籍列表
            if (msg.what == 1) view.showComments(commList);
            // 获取失败
            if (msg.what == 2) view.showError();
        }
    };

	@Override
	public void loadComments(String bookId) {
		httpClient = HttpClient.getInstance();
		httpClient.enqueue(ApiUrls.commentList(bookId), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					JSONObject object = new JSONObject(result);
					// A body whose "ok" is false or missing posts no message, so the view gets
					// neither a list nor an error.
					if (object.optBoolean("ok")) {
						JSONArray jsonArray = object.optJSONArray("books");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							BookCommListBean bookListBean = new BookCommListBean();
							bookListBean.set_id(jsonObject.optString("_id"));
							bookListBean.setTitle(jsonObject.optString("title"));
							bookListBean.setAuthor(jsonObject.optString("author"));
							bookListBean.setShortIntro(jsonObject.optString("shortIntro"));
							bookListBean.setCover(jsonObject.optString("cover"));
							bookListBean.setMajorCate(jsonObject.optString("majorCate"));
							bookListBean.setMinorCate(jsonObject.optString("minorCate"));
							bookListBean.setLastChapter(jsonObject.optString("lastChapter"));
							bookListBean.setLatelyFollower(jsonObject.optString("latelyFollower"));
							commList.add(bookListBean);
						}
						handler.sendEmptyMessage(1);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
	
}
