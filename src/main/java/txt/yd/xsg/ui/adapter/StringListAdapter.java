/*
 * Keeps one selected position, -1 for none at first, which a row click sets; binding marks that
 * row's LikeTagHolder as selected.
 */
package txt.yd.xsg.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import txt.yd.xsg.ui.adapter.items.LikeTagHolder;

/**
 * A row of tags with one of them selected.
 */
public class StringListAdapter extends BaseAdapter<String> {
    private int selectedPos = -1;

    @Override
    protected AdapterItemHolder<String> createItemHolder(int type) {
        return new LikeTagHolder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast relies on the base adapter's holders being BaseViewHolder objects with a
        // LikeTagHolder inside.
        if (position == selectedPos) {
            ((LikeTagHolder) ((BaseViewHolder<String>) holder).itemHolder).select();
        }
    }

    public void select(int pos) {
        selectedPos = pos;
        // Redraws every row so the newly selected row gets marked.
        notifyDataSetChanged();
    }

    @Override
    protected void onItemClick(View view, int pos) {
        select(pos);
    }
}
