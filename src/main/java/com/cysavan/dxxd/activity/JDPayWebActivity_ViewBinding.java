/*
 * Assigns to JDPayWebActivity's payWebView field the WebView with id payWebView found in the given
 * view, failing with an exception that names the field if it is absent; unbind clears the field
 * again.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class JDPayWebActivity_ViewBinding implements Unbinder {
    private JDPayWebActivity target;

    @UiThread
    public JDPayWebActivity_ViewBinding(JDPayWebActivity target, View source) {
        this.target = target;

        target.payWebView = Utils.findRequiredViewAsType(source, R.id.payWebView, "field 'payWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JDPayWebActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payWebView = null;
    }
}
