/*
 * Shows a tag string. onBind resets it to the unselected colour and background, and select
 * switches it to white text on the selected background.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class LikeTagHolder extends BaseItemHolder<String> {
    private TextView titleView;
    @Override
    public void initView() {
        titleView=findById(R.id.tag_title);
    }

    @Override
    public void onBind(String data, int pos) {
        titleView.setText(data);
        titleView.setTextColor(getContext().getResources().getColor(R.color.like_book_title));
        titleView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_like_tag_tv_unselected));
    }

    @Override
    public void onClick(int pos) {

    }

    /**
     * Must follow onBind for a selected tag, because onBind resets the look; this also means a
     * reused view never keeps an earlier selection.
     */
    public void select(){
        titleView.setTextColor(getContext().getResources().getColor(R.color.white));
        titleView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_like_tag_tv));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_like_tag;
    }
}
