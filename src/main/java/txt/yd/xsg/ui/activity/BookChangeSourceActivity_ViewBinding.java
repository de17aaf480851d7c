/*
 * Connects the change-source screen's three views to fields of its activity and detaches them
 * later: a constructor looks up each id under a root view, casts it and assigns it to the target,
 * and unbind clears the stored target and then those fields.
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

public class BookChangeSourceActivity_ViewBinding implements Unbinder {
  private BookChangeSourceActivity target;

  @UiThread
  public BookChangeSourceActivity_ViewBinding(BookChangeSourceActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookChangeSourceActivity_ViewBinding(BookChangeSourceActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, and the quoted field name appears in that message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.changesource_contentlist, "field 'mRecyclerview'", RecyclerView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.changesource_left, "field 'mBackIv'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.changesource_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookChangeSourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mBackIv = null;
    target.mTitle = null;
  }
}
