/*
 * Draws each GuideTagBean as a tag in item_guide_tag, with its background and text colour set by
 * its checked flag.
 */
package txt.yd.xsg.ui.adapter;

import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.GuideTagBean;
import txt.yd.xsg.ui.base.adapter.BaseRecyclerAdapter;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

/**
 * The interest tags of the guide; a checked tag is drawn blue.
 */
public class GuideTagAdapter extends BaseRecyclerAdapter<GuideTagBean> {

    @Override
    protected AdapterItemHolder<GuideTagBean> createViewHolder(int viewType) {
        return new BaseItemHolder<GuideTagBean>() {
            @Override
            public void onBind(GuideTagBean data, int pos) {
                TextView tag = findById(R.id.guide_tag_tv);
                tag.setText(data.getTag());
                // Background and text colour are both set on every bind, so a reused row never
                // keeps the previous tag's look.
                tag.setBackgroundResource(data.isChecked() ? R.drawable.shape_guide_tag_blue : R.drawable.shape_guide_tag_gray);
                // Checked tags get white text on blue; unchecked ones get dark text on gray.
                tag.setTextColor(getContext().getResources().getColor(data.isChecked() ? R.color.white : R.color.text_dark));
            }

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_guide_tag;
            }
        };
    }
}
