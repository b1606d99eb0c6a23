/*
 * Binds the two views FourActivity uses, a ConvenientBanner and a Button, by looking each up by id
 * in the given source view and storing it in the activity's fields; unbind reverses this.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cysavan.dxxd.R;

public class FourActivity_ViewBinding implements Unbinder {
  private FourActivity target;

  @UiThread
  public FourActivity_ViewBinding(FourActivity target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.click = Utils.findRequiredViewAsType(source, R.id.click, "field 'click'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourActivity target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.click = null;
  }
}
