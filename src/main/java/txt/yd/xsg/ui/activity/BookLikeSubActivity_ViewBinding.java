/*
 * Fills BookLikeSubActivity's four bound view fields by id, looking them up either under the
 * window's decor view or under a given root. unbind() clears those fields again. Each lookup
 * throws if no view with that id exists or it has another type. unbind may run only once.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class BookLikeSubActivity_ViewBinding implements Unbinder {
  private BookLikeSubActivity target;

  @UiThread
  public BookLikeSubActivity_ViewBinding(BookLikeSubActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookLikeSubActivity_ViewBinding(BookLikeSubActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.like_left, "field 'mBackImg'", ImageView.class);
    target.mToBkShelfImg = Utils.findRequiredViewAsType(source, R.id.like_to_bookshelf, "field 'mToBkShelfImg'", ImageView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.like_sub_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.like_sub_content, "field 'mContentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookLikeSubActivity target = this.target;
    // A second unbind throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mToBkShelfImg = null;
    target.myRefreshLayout = null;
    target.mContentList = null;
  }
}
