// Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore.tkrefreshlayout): the view shown
// above the content while it is pulled down and while it refreshes.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction is the pull distance over the distance that starts a refresh. */
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
