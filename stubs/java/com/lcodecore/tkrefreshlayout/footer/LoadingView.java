// Stand-in for TwinklingRefreshLayout's LoadingView (com.lcodecore.tkrefreshlayout.footer): the
// bottom row, a spinner shown while the next page loads.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadingView extends FrameLayout implements IBottomView {

    private final ProgressBar progress;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAnim() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        progress.setVisibility(View.VISIBLE);
    }
}
