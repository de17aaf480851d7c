/*
 * Shows each DetialCommentBean in an item_detial_comment row: nickname, rating, title and content,
 * each in its own TextView.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.DetialCommentBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class CommentAdapter extends BaseRecyclerAdapter<DetialCommentBean> {

    @Override
    protected AdapterItemHolder<DetialCommentBean> createViewHolder(int viewType) {
        return new BaseItemHolder<DetialCommentBean>() {
            // Binding replaces every text, so a reused row keeps nothing from the comment it
            // showed before.
            @Override
            public void onBind(DetialCommentBean data, int pos) {
                ((TextView) findById(R.id.item_comment_nickname)).setText(data.getNickname());
                ((TextView) findById(R.id.item_comment_rating)).setText(data.getRating() + "星");
                ((TextView) findById(R.id.item_comment_title)).setText(data.getTitle());
                ((TextView) findById(R.id.item_comment_content)).setText(data.getContent());
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_detial_comment;
            }
        };
    }
}
