/*
 * Binds the launch screen's image, layout and text views into LaunchActivity's fields by id and
 * releases them in unbind, following ButterKnife's Unbinder contract. Each lookup fails at once,
 * naming the field, if its view is absent or of another class, and unbind clears the target before
 * the fields so it can succeed only once.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // Every one of these views must exist in the layout; a required lookup never returns null.
    target.adIv = Utils.findRequiredViewAsType(source, R.id.launch_ad_cover, "field 'adIv'", ImageView.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", RelativeLayout.class);
    target.spreadView = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'spreadView'", RelativeLayout.class);
    target.adRl = Utils.findRequiredViewAsType(source, R.id.launch_gdt_rl, "field 'adRl'", RelativeLayout.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.launch_mark, "field 'mark'", ImageView.class);
    target.adicon = Utils.findRequiredViewAsType(source, R.id.launch_ad_icon, "field 'adicon'", ImageView.class);
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.launch_ad_title, "field 'adTitle'", TextView.class);
    target.adIntro = Utils.findRequiredViewAsType(source, R.id.launch_ad_intro, "field 'adIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so they can be collected with the activity.
    target.adIv = null;
    target.skipView = null;
    target.spreadView = null;
    target.adRl = null;
    target.mark = null;
    target.adicon = null;
    target.adTitle = null;
    target.adIntro = null;
  }
}
