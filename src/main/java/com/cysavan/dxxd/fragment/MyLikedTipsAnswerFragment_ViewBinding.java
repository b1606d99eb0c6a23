/*
 * Finds the five annotated views of MyLikedTipsAnswerFragment in its inflated layout and stores
 * them in the fragment's fields, then clears those fields on unbind. The fragment gets this object
 * from ButterKnife.bind in initView and calls unbind in onDestroyView, so its view fields are
 * non-null only between those two calls.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyLikedTipsAnswerFragment_ViewBinding implements Unbinder {
    private MyLikedTipsAnswerFragment target;

    @UiThread
    public MyLikedTipsAnswerFragment_ViewBinding(MyLikedTipsAnswerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so a layout change fails at bind time.
        target.myLikedTipsAnswerRv = Utils.findRequiredViewAsType(source, R.id.my_liked_tips_answer_rv, "field 'myLikedTipsAnswerRv'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
        target.imv_no_data = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imv_no_data'", ImageView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLikedTipsAnswerFragment target = this.target;
        // Clearing target makes a second unbind call throw rather than silently succeed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myLikedTipsAnswerRv = null;
        target.swipe = null;
        target.layout_no_data = null;
        target.imv_no_data = null;
        target.tv_no_data = null;
    }
}
