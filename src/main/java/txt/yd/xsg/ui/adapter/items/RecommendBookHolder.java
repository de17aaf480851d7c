/*
 * Binds a recommended book to a cell with its cover, title and author, loading the cover from a
 * fixed host prefix plus its cover path.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookListBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class RecommendBookHolder extends BaseItemHolder<BookListBean> {
    private ImageView coverView;
    private TextView authorView,titleView;
    @Override
    public void initView() {
        coverView=findById(R.id.item_detial_recomment_cover);
        authorView=findById(R.id.item_detial_recomment_author);
        titleView=findById(R.id.item_detial_recomment_title);
    }

    @Override
    public void onBind(BookListBean data, int pos) {
        // No placeholder, error drawable or fit is requested here, unlike the shelf and bookstore
        // holders.
        Glide.with(getContext())
                .load("http://statics.zhuishushenqi.com"+data.getCover())
               .into(coverView);
        // Title and author are replaced on every bind, so a reused cell shows only the current
        // book.
        titleView.setText(data.getTitle());
        authorView.setText(data.getAuthor());
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_detial_recomment;
    }
}
