/*
 * ButterKnife binding that fills ADWebActivity's web view and back label from their layout ids,
 * then nulls both fields on unbind.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class ADWebActivity_ViewBinding implements Unbinder {
  private ADWebActivity target;

  @UiThread
  public ADWebActivity_ViewBinding(ADWebActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ADWebActivity_ViewBinding(ADWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type.
    target.mAdWeb = Utils.findRequiredViewAsType(source, R.id.ad_web, "field 'mAdWeb'", WebView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.ad_back, "field 'mBackTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADWebActivity target = this.target;
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdWeb = null;
    target.mBackTv = null;
  }
}
