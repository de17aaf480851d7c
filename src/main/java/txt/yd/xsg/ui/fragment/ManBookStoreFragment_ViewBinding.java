/*
 * Binds the views of the man bookstore layout to the fragment's fields and releases them again.
 * The constructor looks up each view by resource id inside the inflated source view and stores it
 * on the target fragment. unbind nulls the same fields and forgets the target. The constructor has
 * to run on the UI thread after the layout is inflated and before the fragment reads any of these
 * fields. unbind can run only once, and afterwards every field it cleared is null.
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
import txt.yd.xsg.widget.MyNestedScrollView;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

/**
 * Implements ButterKnife's Unbinder so the fragment can drop all of its view references with one
 * call.
 */
public class ManBookStoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private ManBookStoreFragment target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws IllegalStateException
   * naming the quoted field if the id is absent from source or the view is not of the requested
   * class. A layout edit that drops or retypes any of these ids therefore fails here rather than
   * later inside the fragment.
   */
  @UiThread
  public ManBookStoreFragment_ViewBinding(ManBookStoreFragment target, View source) {
    this.target = target;

    // The outer refresh layout and the pull-to-refresh wrapper have separate ids, so the layout
    // must contain both.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.man_refresh, "field 'mRefreshLayout'", MyRefreshLayout.class);
    target.mPullRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mPullRefresh'", BookStoreSwipeRefresh.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.man_scrollview, "field 'mNestedScrollView'", MyNestedScrollView.class);
    // The banner carousel and the linear layout that holds its indicators are bound as a pair.
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.man_bookstore_banner, "field 'mzBanner'", MZBannerView.class);
    target.indicatorsLl = Utils.findRequiredViewAsType(source, R.id.man_banner_indicators, "field 'indicatorsLl'", LinearLayout.class);
    target.mRankingTv = Utils.findRequiredViewAsType(source, R.id.man_ranking, "field 'mRankingTv'", TextView.class);
    target.mBookListTv = Utils.findRequiredViewAsType(source, R.id.man_booklist, "field 'mBookListTv'", TextView.class);
    // In the hot section, the header title and the more link use man_ ids, while the cover, title,
    // intro, author and their container use bsman_ ids. Both id families must exist in the layout.
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.man_hot_title, "field 'hotTitle'", TextView.class);
    target.hotMore = Utils.findRequiredViewAsType(source, R.id.man_hot_more, "field 'hotMore'", TextView.class);
    target.hotCover = Utils.findRequiredViewAsType(source, R.id.bsman_hot_cover, "field 'hotCover'", ImageView.class);
    target.mHotTitle = Utils.findRequiredViewAsType(source, R.id.bsman_hot_title, "field 'mHotTitle'", TextView.class);
    target.hotIntro = Utils.findRequiredViewAsType(source, R.id.bsman_hot_intro, "field 'hotIntro'", TextView.class);
    target.hotAuthor = Utils.findRequiredViewAsType(source, R.id.bsman_hot_author, "field 'hotAuthor'", TextView.class);
    target.mHotList = Utils.findRequiredViewAsType(source, R.id.man_hot_list, "field 'mHotList'", RecyclerView.class);
    target.mHotTopLl = Utils.findRequiredViewAsType(source, R.id.bsman_hot_topll, "field 'mHotTopLl'", LinearLayout.class);

    // The select section follows the same split: header views under man_, detail views and their
    // container under bsman_, plus its own RecyclerView.
    target.selectTitleTv = Utils.findRequiredViewAsType(source, R.id.man_select_title, "field 'selectTitleTv'", TextView.class);
    target.selectMore = Utils.findRequiredViewAsType(source, R.id.man_select_more, "field 'selectMore'", TextView.class);
    target.selectCover = Utils.findRequiredViewAsType(source, R.id.bsman_select_cover, "field 'selectCover'", ImageView.class);
    target.selectTitle = Utils.findRequiredViewAsType(source, R.id.bsman_select_title, "field 'selectTitle'", TextView.class);
    target.selectIntro = Utils.findRequiredViewAsType(source, R.id.bsman_select_intro, "field 'selectIntro'", TextView.class);
    target.selectAuthor = Utils.findRequiredViewAsType(source, R.id.bsman_select_author, "field 'selectAuthor'", TextView.class);
    target.mSelectedList = Utils.findRequiredViewAsType(source, R.id.man_select_list, "field 'mSelectedList'", RecyclerView.class);
    target.mSelectTopLl = Utils.findRequiredViewAsType(source, R.id.bsman_select_topll, "field 'mSelectTopLl'", LinearLayout.class);

    // Unlike the hot, select and finish sections, the serialize section binds only a header, a
    // more link and a list, with no cover or detail views.
    target.serializeTitleTv = Utils.findRequiredViewAsType(source, R.id.man_serialize_title, "field 'serializeTitleTv'", TextView.class);
    target.serializeMore = Utils.findRequiredViewAsType(source, R.id.man_serialize_more, "field 'serializeMore'", TextView.class);
    target.mSerializeList = Utils.findRequiredViewAsType(source, R.id.man_serialize_list, "field 'mSerializeList'", RecyclerView.class);
    // The finish section mirrors the hot section: man_ header views, bsman_ cover and detail
    // views, a list and a container.
    target.finishTitleTv = Utils.findRequiredViewAsType(source, R.id.man_finish_title, "field 'finishTitleTv'", TextView.class);
    target.finishMore = Utils.findRequiredViewAsType(source, R.id.man_finish_more, "field 'finishMore'", TextView.class);
    target.finishCover = Utils.findRequiredViewAsType(source, R.id.bsman_finish_cover, "field 'finishCover'", ImageView.class);
    target.finishTitle = Utils.findRequiredViewAsType(source, R.id.bsman_finish_title, "field 'finishTitle'", TextView.class);
    target.finishIntro = Utils.findRequiredViewAsType(source, R.id.bsman_finish_intro, "field 'finishIntro'", TextView.class);
    target.finishAuthor = Utils.findRequiredViewAsType(source, R.id.bsman_finish_author, "field 'finishAuthor'", TextView.class);
    target.mFinishList = Utils.findRequiredViewAsType(source, R.id.man_finish_list, "field 'mFinishList'", RecyclerView.class);
    target.mFinishTopLl = Utils.findRequiredViewAsType(source, R.id.bsman_finish_topll, "field 'mFinishTopLl'", LinearLayout.class);
    // The bottom tip text is bound from a bookstore_ id rather than a man_ one.
    target.mBtmTip = Utils.findRequiredViewAsType(source, R.id.bookstore_btm_tip, "field 'mBtmTip'", TextView.class);
  }

  /**
   * Fields are cleared in the same order they were bound. The target is dropped before the views
   * so that a repeated call hits the null check and throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ManBookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment must not use any of these fields until a new binding is created,
    // because dereferencing one would throw NullPointerException.
    target.mRefreshLayout = null;
    target.mPullRefresh = null;
    target.mNestedScrollView = null;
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
    target.mFinishTopLl = null;
    target.mBtmTip = null;
  }
}
