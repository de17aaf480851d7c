package txt.yd.xsg.widget.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that shows all its rows inside the page's own scroll, so it does not scroll itself.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, the enclosing view does all the scrolling.
        return false;
    }
}
