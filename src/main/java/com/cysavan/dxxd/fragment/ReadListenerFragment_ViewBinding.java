/*
 * Looks up ReadListenerFragment's RecyclerView by id when bound and nulls it on unbind. A second
 * unbind throws IllegalStateException.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ReadListenerFragment_ViewBinding implements Unbinder {
    private ReadListenerFragment target;

    @UiThread
    public ReadListenerFragment_ViewBinding(ReadListenerFragment target, View source) {
        this.target = target;

        // The lookup throws if the layout lacks the recyclerView id or that view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadListenerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
