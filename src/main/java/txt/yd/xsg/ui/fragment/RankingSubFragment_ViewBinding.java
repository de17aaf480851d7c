/*
 * Binds the three view fields of RankingSubFragment to views looked up by id under a layout root,
 * and clears them again on unbind. The constructor must run first, and unbind works only once,
 * because it nulls its target reference and throws on a second call.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class RankingSubFragment_ViewBinding implements Unbinder {
  private RankingSubFragment target;

  @UiThread
  public RankingSubFragment_ViewBinding(RankingSubFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking any
    // of these views fails here at binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ranking_sub_refrsh, "field 'refreshLayout'", MyRefreshLayout.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.ranking_sub_list, "field 'mContentList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.ranking_sub_swiprefresh, "field 'swipeRefresh'", BookStoreSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind hit the exception above.
    this.target = null;

    target.refreshLayout = null;
    target.mContentList = null;
    target.swipeRefresh = null;
  }
}
