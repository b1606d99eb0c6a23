// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout): a row whose
// right-side menu is revealed by swiping. It is the same widget as the tubb SwipeMenu stand-in (first
// child the content, last child the menu), with EasySwipe's resetStatus() to close it.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class EasySwipeMenuLayout extends SwipeHorizontalMenuLayout {

    public EasySwipeMenuLayout(Context context) {
        super(context);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Closes the menu. */
    public void resetStatus() {
        smoothCloseMenu();
    }
}
