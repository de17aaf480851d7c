/*
 * Binds the third guide screen's refresh layout, book list and two text buttons from a root view
 * into the activity's fields. Each lookup fails when the id is missing or the view has another
 * type. unbind nulls those four fields, drops the activity reference and throws if it is called a
 * second time.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;
import txt.yd.xsg.widget.refresh.MyScrollRefreshRecyclerView;

public class GuideActivity3_ViewBinding implements Unbinder {
  private GuideActivity3 target;

  @UiThread
  public GuideActivity3_ViewBinding(GuideActivity3 target) {
    // Searching the decor view means the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity3_ViewBinding(GuideActivity3 target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.guide3_refresh, "field 'refreshLayout'", MyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide3_book_list, "field 'mRecyclerView'", MyScrollRefreshRecyclerView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.guide3_cancel, "field 'mCancelTv'", TextView.class);
    target.mIntoBookTv = Utils.findRequiredViewAsType(source, R.id.guide3_tobook, "field 'mIntoBookTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.mCancelTv = null;
    target.mIntoBookTv = null;
  }
}
