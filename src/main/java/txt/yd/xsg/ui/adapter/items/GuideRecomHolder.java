/*
 * Binds a recommended book into a selectable row with its cover, title, author, long intro, score
 * and a tick that reflects the bean's check flag. The score string is parsed once and reused
 * twice: once as one-decimal text and once to paint the star cells inside starsLayout. The star
 * code paints the cells by index from 0 to 4, so the layout must hold at least five children or
 * getChildAt returns null.
 */
package txt.yd.xsg.ui.adapter.items;

import com.bumptech.glide.Glide;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.packages.GuideRecomBean;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;

public class GuideRecomHolder extends BaseItemHolder<GuideRecomBean> {

    private ImageView cover, checkImage;
    private TextView title, author, intro, score;
    private LinearLayout starsLayout;

    @Override
    public void initViews() {
        cover = findById(R.id.item_book_cover);
        title = findById(R.id.item_book_title);
        author = findById(R.id.item_book_author);
        intro = findById(R.id.item_book_info);
        score = findById(R.id.item_socre);
        checkImage = findById(R.id.item_ischeck_img);
        starsLayout = findById(R.id.item_stars);
    }

    @Override
    public void bindData(GuideRecomBean bean, int pos) {
        Glide.with(getContext())
                .load("http://statics.zhuishushenqi.com" + bean.getCover())
                .placeholder(R.drawable.ic_book_loading)
                .error(R.drawable.ic_load_error)
                .centerCrop()
                .into(cover);
        title.setText(bean.getTitle());
        author.setText(bean.getAuthor());
        intro.setText(bean.getLongIntro());
        // The score arrives as a string and a non-numeric value throws NumberFormatException;
        // "8.66" displays as 8.7.
        float fscore = Float.valueOf(bean.getSocre());
        score.setText(String.format("%.1f", fscore));
        if (bean.isCheck()) {
            checkImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_guide3_tick_selected));
        } else {
            checkImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_guide3_tick_unselected));
        }

        // Fill the five stars according to the score
        Log.d("1111", "fff:" + fscore);
        // Above 9 every child cell is full, using getChildCount rather than a fixed five. The
        // other bands use separate if statements, so exactly one of the three fires for any
        // ordinary number.
        if (fscore > 9) {
            Log.d("1111", "fff:" + fscore + "f2>9");
            for (int i = 0; i < starsLayout.getChildCount(); i++) {
                starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
            }
        }
        // Only a score of exactly 9.0 lands here, giving four full stars and a half fifth; 8.99
        // goes to the next branch.
        if (fscore == 9) {
            starsLayout.getChildAt(4).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_half));
            for (int i = 0; i < 4; i++) {
                starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
            }
        }
        // The fifth star is gray for all scores below 9. From 8 up to 9 the first four are full.
        // From 7 up to 8 the fourth is half and the first three are full, so 7.5 gives three full,
        // one half and one gray.
        if (fscore < 9) {
            starsLayout.getChildAt(4).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_gray));
            if (fscore >= 8) {
                for (int i = 0; i < 4; i++) {
                    starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
                }
            } else {
                if (fscore >= 7) {
                    starsLayout.getChildAt(3).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_half));
                    for (int i = 0; i < 3; i++) {
                        starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
                    }
                } else {
                    // From 5 up to 7 the fourth star is gray and the first two are full. The third
                    // star is full at 6 or more and half below 6, so 6.2 shows three full and 5.4
                    // shows two full and one half.
                    if (fscore >= 5) {
                        starsLayout.getChildAt(3).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_gray));
                        if (fscore >= 6) {
                            starsLayout.getChildAt(2).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
                        } else {
                            starsLayout.getChildAt(2).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_half));
                        }
                        for (int i = 0; i < 2; i++) {
                            starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
                        }
                    } else {
                        // From 3 up to 5 there is one full star, one half star and three gray: 4.1
                        // gives full, half, gray, gray, gray.
                        if (fscore >= 3) {
                            for (int i = 2; i < 5; i++) {
                                starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_gray));
                            }
                            starsLayout.getChildAt(1).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_half));
                            for (int i = 0; i < 1; i++) {
                                starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
                            }
                        } else {
                            // Below 3 the last four stars are gray. The first star is full from 2
                            // up to 3 and half below 2, so 0 and negative scores still show one
                            // half star.
                            for (int i = 1; i < 5; i++) {
                                starsLayout.getChildAt(i).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_gray));
                            }
                            if (fscore >= 2) {
                                starsLayout.getChildAt(0).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_all));
                            } else {
                                starsLayout.getChildAt(0).setBackground(getContext().getResources().getDrawable(R.drawable.ic_guide3_star_half));
                            }
                        }
                    }
                }
            }
        }
    }

    private void applyScore(float stars) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_guide3;
    }

    @Override
    public void onBindPosition(int pos) {

    }

}
