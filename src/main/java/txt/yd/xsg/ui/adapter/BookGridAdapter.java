/*
 * Lists BookstoreBooksBean items as a grid; each view holder gets a new BookstoreBookHolder,
 * whatever the view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.adapter.items.BookstoreBookHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class BookGridAdapter extends BaseRecyclerAdapter<BookstoreBooksBean> {

    @Override
    protected AdapterItemHolder<BookstoreBooksBean> createViewHolder(int viewType) {
        return new BookstoreBookHolder();
    }
}
