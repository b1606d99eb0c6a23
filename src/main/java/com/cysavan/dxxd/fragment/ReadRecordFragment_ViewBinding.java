/*
 * Binds ReadRecordFragment's text view from the inflated layout and clears it on unbind. The
 * lookup fails if the layout lacks R.id.hello_android, and a second unbind throws
 * IllegalStateException.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ReadRecordFragment_ViewBinding implements Unbinder {
  private ReadRecordFragment target;

  @UiThread
  public ReadRecordFragment_ViewBinding(ReadRecordFragment target, View source) {
    this.target = target;

    target.helleAndroid = Utils.findRequiredViewAsType(source, R.id.hello_android, "field 'helleAndroid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.helleAndroid = null;
  }
}
