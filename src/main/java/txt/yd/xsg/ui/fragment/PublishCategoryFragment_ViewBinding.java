/*
 * Connects PublishCategoryFragment's four annotated view fields to views in its layout. The
 * constructor assigns each required view by id, failing if a view is missing or of the wrong type.
 * unbind nulls those fields and the fragment reference, and a second call throws.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class PublishCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private PublishCategoryFragment target;

  @UiThread
  public PublishCategoryFragment_ViewBinding(PublishCategoryFragment target, View source) {
    this.target = target;

    // The quoted name appears only in the failure message for a missing or wrongly typed view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.man_ct_refresh, "field 'refreshLayout'", MyRefreshLayout.class);
    target.mBookCountsTv = Utils.findRequiredViewAsType(source, R.id.man_ct_number, "field 'mBookCountsTv'", TextView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.category_man_list, "field 'contentList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.category_swiprefresh, "field 'swipeRefresh'", BookStoreSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCategoryFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mBookCountsTv = null;
    target.contentList = null;
    target.swipeRefresh = null;
  }
}
