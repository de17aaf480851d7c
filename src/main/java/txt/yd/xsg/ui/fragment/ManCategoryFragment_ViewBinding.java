/*
 * Binds the four views that ManCategoryFragment uses for its category grid and clears them again
 * on unbind. The constructor must run after the layout is inflated, and unbind may run only once.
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

public class ManCategoryFragment_ViewBinding implements Unbinder {
  private ManCategoryFragment target;

  @UiThread
  public ManCategoryFragment_ViewBinding(ManCategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.man_ct_refresh, "field 'refreshLayout'", MyRefreshLayout.class);
    target.mBookCountsTv = Utils.findRequiredViewAsType(source, R.id.man_ct_number, "field 'mBookCountsTv'", TextView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.category_man_list, "field 'contentList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.category_swiprefresh, "field 'swipeRefresh'", BookStoreSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManCategoryFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails at this check rather than
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mBookCountsTv = null;
    target.contentList = null;
    target.swipeRefresh = null;
  }
}
