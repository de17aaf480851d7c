/*
 * Shows one page item as a chapter row whose leading icon tells whether its content is available,
 * and lets the adapter highlight the row through select.
 */
package txt.yd.xsg.ui.adapter.items;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import txt.yd.xsg.R;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;
import txt.yd.xsg.utils.BookManager;
import txt.yd.xsg.widget.page.PageItem;

public class CategoryHolder extends BaseItemHolder<PageItem> {
    private TextView chapterView;
    @Override
    public void initView() {
        chapterView=findById(R.id.category_tv_chapter);
    }

    @Override
    public void onBind(PageItem data, int pos) {
        // The load icon is used when the item has no link, or when it has a book id that
        // BookManager.bookExists accepts together with the title. Any other item gets the unload
        // icon; for example, an item with a link but a null book id shows unload.
        Drawable drawable=data.getLink()==null? ContextCompat.getDrawable(getContext(),R.drawable.selector_category_load):
                (data.getBookId()!=null&& BookManager.bookExists(data.getBookId(),data.getTitle())?
                        ContextCompat.getDrawable(getContext(),R.drawable.selector_category_load):
                ContextCompat.getDrawable(getContext(),R.drawable.selector_category_unload));
        // The selected state and the colour are reset because rows are reused, and select
        // reapplies them later.
        chapterView.setSelected(false);
        chapterView.setTextColor(ContextCompat.getColor(getContext(),R.color.nb_text_default));
        chapterView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        chapterView.setText(data.getTitle());
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_category;
    }
    public void select(){
        chapterView.setTextColor(ContextCompat.getColor(getContext(),R.color.light_red));
        chapterView.setSelected(true);
    }
}
