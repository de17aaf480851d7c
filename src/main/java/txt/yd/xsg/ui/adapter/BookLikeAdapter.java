/*
 * Lists BookLikeDetialBean items; each view holder gets a new BookLikeSubHolder, whatever the
 * requested view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.BookLikeDetialBean;
import txt.yd.xsg.ui.adapter.items.BookLikeSubHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class BookLikeAdapter extends BaseRecyclerAdapter<BookLikeDetialBean> {

    @Override
    protected AdapterItemHolder<BookLikeDetialBean> createViewHolder(int viewType) {
        return new BookLikeSubHolder();
    }
}
