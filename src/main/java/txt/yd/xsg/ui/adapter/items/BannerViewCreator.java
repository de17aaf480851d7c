/*
 * Supplies the pages of a banner carousel: createView inflates one banner item and remembers its
 * image view, and onBind loads the banner's cover into that view. Because onBind writes into
 * whatever view the last createView call stored, createView must run first on each instance.
 */
package txt.yd.xsg.ui.adapter.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.widget.CornerTransformation;

/**
 * The view from createView keeps its ImageView in a field, and onBind draws into
 * that field.
 */
public class BannerViewCreator implements MZViewHolder<BookstoreBannerBean> {
    private ImageView bannerImage;
    @Override
    public View createView(Context context) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_bookstore_banner,null);
        bannerImage= (ImageView) view.findViewById(R.id.item_banner_img);
        return view;
    }

    @Override
    public void onBind(Context context, int i, BookstoreBannerBean bookstoreBannerBean) {
        // The cover is cropped to fill the target first, and only then are the corners rounded, so
        // the rounding applies to the cropped edges rather than to the edges of the original
        // image.
        Glide.with(context)
                .load(bookstoreBannerBean.getCover())
               .transform(new BitmapTransformation[]
                       {new CenterCrop(context),new CornerTransformation(context, 5)})
                .into(bannerImage);
    }
}
