/*
 * Overlays a screen's content with a progress bar, a tappable error text and an empty panel with a
 * button, all built in code and shown one state at a time. Each show method stores a state id, and
 * apply then sets every child's visibility from that id. Taps on the error text and on the button
 * are passed to listeners, and a listener may be null.
 */
package txt.yd.xsg.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import txt.yd.xsg.R;

/**
 * Wraps a screen's content with a loading, an error and an empty view. It starts in the loading
 * state; showFinish shows the content. Tapping the error view asks for a reload; the empty view's
 * button asks to add books.
 */
public class MyRefreshLayout extends FrameLayout {
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private OnReloadingListener reloadingListener;
    private OnAddBooksListener addBooksListener;
    /**
     * Content stays hidden until showFinish sets 0, and 0 never equals an overlay's id because
     * Android resource ids are non-zero.
     */
    private int state = R.id.refresh_loading;

    public interface OnReloadingListener {
        void onReload();
    }

    public interface OnAddBooksListener {
        void onAddBooks();
    }

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setId(R.id.refresh_loading);
        TextView error = new TextView(context);
        error.setText(R.string.refresh_error);
        error.setId(R.id.refresh_error);
        error.setOnClickListener(v -> {
            if (reloadingListener != null) {
                reloadingListener.onReload();
            }
        });
        errorView = error;
        LinearLayout empty = new LinearLayout(context);
        empty.setId(R.id.refresh_empty);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        TextView emptyText = new TextView(context);
        emptyText.setText(R.string.refresh_empty);
        empty.addView(emptyText);
        Button addBooks = new Button(context);
        addBooks.setId(R.id.refresh_add_books);
        addBooks.setText(R.string.refresh_add_books);
        addBooks.setOnClickListener(v -> {
            if (addBooksListener != null) {
                addBooksListener.onAddBooks();
            }
        });
        empty.addView(addBooks);
        emptyView = empty;
        for (View view : new View[]{loadingView, errorView, emptyView}) {
            // WRAP_CONTENT with CENTER gravity centers each overlay in the frame, and all three
            // are added before any content from XML.
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist only now, so visibility is applied again to hide them while the
        // state is still loading.
        apply();
    }

    private void show(int id) {
        state = id;
        apply();
    }

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean overlay = child == loadingView || child == errorView || child == emptyView;
            // Overlays compare their own id with the state, and every other child, the content,
            // shows only for state 0. Example: after showError the error text is VISIBLE, while
            // the progress bar, the empty panel and the content are GONE.
            child.setVisibility((overlay ? child.getId() == state : state == 0) ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        show(R.id.refresh_loading);
    }

    public void showFinish() {
        show(0);
    }

    public void showError() {
        show(R.id.refresh_error);
    }

    public void showEmpty() {
        show(R.id.refresh_empty);
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        reloadingListener = listener;
    }

    public void setOnAddBooks(OnAddBooksListener listener) {
        addBooksListener = listener;
    }
}
