/*
 * Shows each RankingCommBean in an item_ranking_comm row: a picture loaded with Glide, the title,
 * and the book names under it.
 */
package txt.yd.xsg.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.RankingCommBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

/**
 * One row per ranking: a cover of one of its books, its title and its first books.
 */
public class RankingCommAdapter extends BaseRecyclerAdapter<RankingCommBean> {

    @Override
    protected AdapterItemHolder<RankingCommBean> createViewHolder(int viewType) {
        return new BaseItemHolder<RankingCommBean>() {
            // Sets all three views on every bind. A null book list gives empty text; otherwise the
            // names are joined one per line, so ["A", "B"] shows A and B on two lines.
            @Override
            public void onBind(RankingCommBean data, int pos) {
                // Glide shows ic_book_loading while the picture loads and ic_load_error if the
                // load fails.
                Glide.with(getContext()).load(data.getPicture()).placeholder(R.drawable.ic_book_loading)
                        .error(R.drawable.ic_load_error).into((ImageView) findById(R.id.item_rank_cover));
                ((TextView) findById(R.id.item_rank_title)).setText(data.getTitle());
                ((TextView) findById(R.id.item_rank_books)).setText(data.getBooks() == null ? ""
                        : TextUtils.join("\n", data.getBooks()));
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_ranking_comm;
            }
        };
    }
}
