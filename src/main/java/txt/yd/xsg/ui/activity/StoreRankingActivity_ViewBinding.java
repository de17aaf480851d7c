/*
 * Links twelve view fields of StoreRankingActivity to views in its layout by id, and clears them
 * again in unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * fails at once if an id is missing or its view has a different type, and names the field in the
 * message. The binding holds the activity until unbind, which may run only once.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;

public class StoreRankingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind; null marks a binding that is already
   * cleared.
   */
  private StoreRankingActivity target;

  @UiThread
  public StoreRankingActivity_ViewBinding(StoreRankingActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreRankingActivity_ViewBinding(StoreRankingActivity target, View source) {
    this.target = target;

    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.ranking_left, "field 'mBackImg'", ImageView.class);
    target.mTopBtnTv = Utils.findRequiredViewAsType(source, R.id.ranking_pop, "field 'mTopBtnTv'", TextView.class);
    target.mManTv = Utils.findRequiredViewAsType(source, R.id.ranking_man_tv, "field 'mManTv'", TextView.class);
    target.mWomanTv = Utils.findRequiredViewAsType(source, R.id.ranking_woman_tv, "field 'mWomanTv'", TextView.class);
    target.mSexLl = Utils.findRequiredViewAsType(source, R.id.ranking_sex_ll, "field 'mSexLl'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.ranking_content_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mOtherRg = Utils.findRequiredViewAsType(source, R.id.ranking_others_rg, "field 'mOtherRg'", RadioGroup.class);
    target.mOtherRb = Utils.findRequiredViewAsType(source, R.id.ranking_other_rb, "field 'mOtherRb'", RadioButton.class);
    target.mRankBtns = Utils.findRequiredViewAsType(source, R.id.rank_left_btns, "field 'mRankBtns'", RecyclerView.class);
    target.mContentList = Utils.findRequiredViewAsType(source, R.id.ranking_content_list, "field 'mContentList'", RecyclerView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.ranking_viewpager, "field 'mVp'", ViewPager.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ranking_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreRankingActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that reads them
    // after unbind sees null.
    target.mBackImg = null;
    target.mTopBtnTv = null;
    target.mManTv = null;
    target.mWomanTv = null;
    target.mSexLl = null;
    target.mRadioGroup = null;
    target.mOtherRg = null;
    target.mOtherRb = null;
    target.mRankBtns = null;
    target.mContentList = null;
    target.mVp = null;
    target.myRefreshLayout = null;
  }
}
