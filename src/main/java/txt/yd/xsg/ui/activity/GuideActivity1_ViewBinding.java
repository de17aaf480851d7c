/*
 * Connects GuideActivity1's five view fields to the views with the matching ids in its layout, and
 * clears them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type. unbind nulls
 * its target before the fields, so a repeated call throws.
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

public class GuideActivity1_ViewBinding implements Unbinder {
  private GuideActivity1 target;

  @UiThread
  public GuideActivity1_ViewBinding(GuideActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity1_ViewBinding(GuideActivity1 target, View source) {
    this.target = target;

    target.mSkipTv = Utils.findRequiredViewAsType(source, R.id.guide1_skip, "field 'mSkipTv'", TextView.class);
    target.maleRl = Utils.findRequiredViewAsType(source, R.id.guide1_male, "field 'maleRl'", RelativeLayout.class);
    target.mMaleCheck = Utils.findRequiredViewAsType(source, R.id.guide1_male_ischeck, "field 'mMaleCheck'", ImageView.class);
    target.frmaleRl = Utils.findRequiredViewAsType(source, R.id.guide1_female, "field 'frmaleRl'", RelativeLayout.class);
    target.mFemaleCheck = Utils.findRequiredViewAsType(source, R.id.guide1_female_ischeck, "field 'mFemaleCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity1 target = this.target;
    // target becomes null after the first unbind, which makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkipTv = null;
    target.maleRl = null;
    target.mMaleCheck = null;
    target.frmaleRl = null;
    target.mFemaleCheck = null;
  }
}
