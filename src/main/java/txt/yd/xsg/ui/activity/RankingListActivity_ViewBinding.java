/*
 * Binds five views from RankingListActivity's layout into its fields by id and clears them again
 * in unbind. The constructors do the lookups, and unbind undoes them once.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.BookStoreSwipeRefresh;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class RankingListActivity_ViewBinding implements Unbinder {
    private RankingListActivity target;

    @UiThread
    public RankingListActivity_ViewBinding(RankingListActivity target) {
        // With no source view given, lookups start from the window's decor view, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankingListActivity_ViewBinding(RankingListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class; the quoted
        // field name appears only in that error message.
        target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rankinglist_refresh, "field 'myRefreshLayout'", MyRefreshLayout.class);
        target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.rankinglist_swiprefresh, "field 'pullRefresh'", BookStoreSwipeRefresh.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.rankinglist_left, "field 'back'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.rankinglist_title, "field 'mTitle'", TextView.class);
        target.mContentList = Utils.findRequiredViewAsType(source, R.id.ranking_content_list, "field 'mContentList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myRefreshLayout = null;
        target.pullRefresh = null;
        target.back = null;
        target.mTitle = null;
        target.mContentList = null;
    }
}
