/*
 * Binds the refresh layout and comment list of ManRankingFragment by id, throwing
 * IllegalStateException if either is missing or of another type, and nulls both on unbind.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class ManRankingFragment_ViewBinding implements Unbinder {
  private ManRankingFragment target;

  @UiThread
  public ManRankingFragment_ViewBinding(ManRankingFragment target, View source) {
    this.target = target;

    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ranking_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.ranking_content_list, "field 'mContentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw at the check above instead of running
    // again.
    this.target = null;

    target.myRefreshLayout = null;
    target.mContentList = null;
  }
}
