/*
 * ButterKnife binding for AuthorWorksActivity. It looks up the back image, title text, refresh
 * layout and works list by their layout ids and assigns them to the matching fields, checking each
 * view's type as it goes. unbind clears the stored target first, then nulls all four fields.
 * Bindings therefore work for one cycle only, and any later unbind call throws.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class AuthorWorksActivity_ViewBinding implements Unbinder {
  private AuthorWorksActivity target;

  @UiThread
  public AuthorWorksActivity_ViewBinding(AuthorWorksActivity target) {
    // Searches the activity window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorWorksActivity_ViewBinding(AuthorWorksActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, so a layout change
    // must keep these ids and types.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.author_left, "field 'mBackImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.author_title, "field 'mTitle'", TextView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.author_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.author_works_list, "field 'mContentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorWorksActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.myRefreshLayout = null;
    target.mContentList = null;
  }
}
