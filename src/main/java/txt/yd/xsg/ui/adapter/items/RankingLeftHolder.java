/*
 * Shows one ranking category name as a radio button in a left-hand list. bindData always paints
 * the unselected colors, and setSelectedStyle overrides them for the chosen row. Because of that
 * order, a caller that wants the highlight must call setSelectedStyle after bindData.
 */
package txt.yd.xsg.ui.adapter.items;

import android.widget.RadioButton;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.adapter.BaseItemHolder;

public class RankingLeftHolder extends BaseItemHolder<String> {

    private RadioButton radioButton;

    @Override
    public void initViews() {
        radioButton = findById(R.id.ranking_hot_rb);
    }

    /**
     * The unselected colors are reset on every bind so that a reused view never keeps an earlier
     * row's highlight.
     */
    @Override
    public void bindData(String bean, int pos) {
        radioButton.setText(bean);
        radioButton.setTextColor(getContext().getResources().getColor(R.color.ranking_btn_tv_unselect));
        radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_ranking_left_rb_unselect));
    }

    @Override
    public void onBindPosition(int pos) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_ranking_left;
    }

    /**
     * This has effect only if it runs after bindData, because the next bind repaints the row as
     * unselected.
     */
    public void setSelectedStyle() {
        radioButton.setTextColor(getContext().getResources().getColor(R.color.ranking_btn_tv_select));
        radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_ranking_left_rb));
    }

}
