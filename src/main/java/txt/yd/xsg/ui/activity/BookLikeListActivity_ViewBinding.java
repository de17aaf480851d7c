/*
 * Connects the five views of the liked-books screen that the activity marks with BindView to its
 * fields, and clears them on unbind. The dialog's views are inflated and found by the activity
 * itself, so they are not handled here.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class BookLikeListActivity_ViewBinding implements Unbinder {
  private BookLikeListActivity target;

  @UiThread
  public BookLikeListActivity_ViewBinding(BookLikeListActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookLikeListActivity_ViewBinding(BookLikeListActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout with the given view class, or the lookup throws
    // IllegalStateException naming the quoted field.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.like_left, "field 'mBackImg'", ImageView.class);
    target.mToBkShelfImg = Utils.findRequiredViewAsType(source, R.id.like_to_bookshelf, "field 'mToBkShelfImg'", ImageView.class);
    target.mAllTagLl = Utils.findRequiredViewAsType(source, R.id.like_all_tag_rl, "field 'mAllTagLl'", RelativeLayout.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.booklike_contents_list, "field 'mContentList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.like_refresh, "field 'mRefreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookLikeListActivity target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are nulled, so
    // after this call neither the binding nor the activity holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mToBkShelfImg = null;
    target.mAllTagLl = null;
    target.mContentList = null;
    target.mRefreshLayout = null;
  }
}
