/*
 * Shows each past search, the search content of a SearchRecordBean, as one row of the
 * item_search_word layout.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.SearchRecordBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class HistoryAdapter extends BaseRecyclerAdapter<SearchRecordBean> {

    @Override
    protected AdapterItemHolder<SearchRecordBean> createViewHolder(int viewType) {
        return new BaseItemHolder<SearchRecordBean>() {
            // The row's root view is itself the TextView, so the text is set on getItemView
            // directly; HotWordAdapter uses the same layout.
            @Override
            public void onBind(SearchRecordBean data, int pos) {
                ((TextView) getItemView()).setText(data.getSearchContent());
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_search_word;
            }
        };
    }
}
