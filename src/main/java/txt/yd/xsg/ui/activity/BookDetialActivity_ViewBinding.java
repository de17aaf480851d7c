/*
 * Connects the book detail screen's views to fields of its activity: the constructor resolves
 * thirty-six ids under a root view, casts each to its field's type and assigns it, and unbind
 * reverses this by dropping the saved target and then nulling the same thirty-six fields. One
 * instance serves one activity and can be unbound once.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class BookDetialActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BookDetialActivity target;

  @UiThread
  public BookDetialActivity_ViewBinding(BookDetialActivity target) {
    // Uses the window's decor view as the search root, so this only works after the activity has
    // set its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetialActivity_ViewBinding(BookDetialActivity target, View source) {
    // The target is stored before the lookups, so if one lookup throws, fields assigned before it
    // stay set on the activity.
    this.target = target;

    // Header area: background image, refresh container, top bar and back button. Each lookup
    // throws if its id is missing from the layout, so every id used here must be present.
    target.mTopImg = Utils.findRequiredViewAsType(source, R.id.top_bg_img, "field 'mTopImg'", ImageView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detial_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.mTopBgLl = Utils.findRequiredViewAsType(source, R.id.detial_top_bgll, "field 'mTopBgLl'", LinearLayout.class);
    target.mbackImg = Utils.findRequiredViewAsType(source, R.id.bookdetial_left, "field 'mbackImg'", ImageView.class);
    target.mBookCoverImg = Utils.findRequiredViewAsType(source, R.id.detial_cover, "field 'mBookCoverImg'", ImageView.class);
    // Book facts: title, author, tag, word count and price, each bound as a TextView.
    target.mBookTitleTv = Utils.findRequiredViewAsType(source, R.id.detial_title, "field 'mBookTitleTv'", TextView.class);
    target.mBookAuthorTv = Utils.findRequiredViewAsType(source, R.id.detial_author, "field 'mBookAuthorTv'", TextView.class);
    target.mBookTagTv = Utils.findRequiredViewAsType(source, R.id.detial_tag, "field 'mBookTagTv'", TextView.class);
    target.mBookWordCountTv = Utils.findRequiredViewAsType(source, R.id.detial_word_count, "field 'mBookWordCountTv'", TextView.class);
    target.mBookPriceTv = Utils.findRequiredViewAsType(source, R.id.detial_price, "field 'mBookPriceTv'", TextView.class);
    // Rating and stats block; mBookStarsLl is bound as a LinearLayout, the rest as TextViews.
    target.mBookScoreTv = Utils.findRequiredViewAsType(source, R.id.detial_score, "field 'mBookScoreTv'", TextView.class);
    target.mBookStarsLl = Utils.findRequiredViewAsType(source, R.id.detial_stars, "field 'mBookStarsLl'", LinearLayout.class);
    target.mBookScoreNumberTv = Utils.findRequiredViewAsType(source, R.id.detial_score_number, "field 'mBookScoreNumberTv'", TextView.class);
    target.mBookRetainTv = Utils.findRequiredViewAsType(source, R.id.detial_retain, "field 'mBookRetainTv'", TextView.class);
    target.mDayWordNumber = Utils.findRequiredViewAsType(source, R.id.detial_day_word_number, "field 'mDayWordNumber'", TextView.class);
    // Chapter section. mTochapterTV is bound as an ImageView despite its suffix; the class passed
    // here has to match both the field and the view in the layout, or the type check throws.
    target.mLastChapterTv = Utils.findRequiredViewAsType(source, R.id.detial_last_chapter, "field 'mLastChapterTv'", TextView.class);
    target.mChapterLl = Utils.findRequiredViewAsType(source, R.id.detial_chapter_ll, "field 'mChapterLl'", RelativeLayout.class);
    target.mBookChaptersTv = Utils.findRequiredViewAsType(source, R.id.detial_chapters, "field 'mBookChaptersTv'", TextView.class);
    target.mTochapterTV = Utils.findRequiredViewAsType(source, R.id.detial_to_chapter, "field 'mTochapterTV'", ImageView.class);
    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.detial_update_time, "field 'mUpdateTime'", TextView.class);
    target.mNewlyChapter = Utils.findRequiredViewAsType(source, R.id.detial_newly_chapter, "field 'mNewlyChapter'", TextView.class);
    // Tags list, intro block and the comment and recommendation sections. The three RecyclerViews
    // are only located here; this class sets no adapter or layout manager on them.
    target.mTagsList = Utils.findRequiredViewAsType(source, R.id.detial_tags_list, "field 'mTagsList'", RecyclerView.class);
    target.mIntroRl = Utils.findRequiredViewAsType(source, R.id.detial_intro_rl, "field 'mIntroRl'", RelativeLayout.class);
    target.mBookInroTv = Utils.findRequiredViewAsType(source, R.id.detial_intro, "field 'mBookInroTv'", TextView.class);
    target.mIntroShowImg = Utils.findRequiredViewAsType(source, R.id.detial_intro_show, "field 'mIntroShowImg'", ImageView.class);
    target.mCommentLl = Utils.findRequiredViewAsType(source, R.id.detial_comment_ll, "field 'mCommentLl'", RelativeLayout.class);
    target.mHotCommentList = Utils.findRequiredViewAsType(source, R.id.detial_comments, "field 'mHotCommentList'", RecyclerView.class);
    target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.detial_recomment, "field 'mRecommendList'", RecyclerView.class);
    target.mRecommendll = Utils.findRequiredViewAsType(source, R.id.detial_recommend_ll, "field 'mRecommendll'", RelativeLayout.class);
    // Bottom action bar. mDownTv is bound as an ImageView, which matches its field type rather
    // than its name.
    target.mDownTv = Utils.findRequiredViewAsType(source, R.id.detial_download, "field 'mDownTv'", ImageView.class);
    target.mDownRl = Utils.findRequiredViewAsType(source, R.id.detial_download_rl, "field 'mDownRl'", RelativeLayout.class);
    target.mDownIv = Utils.findRequiredViewAsType(source, R.id.detial_down_ic, "field 'mDownIv'", ImageView.class);
    target.mReadImg = Utils.findRequiredViewAsType(source, R.id.detial_read, "field 'mReadImg'", ImageView.class);
    target.mToshelRl = Utils.findRequiredViewAsType(source, R.id.detial_toshelf_rl, "field 'mToshelRl'", RelativeLayout.class);
    target.mToshelfImg = Utils.findRequiredViewAsType(source, R.id.detial_toshelf, "field 'mToshelfImg'", ImageView.class);
    target.mBtnbtm = Utils.findRequiredViewAsType(source, R.id.detial_btn, "field 'mBtnbtm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetialActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the binding drops its own reference to the activity and the guard above
    // trips on any later call.
    this.target = null;

    // Mirrors the constructor field for field; a field added there must be cleared here as well,
    // or the activity keeps that view after unbind.
    target.mTopImg = null;
    target.myRefreshLayout = null;
    target.mTopBgLl = null;
    target.mbackImg = null;
    target.mBookCoverImg = null;
    target.mBookTitleTv = null;
    target.mBookAuthorTv = null;
    target.mBookTagTv = null;
    target.mBookWordCountTv = null;
    target.mBookPriceTv = null;
    target.mBookScoreTv = null;
    target.mBookStarsLl = null;
    target.mBookScoreNumberTv = null;
    target.mBookRetainTv = null;
    target.mDayWordNumber = null;
    target.mLastChapterTv = null;
    target.mChapterLl = null;
    target.mBookChaptersTv = null;
    target.mTochapterTV = null;
    target.mUpdateTime = null;
    target.mNewlyChapter = null;
    target.mTagsList = null;
    target.mIntroRl = null;
    target.mBookInroTv = null;
    target.mIntroShowImg = null;
    target.mCommentLl = null;
    target.mHotCommentList = null;
    target.mRecommendList = null;
    target.mRecommendll = null;
    target.mDownTv = null;
    target.mDownRl = null;
    target.mDownIv = null;
    target.mReadImg = null;
    target.mToshelRl = null;
    target.mToshelfImg = null;
    target.mBtnbtm = null;
  }
}
