/*
 * Binds one recommended-book bean into a list row. initViews caches the child views in fields, and
 * bindData then fills them, so initViews must run first. bindData loads the cover from a fixed
 * host plus the bean's cover path and numbers the title from the position. It also formats the
 * reader, retention and word-count figures and picks the intro text. A click listener on the intro
 * area flips the holder's own expanded flag to switch between a short and a tall intro.
 */
package txt.yd.xsg.ui.adapter.items;

import com.bumptech.glide.Glide;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookLikeDetialBean;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;

public class BookLikeSubHolder extends BaseItemHolder<BookLikeDetialBean> {

    private ImageView cover, expandIcon;
    private TextView title, reader, retainer, wordCount, intro;
    private RelativeLayout introLayout;
    /**
     * True while the intro may show eight lines, false while it is held to four; only the intro
     * click listener changes it.
     */
    private boolean expanded = false;

    @Override
    public void initViews() {
        cover = findById(R.id.item_like_sub_cover);
        title = findById(R.id.item_like_sub_title);
        reader = findById(R.id.like_sub_reader);
        retainer = findById(R.id.like_sub_retainer);
        wordCount = findById(R.id.like_sub_word_count);
        introLayout = findById(R.id.like_sub_intro_rl);
        intro = findById(R.id.like_sub_intro);
        expandIcon = findById(R.id.like_sub_up_iv);
    }

    @Override
    public void bindData(BookLikeDetialBean bean, int pos) {
        // The bean holds only a path, so it is appended to a fixed host prefix. The placeholder
        // shows while loading and the error drawable shows if the load fails.
        Glide.with(getContext()).load("http://statics.zhuishushenqi.com" + bean.getBookCover()).placeholder(R.drawable.ic_book_loading).error(R.drawable.ic_load_error).centerCrop().into(cover);
        // Evaluated left to right, so pos + 1 is added as numbers before the string joins:
        // position 0 gives "1.".
        title.setText(pos + 1 + "." + bean.getBookTItle());
        reader.setText(bean.getBookAllowMonthly() + "人在追");
        // The ratio arrives as a string and a non-numeric value throws NumberFormatException;
        // "%.1f" keeps one decimal, so "43.27" shows as 43.3.
        float ratio = Float.valueOf(bean.getBookRetentionRatio());
        retainer.setText(String.format("%.1f", ratio) + "%读者留存");
        // Counts above 10000 are shown in units of ten thousand with one decimal: 123456 becomes
        // "12.3". Exactly 10000 falls to the else branch and shows the raw count.
        if (bean.getBookWordcount() > 10000) {
            float tenThousands = bean.getBookWordcount() / 10000.0f;
            wordCount.setText(String.format("%.1f", tenThousands) + "万字");
        } else {
            wordCount.setText(bean.getBookWordcount() + "字");
        }
        // The long intro is preferred and the comment is the fallback when it is empty; both
        // getters must return non-null because equals is called on them.
        if (bean.getBookLongintro().equals("")) {
            intro.setText(bean.getComment());
        } else {
            intro.setText(bean.getBookLongintro());
        }
        // The intro block is hidden only when both texts are empty.
        if (bean.getComment().equals("") && bean.getBookLongintro().equals("")) {
            introLayout.setVisibility(View.GONE);
        } else {
            introLayout.setVisibility(View.VISIBLE);
            Log.d("1111", "intro.getlinecount:" + intro.getText().toString().length());
            // The threshold counts characters, not rendered lines: 25 or more characters shows the
            // arrow and installs the toggle, and shorter text hides the arrow.
            if (intro.getText().toString().length() >= 25) {
                expandIcon.setVisibility(View.VISIBLE);
                // Each tap flips between four and eight max lines and swaps the arrow drawable to
                // match.
                introLayout.setOnClickListener(v -> {
                    if (expanded) {
                        intro.setMaxLines(4);
                        expanded = false;
                        expandIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_bookdetial_up));
                    } else {
                        intro.setMaxLines(8);
                        expanded = true;
                        expandIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_bookdetial_shang));
                    }
                });
            } else {
                expandIcon.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_like_sub;
    }

    @Override
    public void onBindPosition(int pos) {

    }
}
