/*
 * Reads a bundled JSON asset on the calling thread, turns the books under one chosen node into
 * BookCommListBean items, and hands them to the view through a Handler. loadCommentList passes
 * straight to parseCommList, which refills the shared commList and posts message 1 on success or 2
 * when "ok" is not true. The Handler then calls showCommentList or showError on the attached view.
 * onDestroy drops queued messages so none reach the view afterwards.
 */
package txt.yd.xsg.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import txt.yd.xsg.bookstore.contract.BookCommContract;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.BasePresenter;
import txt.yd.xsg.utils.AssetReader;
import txt.yd.xsg.utils.HttpClient;

public class BookCommListPresenter extends BasePresenter<BookCommContract.View> implements BookCommContract.Presenter {

    /**
     * Holds only the books of the node picked by the last successful parse; it is cleared before
     * each refill and passed to the view as is.
     */
    private List<BookCommListBean> commList = new ArrayList<>();
    private HttpClient httpClient;

    @Override
    public void loadCommentList(Context context, String filename, int position){
       parseCommList(context, filename, position);
    }


    /**
     * position is a zero-based index into the "nodes" array; for example position 1 keeps the
     * books of the second node and drops the rest. A position past the last node leaves commList
     * empty but still posts message 1.
     */
    private void parseCommList(Context context, String filename, int position){

        // 加载数据
        String json = AssetReader.read(context, filename);

        try{
            JSONObject reObject = new JSONObject(json);

            if(reObject.optBoolean("ok")){
                JSONObject dataObject = reObject.optJSONObject("data");
                commList.clear();

                JSONArray nodeArray = dataObject.optJSONArray("nodes");
                for(int j = 0; j < nodeArray.length(); j++){
                    JSONObject nodeObject = nodeArray.getJSONObject(j);
                    JSONArray bookArray = nodeObject.optJSONArray("books");
                    // Nodes with an empty "books" array are skipped. A node without "books" makes
                    // optJSONArray return null, the length call throws, and the catch below only
                    // prints it, so the view gets neither message.
                    if(bookArray.length() > 0){
                        for(int i = 0; i < bookArray.length(); i++){
                            JSONObject bookListObject = bookArray.getJSONObject(i);

                            BookCommListBean commListBean = new BookCommListBean();
                            commListBean.setNodeId(nodeObject.optString("_id"));
                            commListBean.setNodeTitle(nodeObject.optString("title"));
                            commListBean.set_id(bookListObject.optString("_id"));
                            commListBean.setTitle(bookListObject.optString("title"));
                            commListBean.setAuthor(bookListObject.optString("author"));
                            commListBean.setShortIntro(bookListObject.optString("shortIntro"));
                            commListBean.setCover(bookListObject.optString("cover"));
                            commListBean.setMajorCate(bookListObject.optString("majorCate"));
                            commListBean.setMinorCate(bookListObject.optString("minorCate"));
                            commListBean.setLastChapter(bookListObject.optString("lastChapter"));
                            commListBean.setLatelyFollower(bookListObject.optString("latelyFollower"));

                            // Every node's books are parsed into beans, but only those under node
                            // index position are kept.
                            if(position == j){
                                commList.add(commListBean);
                            }
                        }
                    }
                }
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Created with no Looper, so it handles messages on the looper of the thread that constructs
     * the presenter. Messages 1 and 2 map to showCommentList and showError, and nothing reaches
     * the view while none is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView == null){
                return;
            }

            if(msg.what == 1){
                mView.showCommentList(commList);
            }

            if(msg.what == 2){
                mView.showError();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
