/*
 * Fills BookStoreCommMoreActivity's four bound view fields by id, including the title text view.
 * The lookups happen either under the window's decor view or under a given root, and unbind()
 * clears the fields again. Each lookup throws if no view with that id exists or it has another
 * type. A second unbind call throws.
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

public class BookStoreCommMoreActivity_ViewBinding implements Unbinder {
  private BookStoreCommMoreActivity target;

  @UiThread
  public BookStoreCommMoreActivity_ViewBinding(BookStoreCommMoreActivity target) {
    // The decor view is the window's root, so the ids of the activity's content layout resolve
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookStoreCommMoreActivity_ViewBinding(BookStoreCommMoreActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.storecommom_left, "field 'mBackImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.storecommom_title, "field 'mTitle'", TextView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.storecommom_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.storecommom_works_list, "field 'mContentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreCommMoreActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTitle = null;
    target.myRefreshLayout = null;
    target.mContentList = null;
  }
}
