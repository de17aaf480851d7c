/*
 * Lists BookSortBean items; each view holder gets a new BookSortHolder, whatever the requested
 * view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.ui.adapter.items.BookSortHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class CategoryAdapter extends BaseRecyclerAdapter<BookSortBean> {

    @Override
    protected AdapterItemHolder<BookSortBean> createViewHolder(int viewType) {
        return new BookSortHolder();
    }
}
