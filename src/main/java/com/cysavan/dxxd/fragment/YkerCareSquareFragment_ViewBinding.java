/*
 * Binds YkerCareSquareFragment's seven annotated view fields to a view tree and routes clicks on
 * tv_login to onViewClicked. The constructor looks up each id under source and throws through
 * Utils when an id is missing or has the wrong type. As a result, onListLoaded and the other
 * handlers can rely on non-null views until unbind. unbind clears everything once, and its setting
 * swipe to null is what the fragment's delayed refresh tasks check for.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class YkerCareSquareFragment_ViewBinding implements Unbinder {
    private YkerCareSquareFragment target;

    private View viewTvLogin;

    @UiThread
    public YkerCareSquareFragment_ViewBinding(final YkerCareSquareFragment target, View source) {
        this.target = target;

        View view;
        target.ykerCareRv = Utils.findRequiredViewAsType(source, R.id.yker_care_rv, "field 'ykerCareRv'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", TwinklingRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.imvNoData = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imvNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // tv_login is the only clickable view, so it alone is kept in a field so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewTvLogin = view;
        // Routes debounced clicks to the fragment's handler, which opens the login screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNoCare = Utils.findRequiredViewAsType(source, R.id.tv_no_care, "field 'tvNoCare'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        YkerCareSquareFragment target = this.target;
        if (target == null) {
            // Throws on a second call instead of silently returning.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ykerCareRv = null;
        target.swipe = null;
        target.llNoData = null;
        target.imvNoData = null;
        target.tvNoData = null;
        target.tvLogin = null;
        target.tvNoCare = null;

        // Detaching the listener drops the view's reference to the fragment held by the anonymous
        // listener.
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
    }
}
