/*
 * Pairs a row view with its item holder and runs initView once, when the view holder is built, not
 * on every bind.
 */
package txt.yd.xsg.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public AdapterItemHolder<T> itemHolder;

    public BaseViewHolder(View itemView, AdapterItemHolder<T> itemHolder) {
        super(itemView);
        this.itemHolder = itemHolder;
        itemHolder.initView();
    }
}
