/*
 * Shows the word of each SearchHotBean as one row of item_search_word, the layout HistoryAdapter
 * also uses.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.SearchHotBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class HotWordAdapter extends BaseRecyclerAdapter<SearchHotBean> {

    @Override
    protected AdapterItemHolder<SearchHotBean> createViewHolder(int viewType) {
        return new BaseItemHolder<SearchHotBean>() {
            // The cast assumes the layout's root is a TextView; a layout with a different root
            // would fail on bind.
            @Override
            public void onBind(SearchHotBean data, int pos) {
                ((TextView) getItemView()).setText(data.getWord());
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_search_word;
            }
        };
    }
}
