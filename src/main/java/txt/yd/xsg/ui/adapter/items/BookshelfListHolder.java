/*
 * Binds one shelf book to a list row with its cover, title, latest chapter and an update badge.
 * Covers load the same way as in the grid holder, and local books get a bundled file icon.
 */
package txt.yd.xsg.ui.adapter.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class BookshelfListHolder extends BaseItemHolder<CollBookBean> {
    private ImageView coverView;
    private ImageView updateBadge;
    private TextView titleView,lastChapterView;
    @Override
    public void initView() {
        coverView=findById(R.id.item_bookshelf_cover_list);
        updateBadge=findById(R.id.item_bookself_red);
        titleView=findById(R.id.item_bookshelf_list_title);
        lastChapterView=findById(R.id.item_bookshelf_list_lastchapter);
    }

    @Override
    public void onBind(CollBookBean data, int pos) {
        if(data.isLocal()){
            Glide.with(getContext())
                    .load(Integer.valueOf(R.drawable.ic_local_file))
                    .fitCenter()
                    .into(coverView);
        }else{
            // Remote covers use a fixed host prefix plus the cover path, with loading and error
            // drawables.
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com"+data.getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(coverView);
        }
        titleView.setText(data.getTitle());

        // The latest chapter name is placed after a fixed label, built by concatenation on each
        // bind.
        lastChapterView.setText("最新："+data.getLastChapter());
        // The badge is set in both cases because rows are recycled, and an earlier book's visible
        // badge would otherwise stay.
        if(data.isUpdate()){
            updateBadge.setVisibility(View.VISIBLE);
        }else {
            updateBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookshelf_list;
    }
}
