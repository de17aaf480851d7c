/*
 * Fetches a single ad for a given app id, size and platform and passes it to the view. The network
 * callback fills an ADInfoBean from the JSON reply and posts message 1. It posts message 2 when
 * the request fails or the reply carries no ad. A Handler then turns each message into a view
 * call. The bean is kept in a field so the Handler can read it after the callback has returned.
 */
package txt.yd.xsg.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

import txt.yd.xsg.ApiUrls;
import txt.yd.xsg.bookstore.contract.AdContract;
import txt.yd.xsg.model.bean.ADInfoBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.HttpClient;

/**
 * Description:AdPresenter
 */
public class AdPresenter extends BasePresenter<AdContract.View> implements AdContract.Presenter {

    private HttpClient httpClient;
    /**
     * Set by the response callback just before message 1 is posted, and read by the Handler when
     * that message arrives. Each successful load replaces it with a new bean.
     */
    private ADInfoBean adInfo;

    @Override
    public void loadAd(String appid, int width, int height, String adplatform) {
        httpClient = HttpClient.getInstance();
        httpClient.enqueue(ApiUrls.getAdUrl(appid, width, height, adplatform), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read outside the try. An IOException here leaves onResponse through
                // its throws clause, and no message is posted.
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(result);
                    Log.d("1111","开屏洛米："+json.toString());
                    // Success is signalled by "succ" == 1. Any other value counts as no ad.
                    if (json.optInt("succ") == 1) {
                        adInfo = new ADInfoBean();
                        adInfo.setAdImgPath(json.optString("imgurl"));
                        // The "is_link" value is stored as the ad type. optInt gives 0 when the
                        // key is missing.
                        adInfo.setAdType(json.optInt("is_link"));
                        adInfo.setDownloadUrl(json.optString("gotourl"));
                        adInfo.setAdBrief(json.optString("wenzi"));
                        adInfo.setShowReport(json.optString("count_url"));
                        adInfo.setClickReport(json.optString("click_url"));
                        adInfo.setDownloadStartReport(json.optString("sdown_url"));
                        adInfo.setDownloadEndReport(json.optString("edown_url"));
                        adInfo.setAppInstallReport(json.optString("finish_url"));
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON ends here and posts nothing, so the view gets
                    // neither message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message 1 shows the ad. Message 2, sent on network failure or when there is no ad, lets the
     * view move on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While view is null, both messages are ignored.
            if (view != null) {
                if (msg.what == 1) {
                    view.showAd(adInfo);
                }
                if (msg.what == 2) {
                    view.showAdLoading();
                }
            }
        }
    };
}
