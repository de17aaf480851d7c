/*
 * Lists GuideRecomBean items; each view holder gets a new GuideRecomHolder, whatever the requested
 * view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.packages.GuideRecomBean;
import txt.yd.xsg.ui.adapter.items.GuideRecomHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class GuideRecomAdapter extends BaseRecyclerAdapter<GuideRecomBean> {

    @Override
    protected AdapterItemHolder<GuideRecomBean> createViewHolder(int viewType) {
        return new GuideRecomHolder();
    }
}
