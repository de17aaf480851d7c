/*
 * Binds the reading screen's views into ReadActivity's fields and releases them on unbind. The
 * two-argument constructor looks up 35 views under one source view: the drawer and top menu, the
 * page view and its tip, the bottom menu controls, the category list, and groups of ad containers,
 * titles, images and close buttons. unbind drops the target and then nulls the same 35 fields, so
 * the activity no longer holds these views. A field added to one list needs a matching line in the
 * other.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private ReadActivity target;

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target) {
        // Searches from the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        this.target = target;

        // Every lookup throws, naming the quoted field, when the id is missing or the view's class
        // differs. The layout must therefore contain all 35 ids with these types, ad views
        // included, even when they are hidden.
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.read_tv_brief, "field 'mTvBrief'", TextView.class);
        target.mTvChangeResource = Utils.findRequiredViewAsType(source, R.id.read_tv_change_resource, "field 'mTvChangeResource'", TextView.class);
        // mPvPage is bound as the app's own PageView class, so the view at read_pv_page must be
        // that type or a subclass.
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
        // The bottom menu group runs from here through mTvSetting. Each entry is a separate lookup
        // from source, not a search inside mLlBottomMenu.
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
        target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.read_tv_download, "field 'mTvDownload'", TextView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
        // Looked up by read_iv_category; a layout change must keep a ListView under that id.
        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
        // The bottom ad views come first, then the center ad views. mAdContentLl is declared as
        // RelativeLayout, so the view at read_btm_ad_ll must be one.
        target.mBtmAdRl = Utils.findRequiredViewAsType(source, R.id.read_bottom_adview, "field 'mBtmAdRl'", RelativeLayout.class);
        target.mAdContentLl = Utils.findRequiredViewAsType(source, R.id.read_btm_ad_ll, "field 'mAdContentLl'", RelativeLayout.class);
        target.mBtmAdTitle = Utils.findRequiredViewAsType(source, R.id.read_btm_adview_title, "field 'mBtmAdTitle'", TextView.class);
        target.mBtmIv = Utils.findRequiredViewAsType(source, R.id.read_btm_ad_iv, "field 'mBtmIv'", ImageView.class);
        target.mBtmAdClose = Utils.findRequiredViewAsType(source, R.id.read_ad_close, "field 'mBtmAdClose'", ImageView.class);
        target.mBottomCRl = Utils.findRequiredViewAsType(source, R.id.read_bottom_adview_rl, "field 'mBottomCRl'", RelativeLayout.class);
        // mCenAdviewLl is bound as LinearLayout while the neighbouring containers are
        // RelativeLayout; each declared class must match the layout, or binding throws.
        target.mCenAdviewLl = Utils.findRequiredViewAsType(source, R.id.read_center_adview_ll, "field 'mCenAdviewLl'", LinearLayout.class);
        target.mCenAdTitle = Utils.findRequiredViewAsType(source, R.id.read_center_title, "field 'mCenAdTitle'", TextView.class);
        target.mCenBookAuthorTv = Utils.findRequiredViewAsType(source, R.id.read_center_author, "field 'mCenBookAuthorTv'", TextView.class);
        target.mCenNextChapter = Utils.findRequiredViewAsType(source, R.id.read_center_next_chapter, "field 'mCenNextChapter'", TextView.class);
        target.mCenAdivewCloseIv = Utils.findRequiredViewAsType(source, R.id.read_center_ad_close, "field 'mCenAdivewCloseIv'", ImageView.class);
        target.mCenAdIv = Utils.findRequiredViewAsType(source, R.id.read_center_ad_iv, "field 'mCenAdIv'", ImageView.class);
        target.mContinueRead = Utils.findRequiredViewAsType(source, R.id.read_center_ad_continue, "field 'mContinueRead'", TextView.class);
        target.mCenterADRl = Utils.findRequiredViewAsType(source, R.id.read_center_ad_rl, "field 'mCenterADRl'", RelativeLayout.class);
        target.readbannerRl = Utils.findRequiredViewAsType(source, R.id.read_banner_rl, "field 'readbannerRl'", RelativeLayout.class);
        target.mCenterAdCSJ = Utils.findRequiredViewAsType(source, R.id.read_center_csj_container, "field 'mCenterAdCSJ'", RelativeLayout.class);
        // mBottomAdCSJ is the only FrameLayout bound here; the two mark images follow as the last
        // lookups.
        target.mBottomAdCSJ = Utils.findRequiredViewAsType(source, R.id.read_bottom_csj_ad, "field 'mBottomAdCSJ'", FrameLayout.class);
        target.mCenterMarkIv = Utils.findRequiredViewAsType(source, R.id.read_center_mark, "field 'mCenterMarkIv'", ImageView.class);
        target.mBottomMarkIv = Utils.findRequiredViewAsType(source, R.id.read_bottom_mark, "field 'mBottomMarkIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below still
        // reaches the activity.
        ReadActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the activity holds no
        // view references after unbind.
        target.mDlSlide = null;
        target.mAblTopMenu = null;
        target.mToolbar = null;
        target.mTvBrief = null;
        target.mTvChangeResource = null;
        target.mPvPage = null;
        target.mTvPageTip = null;
        target.mLlBottomMenu = null;
        target.mTvPreChapter = null;
        target.mSbChapterProgress = null;
        target.mTvNextChapter = null;
        target.mTvCategory = null;
        target.mTvNightMode = null;
        target.mTvDownload = null;
        target.mTvSetting = null;
        target.mLvCategory = null;
        target.mBtmAdRl = null;
        target.mAdContentLl = null;
        target.mBtmAdTitle = null;
        target.mBtmIv = null;
        target.mBtmAdClose = null;
        target.mBottomCRl = null;
        target.mCenAdviewLl = null;
        target.mCenAdTitle = null;
        target.mCenBookAuthorTv = null;
        target.mCenNextChapter = null;
        target.mCenAdivewCloseIv = null;
        target.mCenAdIv = null;
        target.mContinueRead = null;
        target.mCenterADRl = null;
        target.readbannerRl = null;
        target.mCenterAdCSJ = null;
        target.mBottomAdCSJ = null;
        target.mCenterMarkIv = null;
        target.mBottomMarkIv = null;
    }
}
