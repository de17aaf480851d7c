/*
 * Inflates getLayoutId() for a row and keeps the view and its context. It passes each
 * AdapterItemHolder call on to a hook a subclass can override. findById and findViewById only work
 * after createItemView has run.
 */
package txt.yd.xsg.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import txt.yd.xsg.ui.adapter.AdapterItemHolder;

/**
 * Row holder that inflates getLayoutId(); initViews, bindData and onBindPosition are its names for
 * the row's steps.
 */
public abstract class BaseItemHolder<T> implements AdapterItemHolder<T> {
    private View itemView;
    private Context context;

    protected abstract int getLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        // The context is taken from the parent, so the inflated row uses the parent's theme.
        context = parent.getContext();
        // Not attached here, because the list or recycler adds the row itself.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return itemView;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public void onBind(T data, int pos) {
        bindData(data, pos);
    }

    @Override
    public void onClick(int pos) {
        // Only the position is passed on. A subclass that needs the item must keep it from
        // bindData.
        onBindPosition(pos);
    }

    public void initViews() {
    }

    public void bindData(T data, int pos) {
    }

    public void onBindPosition(int pos) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findById(int id) {
        return (V) itemView.findViewById(id);
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }

    protected View getItemView() {
        return itemView;
    }
}
