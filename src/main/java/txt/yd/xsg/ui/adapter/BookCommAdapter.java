/*
 * Lists BookCommListBean items; each view holder gets a new CommunityListHolder, whatever the view
 * type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.adapter.items.CommunityListHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class BookCommAdapter extends BaseRecyclerAdapter<BookCommListBean> {

    @Override
    protected AdapterItemHolder<BookCommListBean> createViewHolder(int viewType) {
        return new CommunityListHolder();
    }
}
