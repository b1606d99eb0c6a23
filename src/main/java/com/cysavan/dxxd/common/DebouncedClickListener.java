/*
 * Drops clicks that come within 1000 ms of the last accepted click, and passes only the accepted
 * ones to the subclass's onDebouncedClick.
 */
package com.cysavan.dxxd.common;

import android.view.View;

import java.util.Calendar;

/**
 * 禁止重复点击事件
 */

public abstract class DebouncedClickListener implements View.OnClickListener {


    /**
     * Starting at 0 lets the first click through, because any real clock time is far more than
     * 1000 ms past it.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strict, so a click exactly 1000 ms after the last accepted one is still
        // dropped.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
