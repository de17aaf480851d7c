/*
 * Shows each ChangeResourceBean in an item_change_source row, with its name plus its latest
 * chapter and chapter count.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.ChangeResourceBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class ChangeResourceAdapter extends BaseRecyclerAdapter<ChangeResourceBean> {

    @Override
    protected AdapterItemHolder<ChangeResourceBean> createViewHolder(int viewType) {
        return new BaseItemHolder<ChangeResourceBean>() {
            @Override
            public void onBind(ChangeResourceBean data, int pos) {
                ((TextView) findById(R.id.item_source_name)).setText(data.getName());
                ((TextView) findById(R.id.item_source_last)).setText(data.getLastchapter() == null ? ""
                        : data.getLastchapter() + "  共" + data.getChaptersCount() + "章");
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_change_source;
            }
        };
    }
}
