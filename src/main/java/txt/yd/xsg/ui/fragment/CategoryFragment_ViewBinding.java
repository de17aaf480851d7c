/*
 * Binds CategoryFragment's four views, including the RadioGroup the fragment keeps in step with
 * its pager, and clears them on unbind. Each lookup throws if the id is absent or the view is of
 * another type, and names the field in the message.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.category_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.category_search, "field 'mSearch'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.category_content_rg, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.category_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // Target is cleared before the fields, so calling unbind twice throws here instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.mSearch = null;
    target.radioGroup = null;
    // After this the fragment keeps no reference to its bound views.
    target.viewPager = null;
  }
}
