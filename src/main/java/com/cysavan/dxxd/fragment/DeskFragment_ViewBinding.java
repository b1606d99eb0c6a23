/*
 * Finds DeskFragment's container field by id in the given root, throwing if it is missing or has
 * the wrong type; unbind sets it to null and throws IllegalStateException if called a second time.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

public class DeskFragment_ViewBinding implements Unbinder {
  private DeskFragment target;

  @UiThread
  public DeskFragment_ViewBinding(DeskFragment target, View source) {
    this.target = target;

    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
  }
}
