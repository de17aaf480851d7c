/*
 * Keeps an off-screen bitmap the size of the view; the loader draws into it on drawCurPage, and
 * onDraw only copies it to the screen. A size change rebuilds the bitmap and passes the size to
 * the loader. A gesture is judged as a whole at ACTION_UP. A tap in the central zone goes to the
 * listener's center, while other taps and horizontal swipes turn pages through the loader, and
 * cancel is called when the loader cannot turn.
 */
package txt.yd.xsg.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import txt.yd.xsg.model.bean.CollBookBean;

/**
 * The reader's page: shows the page its loader draws, and turns pages on taps and swipes (left
 * part or swipe right: back; right part or swipe left: on; the middle opens the menu).
 */
public class PageView extends View {
    private PageLoader loader;
    private Bitmap bitmap;
    private TouchListener touchListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swallow;

    public interface TouchListener {
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // The loader of this view, made once for the book.
    public PageLoader createPageLoader(CollBookBean collBook) {
        if (loader == null) {
            loader = new PageLoader(this, collBook);
            // If the view is already laid out, its size change ran before this loader existed, so
            // the loader gets the size now; otherwise onSizeChanged passes it later.
            if (getWidth() > 0) {
                loader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return loader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero side would make createBitmap throw, so the old bitmap is kept.
        if (w == 0 || h == 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (loader != null) {
            loader.prepareDisplay(w, h);
        }
    }

    public void drawCurPage(boolean isUpdate) {
        if (bitmap != null && loader != null) {
            loader.draw(new Canvas(bitmap), isUpdate);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // When the listener's onTouch returns false, the whole gesture is ignored at
                // ACTION_UP.
                swallow = touchListener != null && !touchListener.onTouch();
                return true;
            case MotionEvent.ACTION_UP:
                if (swallow || loader == null) {
                    return true;
                }
                float dx = event.getX() - downX;
                boolean tap = Math.abs(dx) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
                int w = getWidth();
                int h = getHeight();
                // The menu zone is the middle three fifths across and the middle third down: on a
                // 1000×1500 view, x between 200 and 800 and y between 500 and 1000.
                if (tap && downX > w / 5f && downX < w * 4 / 5f && downY > h / 3f && downY < h * 2 / 3f) {
                    touchListener.center();
                } else if (tap ? downX < w / 2f : dx > 0) {
                    touchListener.prePage();
                    if (!loader.prev()) {
                        touchListener.cancel();
                    }
                } else {
                    touchListener.nextPage();
                    if (!loader.next()) {
                        touchListener.cancel();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
