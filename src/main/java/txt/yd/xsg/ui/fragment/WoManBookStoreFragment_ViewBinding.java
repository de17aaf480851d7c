/*
 * Connects each view field of WoManBookStoreFragment to its view in the inflated layout and later
 * clears those fields. The constructor looks up every field by resource id under the given root
 * and assigns it. Utils.findRequiredViewAsType fails immediately, naming the field, when a view is
 * missing or has the wrong type. The fragment's fields are usable only between this constructor
 * and unbind. unbind can run once and sets every field back to null.
 */
package txt.yd.xsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhouwei.mzbanner.MZBannerView;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class WoManBookStoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set; kept so unbind can clear them and set to null there to mark the
   * bindings as gone.
   */
  private WoManBookStoreFragment target;

  @UiThread
  public WoManBookStoreFragment_ViewBinding(WoManBookStoreFragment target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so changing a field's type in the fragment
    // needs the matching class here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.man_refresh, "field 'mRefreshLayout'", MyRefreshLayout.class);
    target.mPullRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mPullRefresh'", BookStoreSwipeRefresh.class);
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.man_bookstore_banner, "field 'mzBanner'", MZBannerView.class);
    target.indicatorsLl = Utils.findRequiredViewAsType(source, R.id.man_banner_indicators, "field 'indicatorsLl'", LinearLayout.class);
    target.mRankingTv = Utils.findRequiredViewAsType(source, R.id.woman_bs_ranking, "field 'mRankingTv'", TextView.class);
    target.mBookListTv = Utils.findRequiredViewAsType(source, R.id.woman_bs_booklist, "field 'mBookListTv'", TextView.class);
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.woman_hot_title, "field 'hotTitle'", TextView.class);
    target.hotMore = Utils.findRequiredViewAsType(source, R.id.man_hot_more, "field 'hotMore'", TextView.class);
    target.hotCover = Utils.findRequiredViewAsType(source, R.id.bsman_hot_cover, "field 'hotCover'", ImageView.class);
    target.mHotTitle = Utils.findRequiredViewAsType(source, R.id.bsman_hot_title, "field 'mHotTitle'", TextView.class);
    target.hotIntro = Utils.findRequiredViewAsType(source, R.id.bsman_hot_intro, "field 'hotIntro'", TextView.class);
    target.hotAuthor = Utils.findRequiredViewAsType(source, R.id.bsman_hot_author, "field 'hotAuthor'", TextView.class);
    target.mHotList = Utils.findRequiredViewAsType(source, R.id.man_hot_list, "field 'mHotList'", RecyclerView.class);
    target.mHotTopLl = Utils.findRequiredViewAsType(source, R.id.bawoman_hot_topll, "field 'mHotTopLl'", LinearLayout.class);
    target.selectTitleTv = Utils.findRequiredViewAsType(source, R.id.woman_select_title, "field 'selectTitleTv'", TextView.class);
    target.selectMore = Utils.findRequiredViewAsType(source, R.id.man_select_more, "field 'selectMore'", TextView.class);
    target.selectCover = Utils.findRequiredViewAsType(source, R.id.bsman_select_cover, "field 'selectCover'", ImageView.class);
    target.selectTitle = Utils.findRequiredViewAsType(source, R.id.bsman_select_title, "field 'selectTitle'", TextView.class);
    target.selectIntro = Utils.findRequiredViewAsType(source, R.id.bsman_select_intro, "field 'selectIntro'", TextView.class);
    target.selectAuthor = Utils.findRequiredViewAsType(source, R.id.bsman_select_author, "field 'selectAuthor'", TextView.class);
    target.mSelectedList = Utils.findRequiredViewAsType(source, R.id.man_select_list, "field 'mSelectedList'", RecyclerView.class);
    target.mSelectTopLl = Utils.findRequiredViewAsType(source, R.id.bawoman_select_topll, "field 'mSelectTopLl'", LinearLayout.class);
    target.serializeTitleTv = Utils.findRequiredViewAsType(source, R.id.woman_serialize_title, "field 'serializeTitleTv'", TextView.class);
    target.serializeMore = Utils.findRequiredViewAsType(source, R.id.man_serialize_more, "field 'serializeMore'", TextView.class);
    target.mSerializeList = Utils.findRequiredViewAsType(source, R.id.man_serialize_list, "field 'mSerializeList'", RecyclerView.class);
    target.finishTitleTv = Utils.findRequiredViewAsType(source, R.id.woman_finish_title, "field 'finishTitleTv'", TextView.class);
    target.finishMore = Utils.findRequiredViewAsType(source, R.id.man_finish_more, "field 'finishMore'", TextView.class);
    target.finishCover = Utils.findRequiredViewAsType(source, R.id.bsman_finish_cover, "field 'finishCover'", ImageView.class);
    target.finishTitle = Utils.findRequiredViewAsType(source, R.id.bsman_finish_title, "field 'finishTitle'", TextView.class);
    target.finishIntro = Utils.findRequiredViewAsType(source, R.id.bsman_finish_intro, "field 'finishIntro'", TextView.class);
    target.finishAuthor = Utils.findRequiredViewAsType(source, R.id.bsman_finish_author, "field 'finishAuthor'", TextView.class);
    target.mFinishList = Utils.findRequiredViewAsType(source, R.id.man_finish_list, "field 'mFinishList'", RecyclerView.class);
    target.mFinishTopll = Utils.findRequiredViewAsType(source, R.id.bawoman_finish_topll, "field 'mFinishTopll'", LinearLayout.class);
    target.mBtmTip = Utils.findRequiredViewAsType(source, R.id.bookstore_btm_tip, "field 'mBtmTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be reached after this binding forgets the fragment.
    WoManBookStoreFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the fragment's references to the old view tree; the fragment
    // must not touch these fields after this point until it binds again.
    target.mRefreshLayout = null;
    target.mPullRefresh = null;
    target.mzBanner = null;
    target.indicatorsLl = null;
    target.mRankingTv = null;
    target.mBookListTv = null;
    target.hotTitle = null;
    target.hotMore = null;
    target.hotCover = null;
    target.mHotTitle = null;
    target.hotIntro = null;
    target.hotAuthor = null;
    target.mHotList = null;
    target.mHotTopLl = null;
    target.selectTitleTv = null;
    target.selectMore = null;
    target.selectCover = null;
    target.selectTitle = null;
    target.selectIntro = null;
    target.selectAuthor = null;
    target.mSelectedList = null;
    target.mSelectTopLl = null;
    target.serializeTitleTv = null;
    target.serializeMore = null;
    target.mSerializeList = null;
    target.finishTitleTv = null;
    target.finishMore = null;
    target.finishCover = null;
    target.finishTitle = null;
    target.finishIntro = null;
    target.finishAuthor = null;
    target.mFinishList = null;
    target.mFinishTopll = null;
    target.mBtmTip = null;
  }
}
