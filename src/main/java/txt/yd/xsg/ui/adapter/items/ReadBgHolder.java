/*
 * Shows one reading-background swatch with a check mark overlay. bindData sets the drawable as the
 * view background and always hides the mark. showChecked, called after the bind, reveals the mark
 * on the current choice.
 */
package txt.yd.xsg.ui.adapter.items;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;

public class ReadBgHolder extends BaseItemHolder<Drawable> {

    private View bgView;
    private ImageView checkedIcon;

    @Override
    public void initViews() {
        bgView = findById(R.id.read_bg_view);
        checkedIcon = findById(R.id.read_bg_iv_checked);
    }

    @Override
    public void bindData(Drawable bean, int position) {
        // The same Drawable instance is set as this view's background, so it is shared with
        // whoever supplied it.
        bgView.setBackground(bean);
        checkedIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_bg;
    }

    @Override
    public void onBindPosition(int position) {

    }

    /**
     * The mark only stays visible until the next bindData, which hides it again.
     */
    public void showChecked() {
        checkedIcon.setVisibility(View.VISIBLE);
    }

}
