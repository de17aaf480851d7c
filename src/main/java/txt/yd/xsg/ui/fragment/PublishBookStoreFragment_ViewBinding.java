/*
 * Connects PublishBookStoreFragment's annotated view fields to the views in its inflated layout.
 * The constructor looks up each id in source and assigns the cast view to the matching fragment
 * field; a missing view or a view of the wrong type makes the lookup fail at bind time. unbind
 * clears every one of those fields and drops the fragment reference, so bindings are meant to be
 * cleared exactly once.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhouwei.mzbanner.MZBannerView;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class PublishBookStoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null to record that the bindings are cleared.
   */
  private PublishBookStoreFragment target;

  @UiThread
  public PublishBookStoreFragment_ViewBinding(PublishBookStoreFragment target, View source) {
    this.target = target;

    // The quoted field name only serves to name the field in the failure message when the id is
    // absent or has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.publish_refresh, "field 'mRefreshLayout'", MyRefreshLayout.class);
    target.mPullRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mPullRefresh'", BookStoreSwipeRefresh.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.publish_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.publish_bookstore_banner, "field 'mzBanner'", MZBannerView.class);
    target.goodBookTitleTV = Utils.findRequiredViewAsType(source, R.id.publish_good_title, "field 'goodBookTitleTV'", TextView.class);
    target.mGoodbookRl = Utils.findRequiredViewAsType(source, R.id.publish_goodbook_rl, "field 'mGoodbookRl'", RelativeLayout.class);
    target.mMoreGoog = Utils.findRequiredViewAsType(source, R.id.publish_goodbook_more, "field 'mMoreGoog'", TextView.class);
    target.mGoodbookList = Utils.findRequiredViewAsType(source, R.id.publish_goodbook_list, "field 'mGoodbookList'", RecyclerView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.publish_tv_title, "field 'tvBookTitle'", TextView.class);
    target.mTvRl = Utils.findRequiredViewAsType(source, R.id.publish_tv_rl, "field 'mTvRl'", RelativeLayout.class);
    target.mTVMore = Utils.findRequiredViewAsType(source, R.id.publish_tv_more, "field 'mTVMore'", TextView.class);
    target.mTvList = Utils.findRequiredViewAsType(source, R.id.publish_tv_list, "field 'mTvList'", RecyclerView.class);
    target.hotTitleTv = Utils.findRequiredViewAsType(source, R.id.publish_hot_title, "field 'hotTitleTv'", TextView.class);
    target.mHotRL = Utils.findRequiredViewAsType(source, R.id.publish_hot_rl, "field 'mHotRL'", RelativeLayout.class);
    target.mHotMore = Utils.findRequiredViewAsType(source, R.id.publish_hot_more, "field 'mHotMore'", TextView.class);
    target.mHotList = Utils.findRequiredViewAsType(source, R.id.publish_hot_list, "field 'mHotList'", RecyclerView.class);
    target.newBookTitle = Utils.findRequiredViewAsType(source, R.id.publish_new_title, "field 'newBookTitle'", TextView.class);
    target.mNewRl = Utils.findRequiredViewAsType(source, R.id.publish_new_rl, "field 'mNewRl'", RelativeLayout.class);
    target.mNewMore = Utils.findRequiredViewAsType(source, R.id.publish_new_more, "field 'mNewMore'", TextView.class);
    target.mNewList = Utils.findRequiredViewAsType(source, R.id.publish_new_list, "field 'mNewList'", RecyclerView.class);
    target.mBtmTip = Utils.findRequiredViewAsType(source, R.id.bookstore_btm_tip, "field 'mBtmTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishBookStoreFragment target = this.target;
    // A second unbind call is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a later call fails even if the field resets below throw.
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.mRefreshLayout = null;
    target.mPullRefresh = null;
    target.scrollView = null;
    target.mzBanner = null;
    target.goodBookTitleTV = null;
    target.mGoodbookRl = null;
    target.mMoreGoog = null;
    target.mGoodbookList = null;
    target.tvBookTitle = null;
    target.mTvRl = null;
    target.mTVMore = null;
    target.mTvList = null;
    target.hotTitleTv = null;
    target.mHotRL = null;
    target.mHotMore = null;
    target.mHotList = null;
    target.newBookTitle = null;
    target.mNewRl = null;
    target.mNewMore = null;
    target.mNewList = null;
    target.mBtmTip = null;
  }
}
