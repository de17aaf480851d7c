/*
 * Backs a ListView with a list of items. A new row gets its holder from createViewHolder for the
 * row's view type and keeps it as the view's tag. A recycled row reuses that holder, and every
 * getView call binds the current item.
 */
package txt.yd.xsg.ui.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.ui.adapter.ItemHolder;

/**
 * A ListView adapter whose rows come from createViewHolder; each row view carries its holder as
 * its tag.
 */
public abstract class BaseListViewAdapter<T> extends android.widget.BaseAdapter {
    /**
     * Owned by the adapter. refreshItems copies into it, so later changes to the caller's list do
     * not show.
     */
    private final List<T> items = new ArrayList<>();

    protected abstract ItemHolder<T> createViewHolder(int itemType);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder;
        // No view to recycle: make the holder and its view, then run initView once for this row.
        if (convertView == null) {
            holder = createViewHolder(getItemViewType(position));
            convertView = holder.createItemView(parent);
            convertView.setTag(holder);
            holder.initView();
        } else {
            // A recycled view carries the holder that made it.
            holder = (ItemHolder<T>) convertView.getTag();
        }
        // Binds on every call, since a recycled row may still show another position's item.
        holder.onBind(getItem(position), position);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when items change.
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    public void refreshItems(List<T> list) {
        items.clear();
        // A null list makes ArrayList.addAll throw.
        items.addAll(list);
        notifyDataSetChanged();
    }
}
