/*
 * Binds one shelf book to a grid cell showing its cover, title, author, an update badge and a
 * pinned marker. Local books show a bundled file icon, while the others load their cover from a
 * fixed host prefix plus the book's cover path.
 */
package txt.yd.xsg.ui.adapter.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.CollBookBean;
import txt.yd.xsg.ui.base.holder.BaseItemHolder;

public class BookshelfGridHolder  extends BaseItemHolder<CollBookBean> {
    private ImageView coverView;
    private ImageView updateBadge;
    private TextView titleView,authorView;
    private ImageView topIcon;
    @Override
    public void initView() {
        coverView=findById(R.id.item_bookself_cover);
        updateBadge=findById(R.id.item_bookself_red);
        titleView=findById(R.id.item_bs_gride_title);
        authorView=findById(R.id.item_bs_gride_author);
        topIcon=findById(R.id.item_bs_to_top);
    }

    @Override
    public void onBind(CollBookBean data, int pos) {
       // Local books never go to the network; the drawable id is passed boxed so Glide loads it as
       // a resource.
       if(data.isLocal()){
           Glide.with(getContext())
                   .load(Integer.valueOf(R.drawable.ic_local_file))
                   .fitCenter()
                   .into(coverView);
       }else{
           // A loading drawable shows until the cover arrives, and an error drawable replaces it
           // if the request fails.
           Glide.with(getContext())
                   .load("http://statics.zhuishushenqi.com"+data.getCover())
                   .placeholder(R.drawable.ic_book_loading)
                   .error(R.drawable.ic_load_error)
                   .fitCenter()
                   .into(coverView);
       }
       titleView.setText(data.getTitle());
       authorView.setText(data.getAuthor());
       // Both branches set visibility because cells are reused: setting only VISIBLE would leave
       // an earlier book's badge on a book with no update. The pinned icon below follows the same
       // rule.
       if(data.isUpdate()){
           updateBadge.setVisibility(View.VISIBLE);
       }else {
           updateBadge.setVisibility(View.GONE);
       }
       if(data.getIsTop()){
           topIcon.setVisibility(View.VISIBLE);
       }else {
           topIcon.setVisibility(View.GONE);
       }
    }

    @Override
    public void onClick(int pos) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookself_gride;
    }
}
