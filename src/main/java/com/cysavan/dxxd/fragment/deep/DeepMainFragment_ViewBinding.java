/*
 * Looks up the AutoFrameLayout with id fragment in the inflated view and stores it in
 * DeepMainFragment's field. The lookup fails if that view is missing, and unbind clears the field.
 */
package com.cysavan.dxxd.fragment.deep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

public class DeepMainFragment_ViewBinding implements Unbinder {
  private DeepMainFragment target;

  @UiThread
  public DeepMainFragment_ViewBinding(DeepMainFragment target, View source) {
    this.target = target;

    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepMainFragment target = this.target;
    // Since target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
  }
}
