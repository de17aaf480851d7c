/*
 * Binds a book chapter to a row by writing its title into the title view.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.ImageView;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookChapterBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class  ChapterHolder extends BaseItemHolder<BookChapterBean> {
    private TextView titleView;
    private ImageView lockIcon;
    @Override
    public void initView() {
        titleView=findById(R.id.item_chapter_title);
        lockIcon=findById(R.id.item_chapter_lock);
    }

    @Override
    public void onBind(BookChapterBean data, int pos) {
        // The title is replaced on each bind, so a reused row never shows the previous chapter's
        // name.
        titleView.setText(data.getTitle());
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_chapter;
    }
}
