/*
 * Builds a RecyclerView that fills a pull-to-refresh layout and forwards the layout manager and
 * adapter to it; finishRefresh hides the refresh spinner once loading has ended.
 */
package txt.yd.xsg.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A pull-to-refresh list: a RecyclerView inside a SwipeRefreshLayout.
 */
public class MyScrollRefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;

    public MyScrollRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public MyScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Callers never reach this list directly, only through the two setters below.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
