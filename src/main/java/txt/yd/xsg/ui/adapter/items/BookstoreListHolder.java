/*
 * Binds a bookstore book to a list row with its cover, title, short introduction and author.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class BookstoreListHolder extends BaseItemHolder<BookstoreBooksBean> {
    private ImageView coverView;
    private TextView titleView,introView,authorView;
    @Override
    public void initView() {
        coverView=findById(R.id.item_man_list2_cover);
        titleView=findById(R.id.item_man_list2_title);
        introView=findById(R.id.item_man_list2_intro);
        authorView=findById(R.id.item_man_list2_author);
    }

    @Override
    public void onBind(BookstoreBooksBean data, int pos) {
        // Unlike the grid holders, no fit or crop is requested here, so scaling is left to Glide's
        // defaults for the target view. The loading and error drawables work as they do elsewhere.
        Glide.with(getContext())
                .load("http://statics.zhuishushenqi.com"+data.getCover())
                .placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error)
                .into(coverView);
        titleView.setText(data.getBooktitle());
        // Every text field is overwritten on each bind, so a recycled row keeps nothing from its
        // previous book.
        introView.setText(data.getShortIntro());
        authorView.setText(data.getAuthor());
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstore_list2;
    }
}
