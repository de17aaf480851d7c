/*
 * Binds BookSelfFragment's eight view fields from its inflated layout and clears them again on
 * unbind. Each lookup throws if the id is absent or the view is not of the requested type, and
 * names the field in the message. The layout must therefore contain all eight ids with those view
 * classes.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;
import txt.yd.xsg.widget.refresh.MyScrollRefreshRecyclerView;

public class BookSelfFragment_ViewBinding implements Unbinder {
  private BookSelfFragment target;

  @UiThread
  public BookSelfFragment_ViewBinding(BookSelfFragment target, View source) {
    this.target = target;

    // mSystemStatus uses the id category_system_status, which the ranking, store and category
    // bindings share.
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.category_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bookself_refresh, "field 'refreshLayout'", MyRefreshLayout.class);
    target.mBookLlist = Utils.findRequiredViewAsType(source, R.id.bookself_book_list, "field 'mBookLlist'", MyScrollRefreshRecyclerView.class);
    target.mSearchImg = Utils.findRequiredViewAsType(source, R.id.bookself_search, "field 'mSearchImg'", ImageView.class);
    target.mMoreImg = Utils.findRequiredViewAsType(source, R.id.bookself_more, "field 'mMoreImg'", ImageView.class);
    target.topAdall = Utils.findRequiredViewAsType(source, R.id.bookself_ad_list, "field 'topAdall'", RelativeLayout.class);
    target.mTopAdTitle = Utils.findRequiredViewAsType(source, R.id.bookshelf_ad_title, "field 'mTopAdTitle'", TextView.class);
    target.mReadTime = Utils.findRequiredViewAsType(source, R.id.bookshelf_minute, "field 'mReadTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSelfFragment target = this.target;
    // A null target means unbind already ran. Target is nulled before the fields, so a repeated
    // call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no reference to any of the eight views.
    target.mSystemStatus = null;
    target.refreshLayout = null;
    target.mBookLlist = null;
    target.mSearchImg = null;
    target.mMoreImg = null;
    target.topAdall = null;
    target.mTopAdTitle = null;
    target.mReadTime = null;
  }
}
