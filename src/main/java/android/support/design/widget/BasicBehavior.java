package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's own behavior base, kept in the design library's package so that it can extend the
 * package-private ViewOffsetBehavior: a CoordinatorLayout child using it is laid out by the
 * layout and can then be moved with setTopAndBottomOffset / setLeftAndRightOffset. Subclasses
 * need the (Context, AttributeSet) constructor to be named in app:layout_behavior.
 */
public class BasicBehavior<V extends View> extends ViewOffsetBehavior<V> {

    public BasicBehavior() {
    }

    public BasicBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
