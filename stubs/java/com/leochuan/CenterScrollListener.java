// Stand-in for ViewPagerLayoutManager's CenterScrollListener (com.leochuan): when a scroll of a list laid out
// by ScaleLayoutManager comes to rest, it glides the nearest item to the centre.
package com.leochuan;

import android.support.v7.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof ScaleLayoutManager) {
            int delta = ((ScaleLayoutManager) layoutManager).getOffsetToCenter();
            if (delta != 0) {
                recyclerView.smoothScrollBy(delta, 0);
            }
        }
    }
}
