// Stand-in for TwinklingRefreshLayout's IBottomView (com.lcodecore.tkrefreshlayout): the view shown
// below the content while it is pulled up and while the next page loads.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** fraction is the pull distance over the distance that starts loading. */
    void onPullingUp(float fraction);

    void startAnim();

    void reset();
}
