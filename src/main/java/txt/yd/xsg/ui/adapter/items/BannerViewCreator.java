package txt.yd.xsg.ui.adapter.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.resource.bitmap.e_2;
import com.bumptech.glide.load.resource.bitmap.f_2;
import com.zhouwei.mzbanner.a.b_2;

import txt.yd.xsg.R;
import txt.yd.xsg.model.bean.BookstoreBannerBean;
import txt.yd.xsg.widget.CornerTransformation;

/**
 * The view from a(Context) keeps its ImageView in a field, and the binding overload draws into
 * that field.
 */
public class BannerViewCreator implements b_2<BookstoreBannerBean> {
    private ImageView bannerImage;
    @Override
    public View a(Context context) {
        // With a null parent, layout params on the inflated root are ignored.
        View view= LayoutInflater.from(context).inflate(R.layout.item_bookstore_banner,null);
        bannerImage= (ImageView) view.findViewById(R.id.item_banner_img);
        return view;
    }

    @Override
    public void a(Context context, int i, BookstoreBannerBean bookstoreBannerBean) {
        l.c(context)
                .a(bookstoreBannerBean.getCover())
               .a(new e_2[]
                       {new f_2(context),new CornerTransformation(context, 5)})
                .a(bannerImage);
    }
}
