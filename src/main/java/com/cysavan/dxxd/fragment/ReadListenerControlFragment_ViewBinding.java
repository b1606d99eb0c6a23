/*
 * Connects ReadListenerControlFragment's annotated fields to the views found under a root view and
 * routes clicks on the back, pause and forward buttons to onViewClicked. unbind reverses both: it
 * nulls the fields and detaches the listeners, and it can run only once.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

/**
 * An instance of this class is the Unbinder that ButterKnife.bind returns in the fragment's
 * initView.
 */
public class ReadListenerControlFragment_ViewBinding implements Unbinder {
    private ReadListenerControlFragment target;
    /**
     * The clickable views are held here so that unbind can remove their listeners after the
     * target's fields are already nulled.
     */
    private View viewPlayBack;
    private View viewPause;
    private View viewPlayGo;

    @UiThread
    public ReadListenerControlFragment_ViewBinding(final ReadListenerControlFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.play_back, "field 'playBack' and method 'onViewClicked'");
        target.playBack = Utils.castView(view, R.id.play_back, "field 'playBack'", ImageView.class);
        viewPlayBack = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread post, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
        target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageView.class);
        viewPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_go, "field 'playGo' and method 'onViewClicked'");
        target.playGo = Utils.castView(view, R.id.play_go, "field 'playGo'", ImageView.class);
        viewPlayGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are looked up and cast in a single findRequiredViewAsType
        // call.
        target.playControl = Utils.findRequiredViewAsType(source, R.id.play_control, "field 'playControl'", RelativeLayout.class);
        target.remainTimeText = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTimeText'", TextView.class);
        target.nowTimeText = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTimeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadListenerControlFragment target = this.target;
        // A null target marks bindings already cleared, so a second unbind fails loudly instead of
        // repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.playBack = null;
        target.pause = null;
        target.playGo = null;
        target.playControl = null;
        target.remainTimeText = null;
        target.nowTimeText = null;

        // Clearing the listeners stops the views from keeping a reference back to the fragment.
        viewPlayBack.setOnClickListener(null);
        viewPlayBack = null;
        viewPause.setOnClickListener(null);
        viewPause = null;
        viewPlayGo.setOnClickListener(null);
        viewPlayGo = null;
    }
}
