package txt.yd.xsg.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list: creates its view, finds its children once, then binds each item.
 */
public interface ItemHolder<T> {
    View createItemView(ViewGroup parent);

    /**
     * Called once per holder, before the first onBind.
     */
    void initView();

    void onBind(T data, int pos);

    void onClick(int pos);
}
