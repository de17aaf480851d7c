package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.ui.adapter.items.LikeTagHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

/**
 * Plain string rows, each one drawn by a LikeTagHolder.
 */
public class TagAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected AdapterItemHolder<String> createViewHolder(int viewType) {
        return new LikeTagHolder();
    }
}
