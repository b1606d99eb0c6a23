/*
 * Connects the views of MyCareFransFragment's layout to its annotated fields and later clears
 * them. The constructor looks up five views by id in the given root view and assigns each one to
 * its field. unbind may be called once: it forgets the fragment and sets the same five fields to
 * null.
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

public class MyCareFransFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it becomes null after unbind.
     */
    private MyCareFransFragment target;

    @UiThread
    public MyCareFransFragment_ViewBinding(MyCareFransFragment target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing from the layout or the view there has a
        // different type.
        target.my_care_rv = Utils.findRequiredViewAsType(source, R.id.my_care_rv, "field 'my_care_rv'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", TwinklingRefreshLayout.class);
        target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
        target.imv_no_data = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imv_no_data'", ImageView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCareFransFragment target = this.target;
        // A second unbind call throws this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment checks swipe for null, so clearing it here lets the fragment's pending
        // tasks and late callbacks stop early.
        target.my_care_rv = null;
        target.swipe = null;
        target.layout_no_data = null;
        target.imv_no_data = null;
        target.tv_no_data = null;
    }
}
