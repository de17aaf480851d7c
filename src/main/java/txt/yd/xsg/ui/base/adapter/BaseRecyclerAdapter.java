/*
 * Places header rows before the items. For an adapter position p, positions below headers.size()
 * are headers, and item index = p - headers.size(). Headers are created by matching their view
 * type back to their index, while items are created by createViewHolder and wrapped in
 * BaseViewHolder. Clicks go to the onItemClick hook, then to the holder, then to the listener.
 */
package txt.yd.xsg.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import txt.yd.xsg.ui.adapter.AdapterItemHolder;
import txt.yd.xsg.ui.adapter.BaseViewHolder;

/**
 * A recycler adapter over a copied list of items, with optional header views before them. The
 * positions given to listeners and to getItem are item positions, headers not counted.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types start here and count up. Item rows use type 0 unless a subclass changes
     * getItemViewType, so types at or above this value always mean a header.
     */
    private static final int TYPE_HEADER = 10000;
    private final List<T> items = new ArrayList<>();
    private final List<ItemHolder> headers = new ArrayList<>();
    // Each added header gets a view type of its own, so a header that replaces another never
    // binds the view the other one made.
    private final List<Integer> headerTypes = new ArrayList<>();
    /**
     * Never reset. After removeHeaderViews, the next header still gets a fresh type. For example,
     * with two headers added (10000 and 10001), clearing them and adding one more gives 10002.
     */
    private int nextHeaderType = TYPE_HEADER;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int pos);
    }

    /**
     * A header row that makes and fills its own view.
     */
    public interface ItemHolder {
        View onCreateView(ViewGroup parent);

        void onBindView(View itemView);
    }

    protected abstract AdapterItemHolder<T> createViewHolder(int viewType);

    @Override
    public int getItemViewType(int position) {
        // For two headers, positions 0 and 1 return 10000 and 10001, and every later position
        // returns 0.
        return position < headers.size() ? headerTypes.get(position) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            // indexOf turns the type back into the header's index. That header makes the view,
            // which is wrapped in a plain holder.
            return new RecyclerView.ViewHolder(headers.get(headerTypes.indexOf(viewType)).onCreateView(parent)) {
            };
        }
        AdapterItemHolder<T> holder = createViewHolder(viewType);
        return new BaseViewHolder<>(holder.createItemView(parent), holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        // With two headers, adapter position 5 is item 3. That item index is what getItem, the
        // holder and the listeners receive.
        int pos = position - headers.size();
        AdapterItemHolder<T> itemHolder = ((BaseViewHolder<T>) holder).itemHolder;
        itemHolder.onBind(getItem(pos), pos);
        // The listener is set again on each bind, so it uses the item index this view shows now.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(v, pos);
            itemHolder.onClick(pos);
            if (clickListener != null) {
                clickListener.onItemClick(v, pos);
            }
        });
        holder.itemView.setOnLongClickListener(v ->
                longClickListener != null && longClickListener.onItemLongClick(v, pos));
    }

    protected void onItemClick(View view, int pos) {
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    public Object getItemData(int pos) {
        return getItem(pos);
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemSize() {
        return items.size();
    }

    /**
     * Replaces the content with a copy of the list's elements. setData, setItems and addAll all
     * call this. addItems is the one that appends.
     */
    public void refreshItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        refreshItems(list);
    }

    public void setItems(List<T> list) {
        refreshItems(list);
    }

    public void addAll(List<T> list) {
        refreshItems(list);
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element equal to the item by equals. Nothing changes if none matches.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void refreshItem(int pos) {
        // Moves the item index past the headers, so refreshItem(0) with one header redraws adapter
        // position 1.
        notifyItemChanged(pos + headers.size());
    }

    public void addHeaderView(ItemHolder header) {
        headers.add(header);
        // Each header gets the next unused type, which keeps headerTypes in step with headers.
        headerTypes.add(nextHeaderType++);
        notifyDataSetChanged();
    }

    public void removeHeaderViews() {
        headers.clear();
        headerTypes.clear();
        notifyDataSetChanged();
    }

    public void clearHeaders() {
        removeHeaderViews();
    }
}
