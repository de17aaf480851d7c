/*
 * Binds a book category bean into a grid cell with its cover, name and book count. A "hot" badge
 * appears only at fixed positions that depend on the bean's type string. initViews hides the badge
 * up front, and bindData then decides its visibility for each position.
 */
package txt.yd.xsg.ui.adapter.items;

import com.bumptech.glide.Glide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookSortBean;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;

public class BookSortHolder extends BaseItemHolder<BookSortBean> {

    private ImageView cover, hotIcon;
    private TextView title, sizeText;

    @Override
    public void initViews() {
        cover = findById(R.id.item_man_ct_img);
        hotIcon = findById(R.id.item_man_ct_hot);
        title = findById(R.id.item_man_ct_title);
        sizeText = findById(R.id.item_man_ct_size);

        hotIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BookSortBean bean, int pos) {
        Glide.with(getContext()).load("http://statics.zhuishushenqi.com" + bean.getBookCover()).placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error).into(cover);
        // For "male" the badge shows at positions 0, 2, 3, 5 and 6. For "female" it shows at 0, 1,
        // 5 and 6. For "press" it is always hidden. Any other type leaves the badge's visibility
        // as it was before this bind.
        if (bean.getType().equals("male")) {
            if (pos == 0 || pos == 2 || pos == 3 || pos == 5 || pos == 6) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
        }

        if (bean.getType().equals("female")) {
            if (pos == 0 || pos == 1 || pos == 5 || pos == 6) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
        }

        if(bean.getType().equals("press")){
            hotIcon.setVisibility(View.GONE);
        }

        title.setText(bean.getName());
        // The count is followed by a unit suffix, so 120 shows as "120" plus that suffix.
        sizeText.setText(bean.getBookCount() + "本");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_man_ct;
    }

    @Override
    public void onBindPosition(int pos) {

    }

    public void reset() {

    }
}
