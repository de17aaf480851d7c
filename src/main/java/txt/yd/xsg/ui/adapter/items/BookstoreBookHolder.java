/*
 * Binds a bookstore book to a grid cell. The cover is loaded from a fixed host prefix plus its
 * cover path and fitted inside the image view, and the title and author are shown as given.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookstoreBooksBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class BookstoreBookHolder extends BaseItemHolder<BookstoreBooksBean> {
    private ImageView coverView;
    private TextView titleView,authorView;
    @Override
    public void initView() {
        coverView=findById(R.id.item_cover);
        titleView=findById(R.id.item_title);
        authorView=findById(R.id.item_author);
    }

    @Override
    public void onBind(BookstoreBooksBean data, int pos) {
        // The placeholder shows while loading and the error drawable replaces it on failure;
        // fitCenter scales the whole cover inside the view without cropping.
        Glide.with(getContext())
                .load("http://statics.zhuishushenqi.com"+data.getCover())
                .placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error).fitCenter()
                .into(coverView);
        titleView.setText(data.getBooktitle());
        authorView.setText(data.getAuthor());
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bsman_gride;
    }
}
