/*
 * Shows each SearchBookBean in an item_search_result row: a cover loaded with Glide, the title,
 * author, short intro and last chapter.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.SearchBookBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class SearchBookResultAdapter extends BaseRecyclerAdapter<SearchBookBean> {

    @Override
    protected AdapterItemHolder<SearchBookBean> createViewHolder(int viewType) {
        return new BaseItemHolder<SearchBookBean>() {
            // Every bind sets all five views, so a reused row shows nothing of the result it held
            // before.
            @Override
            public void onBind(SearchBookBean data, int pos) {
                // The row shows ic_book_loading while the cover loads, and ic_load_error if the
                // load fails.
                Glide.with(getContext()).load(data.getCover()).placeholder(R.drawable.ic_book_loading)
                        .error(R.drawable.ic_load_error).into((ImageView) findById(R.id.item_result_cover));
                ((TextView) findById(R.id.item_result_title)).setText(data.getTitle());
                ((TextView) findById(R.id.item_result_author)).setText(data.getAuthor());
                ((TextView) findById(R.id.item_result_intro)).setText(data.getShortIntro());
                ((TextView) findById(R.id.item_result_last)).setText(data.getLastChapter());
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_search_result;
            }
        };
    }
}
