/*
 * Lets subclasses build rows in createItemHolder, which createViewHolder calls with the view type
 * unchanged; OnItemClickListener only re-exports the base listener type.
 */
package txt.yd.xsg.ui.adapter;

import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;

/**
 * A recycler adapter whose rows come from createItemHolder.
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {
    public interface OnItemClickListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    protected abstract AdapterItemHolder<T> createItemHolder(int type);

    @Override
    protected AdapterItemHolder<T> createViewHolder(int viewType) {
        return createItemHolder(viewType);
    }
}
