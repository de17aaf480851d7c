/*
 * Connects SearchResultActivity's @BindView fields to the views in its layout: the constructor
 * finds each view by id and assigns it to the activity, and unbind sets them back to null. Each id
 * must be present in the source tree, or building the binding throws an exception.
 */
package txt.yd.xsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import txt.yd.xsg.R;
import txt.yd.xsg.widget.refresh.MyRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // The decor view is the root of the whole window, so every view in the layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        // The activity is kept so that unbind can later clear the same fields.
        this.target = target;

        // The field name is passed for error messages, and each view is cast to its field type.
        target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.search_et_bar, "field 'searchContentEdit'", EditText.class);
        target.dismissTv = Utils.findRequiredViewAsType(source, R.id.search_dismiss, "field 'dismissTv'", TextView.class);
        target.hotList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'hotList'", RecyclerView.class);
        target.historyList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'historyList'", RecyclerView.class);
        target.delect = Utils.findRequiredViewAsType(source, R.id.search_delect, "field 'delect'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'refreshLayout'", MyRefreshLayout.class);
        target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'resultList'", RecyclerView.class);
        target.serarchHotLl = Utils.findRequiredViewAsType(source, R.id.searchbook_searccontent, "field 'serarchHotLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // Calling unbind twice throws, because the first call already released the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once unbind has run, code that still holds the activity must not use its views.
        target.searchContentEdit = null;
        target.dismissTv = null;
        target.hotList = null;
        target.historyList = null;
        target.delect = null;
        target.refreshLayout = null;
        target.resultList = null;
        target.serarchHotLl = null;
    }
}
