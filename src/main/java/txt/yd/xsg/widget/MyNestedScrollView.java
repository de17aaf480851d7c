/*
 * A NestedScrollView subclass that adds no behaviour; its two constructors pass straight to the
 * parent, and the attribute one is what layout inflation uses.
 */
package txt.yd.xsg.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
