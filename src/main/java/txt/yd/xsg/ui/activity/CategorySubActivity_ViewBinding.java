/*
 * Binds the views of a CategorySubActivity into its fields and releases them again, following
 * ButterKnife's Unbinder contract. The constructor looks up each field's view by id under the
 * given root and casts it, failing at once if a view is absent or of another class. unbind sets
 * the same fields back to null, so the activity holds no view references after it.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class CategorySubActivity_ViewBinding implements Unbinder {
  private CategorySubActivity target;

  @UiThread
  public CategorySubActivity_ViewBinding(CategorySubActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySubActivity_ViewBinding(CategorySubActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another class.
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.ctsub_left, "field 'mLeftImg'", ImageView.class);
    target.mToBookshelf = Utils.findRequiredViewAsType(source, R.id.subct_to_bookshelf, "field 'mToBookshelf'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.ctsub_title, "field 'mTitleTv'", TextView.class);
    target.mSubTitleList = Utils.findRequiredViewAsType(source, R.id.ctsub_sub_title_list, "field 'mSubTitleList'", RecyclerView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.category_sub_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ctsub_group, "field 'radioGroup'", RadioGroup.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.ctsub_content_list, "field 'mContentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySubActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the activity is gone.
    target.mLeftImg = null;
    target.mToBookshelf = null;
    target.mTitleTv = null;
    target.mSubTitleList = null;
    target.myRefreshLayout = null;
    target.radioGroup = null;
    target.mContentList = null;
  }
}
