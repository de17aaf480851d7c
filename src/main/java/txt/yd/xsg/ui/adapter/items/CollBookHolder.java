/*
 * Binds a collected book into a bookshelf list row shown in a selection mode. The red dot is
 * hidden and the check box is shown once in initViews. Each bindData sets the cover, title and
 * latest-chapter line and paints the tick from the bean's check flag.
 */
package txt.yd.xsg.ui.adapter.items;

import com.bumptech.glide.Glide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;

public class CollBookHolder extends BaseItemHolder<CollBookBean> {

    private ImageView cover,redDot,checkImage;
    private TextView title,lastChapter;

    @Override
    public void initViews() {
        redDot = findById(R.id.item_bookself_red);
        cover = findById(R.id.item_bookshelf_cover_list);
        title = findById(R.id.item_bookshelf_list_title);
        lastChapter = findById(R.id.item_bookshelf_list_lastchapter);
        checkImage = findById(R.id.item_bookshelf_check);
        // These visibilities are set once per holder rather than per bind, so every row this
        // holder serves shows a check box and no red dot.
        redDot.setVisibility(View.GONE);
        checkImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(CollBookBean bean, int position) {
        // A local file has no remote cover, so a bundled drawable is loaded through Glide instead.
        // A remote book loads its cover path appended to the fixed host, with placeholder and
        // error drawables.
        if (bean.isLocal()) {
            Glide.with(getContext())
                    .load(Integer.valueOf(R.drawable.ic_local_file))
                    .fitCenter()
                    .into(cover);
        } else {
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + bean.getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .fitCenter()
                    .into(cover);
        }
        title.setText(bean.getTitle());
        // A fixed prefix label is placed before the latest chapter title.
        lastChapter.setText("最新：" + bean.getLastChapter());
        // The tick is repainted from isCheck on every bind, so a reused row shows the current
        // bean's selection rather than the previous one's.
        if (bean.isCheck()) {
            checkImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_guide3_tick_selected));
        } else {
            checkImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_guide3_tick_unselected));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_bookshelf_list;
    }

    @Override
    public void onBindPosition(int position) {

    }
}
