/*
 * Binds ReadRecordControlFragment's record image and its frame layout from a root view and routes
 * clicks on the image to onViewClicked. unbind nulls both fields and removes the listener, and it
 * may run only once.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

public class ReadRecordControlFragment_ViewBinding implements Unbinder {
    private ReadRecordControlFragment target;
    private View viewRecordImg;

    @UiThread
    public ReadRecordControlFragment_ViewBinding(final ReadRecordControlFragment target, View source) {
        this.target = target;

        View view;
        // Missing ids throw at once, with a message naming the field and method.
        view = Utils.findRequiredView(source, R.id.record_img, "field 'recordImg' and method 'onViewClicked'");
        target.recordImg = Utils.castView(view, R.id.record_img, "field 'recordImg'", ImageView.class);
        viewRecordImg = view;
        // Debouncing means a rapid double tap starts RecordActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.recordImgFrm = Utils.findRequiredViewAsType(source, R.id.record_img_frm, "field 'recordImgFrm'", AutoFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadRecordControlFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recordImg = null;
        target.recordImgFrm = null;

        // Removing the listener stops the view from keeping the fragment reachable after unbind.
        viewRecordImg.setOnClickListener(null);
        viewRecordImg = null;
    }
}
