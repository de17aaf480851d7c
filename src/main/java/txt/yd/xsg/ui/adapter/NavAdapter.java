/*
 * Lists strings; each view holder gets a new RankingLeftHolder, whatever the view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.ui.adapter.items.RankingLeftHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class NavAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected AdapterItemHolder<String> createViewHolder(int viewType) {
        return new RankingLeftHolder();
    }
}
