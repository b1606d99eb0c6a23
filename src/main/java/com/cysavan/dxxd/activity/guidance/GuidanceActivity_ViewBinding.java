/*
 * Connects GuidanceActivity's fields to the views in its layout by id, and sends clicks on the
 * back and download views to onViewClicked through debouncing listeners. A missing view or one of
 * the wrong type throws, and the quoted field text becomes the error message. unbind nulls the
 * fields and removes the listeners, and may run only once.
 */
package com.cysavan.dxxd.activity.guidance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.discretescrollview.DiscreteScrollView;
import com.zhy.autolayout.AutoFrameLayout;

public class GuidanceActivity_ViewBinding implements Unbinder {

    /**
     * Cleared on unbind; a null value means the bindings are already released.
     */
    private GuidanceActivity activity;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View imvBackView;
    private View downloadImgView;

    @UiThread
    public GuidanceActivity_ViewBinding(final GuidanceActivity activity, View source) {
        this.activity = activity;

        activity.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
        View viewImvBack = Utils.findRequiredView(
                source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
        activity.imvBack = Utils.castView(viewImvBack, R.id.imv_back, "field 'imvBack'", ImageView.class);
        this.imvBackView = viewImvBack;
        // DebouncingOnClickListener drops rapid repeat taps before calling onViewClicked.
        viewImvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        View viewDownloadImg = Utils.findRequiredView(
                source, R.id.download_img, "field 'downloadImg' and method 'onViewClicked'");
        activity.downloadImg = Utils.castView(viewDownloadImg, R.id.download_img, "field 'downloadImg'", ImageView.class);
        this.downloadImgView = viewDownloadImg;
        viewDownloadImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.titleFra = Utils.findRequiredViewAsType(source, R.id.title_fra, "field 'titleFra'", AutoFrameLayout.class);
        activity.titleEn = Utils.findRequiredViewAsType(source, R.id.title_en, "field 'titleEn'", TextView.class);
        activity.titleCh = Utils.findRequiredViewAsType(source, R.id.title_ch, "field 'titleCh'", TextView.class);
        activity.introductionRecycler = Utils.findRequiredViewAsType(source, R.id.introduction_recycler, "field 'introductionRecycler'", DiscreteScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidanceActivity target = this.activity;
        if(target == null) {
            // A second unbind call fails here instead of clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.bgImg = null;
            target.imvBack = null;
            target.downloadImg = null;
            target.titleFra = null;
            target.titleEn = null;
            target.titleCh = null;
            target.introductionRecycler = null;
            // Removes the listeners so the views no longer refer back to the activity.
            this.imvBackView.setOnClickListener(null);
            this.imvBackView = null;
            this.downloadImgView.setOnClickListener(null);
            this.downloadImgView = null;
        }
    }
}
