/*
 * Attaches BookStoreFragment's four views from its inflated layout and detaches them on unbind.
 * Each lookup throws if the id is missing or the view has another type, and names the field in the
 * message. unbind nulls target first, so a second call throws, then clears all four fields.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import txt.yd.xsg.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.category_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.toSearch = Utils.findRequiredViewAsType(source, R.id.bookstore_search, "field 'toSearch'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bookstore_viewpager, "field 'viewPager'", ViewPager.class);
    // The id booktore_tab here must match the one on the fragment's field and in the layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.booktore_tab, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.toSearch = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
