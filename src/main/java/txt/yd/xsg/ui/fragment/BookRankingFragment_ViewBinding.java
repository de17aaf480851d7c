/*
 * Binds and unbinds BookRankingFragment's four view fields. The constructor looks up each id in
 * the inflated source view and casts it to the field's type. findRequiredViewAsType throws if a
 * view is missing or of another type, using the quoted field name in the message. unbind clears
 * the fields so the fragment no longer holds the views.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import txt.yd.xsg.R;

public class BookRankingFragment_ViewBinding implements Unbinder {
  private BookRankingFragment target;

  @UiThread
  public BookRankingFragment_ViewBinding(BookRankingFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.category_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ranking_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ranking_viewpager, "field 'viewPager'", ViewPager.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.ranking_sub_search, "field 'mSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mSearch = null;
  }
}
