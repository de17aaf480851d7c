/*
 * Wires four views of the second guide screen into the activity's fields. Each constructor looks
 * an id up under a root view and casts it, failing when a view is missing or has another type, and
 * unbind later nulls the same fields. The binding keeps the activity until unbind runs, which can
 * succeed once.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class GuideActivity2_ViewBinding implements Unbinder {
  private GuideActivity2 target;

  @UiThread
  public GuideActivity2_ViewBinding(GuideActivity2 target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity2_ViewBinding(GuideActivity2 target, View source) {
    this.target = target;

    target.manLikes = Utils.findRequiredViewAsType(source, R.id.guide2_man, "field 'manLikes'", RecyclerView.class);
    target.womanLikes = Utils.findRequiredViewAsType(source, R.id.guide2_woman, "field 'womanLikes'", RecyclerView.class);
    target.publishTags = Utils.findRequiredViewAsType(source, R.id.guide2_publish, "field 'publishTags'", RecyclerView.class);
    target.toNext = Utils.findRequiredViewAsType(source, R.id.guide2_tonext, "field 'toNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity2 target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manLikes = null;
    target.womanLikes = null;
    target.publishTags = null;
    target.toNext = null;
  }
}
