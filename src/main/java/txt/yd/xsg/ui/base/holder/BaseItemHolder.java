/*
 * Inflates getItemLayoutId() for a row and keeps the view and context for findById. Its
 * AdapterItemHolder calls do nothing, so subclasses override initView, onBind and onClick
 * directly.
 */
package txt.yd.xsg.ui.base.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import txt.yd.xsg.ui.adapter.AdapterItemHolder;

/**
 * Row holder that inflates getItemLayoutId() and looks its views up with findById.
 */
public abstract class BaseItemHolder<T> implements AdapterItemHolder<T> {
    private View itemView;
    private Context context;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        // Not attached to the parent. The list adds the row view itself.
        itemView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return itemView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBind(T data, int pos) {
    }

    @Override
    public void onClick(int pos) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findById(int id) {
        // Unchecked cast, and only valid after createItemView has set itemView.
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }

    protected View getItemView() {
        return itemView;
    }
}
