/*
 * Lets the pull-to-refresh take a gesture only when it is not mainly sideways: the down point is
 * stored, and a move that goes farther across than both the touch slop and its own vertical travel
 * is not intercepted, so a child that scrolls horizontally keeps it.
 */
package txt.yd.xsg.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh that leaves sideways swipes to the banner inside it.
 */
public class BookStoreSwipeRefresh extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;

    public BookStoreSwipeRefresh(Context context) {
        this(context, null);
    }

    public BookStoreSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - startX);
            // Example: with a 16 px slop, a move of 30 px across and 10 px down stays with the
            // children.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
