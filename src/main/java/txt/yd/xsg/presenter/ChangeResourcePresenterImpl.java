/*
 * Loads the alternative reading sources for a book and shows them behind a fixed default entry.
 * loadResources enqueues a request, and its callback parses a top-level JSON array into resources
 * and posts message 1. The Handler then calls showResources on its own thread if view is set. Only
 * message 1 leads to a view call.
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
import txt.yd.xsg.model.bean.ChangeResourceBean;
import txt.yd.xsg.bookstore.contract.ChangeResourceContract;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

public class ChangeResourcePresenterImpl extends BasePresenter<ChangeResourceContract.View> implements ChangeResourceContract.Presenter {
	
	private HttpClient httpClient;
	private List<ChangeResourceBean> resources = new ArrayList<>();
	/**
	 * Only code 1 has an action here; any other code does nothing.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
            	return;
            }
            // 展示阅读资源
            if (msg.what == 1) view.showResources(resources);
        }
    };

	@Override
	public void loadResources(String bookId) {
		httpClient = HttpClient.getInstance();
		httpClient.enqueue(ApiUrls.resources(bookId), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String result = response.body().string();
					// The body must be a JSON array rather than an object; anything else throws,
					// is logged, and posts no message.
					JSONArray jsonArray = new JSONArray(result);
					Log.d("1111", "源：" + result);
					ChangeResourceBean defaultSource = new ChangeResourceBean();
					// The default entry carries only a name; its id, chapter data and update time
					// stay at the bean's defaults.
					defaultSource.setName("默认源");
					// The list is refilled with the default entry before the server entries, so
					// it is always at index 0 of the shown list.
					resources.clear();
					resources.add(defaultSource);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						ChangeResourceBean resourceBean = new ChangeResourceBean();
						resourceBean.setId(jsonObject.optString("_id"));
						resourceBean.setName(jsonObject.optString("name"));
						resourceBean.setLastchapter(jsonObject.optString("lastChapter"));
						// optInt gives 0 when chaptersCount is missing or not a number.
						resourceBean.setChaptersCount(jsonObject.optInt("chaptersCount"));
						resourceBean.setUpdated(jsonObject.optString("updated"));
						resources.add(resourceBean);
					}
					handler.sendEmptyMessage(1);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
