/*
 * Binds a community list entry to a row with its cover, title, introduction, author and a follower
 * count. Ad entries and ordinary entries differ only in how the cover address is built and in
 * which label follows the count.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookCommListBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class CommunityListHolder extends BaseItemHolder<BookCommListBean> {
  private ImageView coverView;
  private TextView  titleView, introView, authorView, followerView;


    @Override
    public void initView() {
        coverView = (ImageView) findById(R.id.stsub_cover);
        titleView = (TextView)findById(R.id.ctsub_title);
        introView = (TextView)findById(R.id.ctsub_intro);
        authorView = (TextView)findById(R.id.ctsub_author);
        followerView = (TextView)findById(R.id.ctsub_fellower);
    }

    @Override
    public void onBind(BookCommListBean data, int pos) {
        // Ad entries use their cover value directly as the address, while ordinary entries put the
        // host prefix in front of it. Both crop the image to fill the view.
        if (data.isAD()) {
            Glide.with(getContext())
                    .load(data.getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .centerCrop()
                    .into(coverView);
            // The label string is appended to the count, so a count of 12 yields 12 followed by
            // the ad label.
            followerView.setText(data.getLatelyFollower() + "人推荐");
        } else {
            Glide.with(getContext())
                    .load("http://statics.zhuishushenqi.com" + data.getCover())
                    .placeholder(R.drawable.ic_book_loading)
                    .error(R.drawable.ic_load_error)
                    .centerCrop()
                    .into(coverView);
            // Ordinary entries put a different label after the same count.
            followerView.setText(data.getLatelyFollower() + "人在追");
        }
        titleView.setText(data.getTitle());
        introView.setText(data.getShortIntro());
        authorView.setText(data.getAuthor());
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ctsub_content;
    }
}
