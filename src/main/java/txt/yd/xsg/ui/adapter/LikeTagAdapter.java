/*
 * Shows the name of each LikeTagBean in an item_like_tag row, building rows through BaseAdapter's
 * createItemHolder.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.LikeTagBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class LikeTagAdapter extends BaseAdapter<LikeTagBean> {

    /**
     * Called by BaseAdapter.createViewHolder; the type is ignored, so every row uses the same kind
     * of holder.
     */
    @Override
    protected AdapterItemHolder<LikeTagBean> createItemHolder(int type) {
        return new BaseItemHolder<LikeTagBean>() {
            @Override
            public void onBind(LikeTagBean data, int pos) {
                ((TextView) findById(R.id.tag_title)).setText(data.getName());
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_like_tag;
            }
        };
    }
}
