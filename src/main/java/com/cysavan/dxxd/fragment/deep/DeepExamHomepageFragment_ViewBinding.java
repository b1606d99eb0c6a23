/*
 * Looks up the fragment's start button and restart label by id in the inflated view and stores
 * them in its fields. unbind nulls both fields, so the fragment no longer holds references to the
 * views.
 */
package com.cysavan.dxxd.fragment.deep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class DeepExamHomepageFragment_ViewBinding implements Unbinder {
  private DeepExamHomepageFragment target;

  @UiThread
  public DeepExamHomepageFragment_ViewBinding(DeepExamHomepageFragment target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is absent or is not of the expected
    // class.
    target.btnStartTest = Utils.findRequiredViewAsType(source, R.id.btn_start_test, "field 'btnStartTest'", Button.class);
    target.tvRestartTest = Utils.findRequiredViewAsType(source, R.id.tv_restart_test, "field 'tvRestartTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepExamHomepageFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartTest = null;
    target.tvRestartTest = null;
  }
}
