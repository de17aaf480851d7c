/*
 * Lists shelf CollBookBean items; each view holder gets a new BookshelfListHolder, whatever the
 * view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.adapter.items.BookshelfListHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class BookShelfListAdapter extends BaseRecyclerAdapter<CollBookBean> {

    @Override
    protected AdapterItemHolder<CollBookBean> createViewHolder(int viewType) {
        return new BookshelfListHolder();
    }
}
