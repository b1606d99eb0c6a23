/*
 * Extends NestedScrollView to pass each scroll change on to one optional listener, with the
 * current and previous offsets.
 */
package com.cysavan.dxxd.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomNestedScrollView extends NestedScrollView {

    public interface ScrollListener {
        void onContentScrolled(int x, int y, int oldx, int oldy);
    }

    /**
     * Public, so it can also be assigned directly. The setter below stores the same reference.
     * Null means no callback.
     */
    public ScrollListener scrollListener;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent call comes first, so the listener sees the view after its own scroll
        // handling.
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollListener != null) {
            scrollListener.onContentScrolled(x, y, oldx, oldy);
        }
    }

    public void setOnScrollChangedListener(final ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
