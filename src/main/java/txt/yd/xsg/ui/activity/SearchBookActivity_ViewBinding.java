/*
 * Connects SearchBookActivity's @BindView fields to views found by id: the constructor looks up
 * each required view in the source tree and stores it on the activity, and unbind sets each field
 * back to null. Each id in the layout must exist with a compatible type, or the lookup throws an
 * exception when the binding is built.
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

public class SearchBookActivity_ViewBinding implements Unbinder {
    private SearchBookActivity target;

    @UiThread
    public SearchBookActivity_ViewBinding(SearchBookActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchBookActivity_ViewBinding(SearchBookActivity target, View source) {
        // The activity is kept so that unbind can clear the same fields later.
        this.target = target;

        // Each lookup passes the field name for error messages and casts the view to the field's
        // type. EditText, RecyclerView and the other types here must match what the layout
        // declares.
        target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.search_et_bar, "field 'searchContentEdit'", EditText.class);
        target.dismissTv = Utils.findRequiredViewAsType(source, R.id.search_dismiss, "field 'dismissTv'", TextView.class);
        target.hotList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'hotList'", RecyclerView.class);
        target.historyList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'historyList'", RecyclerView.class);
        target.delect = Utils.findRequiredViewAsType(source, R.id.search_delect, "field 'delect'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'refreshLayout'", MyRefreshLayout.class);
        target.resultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'resultList'", RecyclerView.class);
        target.serarchHotLl = Utils.findRequiredViewAsType(source, R.id.searchbook_searccontent, "field 'serarchHotLl'", LinearLayout.class);
        target.cleanSearchEt = Utils.findRequiredViewAsType(source, R.id.search_clean, "field 'cleanSearchEt'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBookActivity target = this.target;
        // A second unbind throws rather than clearing fields on an activity that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes any later unbind call fail at the check above.
        this.target = null;

        // After this, the activity's view fields are null, so handlers that still run must not
        // touch them.
        target.searchContentEdit = null;
        target.dismissTv = null;
        target.hotList = null;
        target.historyList = null;
        target.delect = null;
        target.refreshLayout = null;
        target.resultList = null;
        target.serarchHotLl = null;
        target.cleanSearchEt = null;
    }
}
