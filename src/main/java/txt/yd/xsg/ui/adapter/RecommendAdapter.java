/*
 * Lists BookListBean items; each view holder gets a new RecommendBookHolder, whatever the
 * requested view type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.ui.adapter.items.RecommendBookHolder;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

public class RecommendAdapter extends BaseRecyclerAdapter<BookListBean> {

    @Override
    protected AdapterItemHolder<BookListBean> createViewHolder(int viewType) {
        return new RecommendBookHolder();
    }
}
