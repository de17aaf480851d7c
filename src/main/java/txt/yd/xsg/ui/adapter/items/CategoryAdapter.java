/*
 * Lists page items through CategoryHolder and highlights the one at selectedPosition.
 */
package txt.yd.xsg.ui.adapter.items;

import android.view.View;
import android.view.ViewGroup;

import txt.yd.xsg.ui.adapter.ItemHolder;
import txt.yd.xsg.ui.base.BaseListViewAdapter;
import txt.yd.xsg.widget.page.PageItem;

public class CategoryAdapter extends BaseListViewAdapter<PageItem> {
    private int selectedPosition=0;
    @Override
    protected ItemHolder<PageItem> createViewHolder(int itemType) {
        return new CategoryHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=super.getView(position, convertView, parent);
       // This cast needs the base adapter to store each row's CategoryHolder as the view's tag.
       CategoryHolder holder=(CategoryHolder) view.getTag();
        // Only the selected row is changed here; every other row keeps the unselected look that
        // CategoryHolder.onBind applies.
        if(position==selectedPosition){
            holder.select();
        }
        return view;
    }
    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        // Redraws every row so the old highlight is cleared.
        notifyDataSetChanged();
    }
}
