/*
 * Looks up the fragment's three bound views by id in the inflated view and stores them in its
 * fields. unbind nulls those fields, so the fragment no longer holds references to the views.
 */
package com.cysavan.dxxd.fragment.careup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class CareUpUserCenterFragment_ViewBinding implements Unbinder {
  private CareUpUserCenterFragment target;

  @UiThread
  public CareUpUserCenterFragment_ViewBinding(CareUpUserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // string names the field in that error.
    target.myCareRv = Utils.findRequiredViewAsType(source, R.id.my_care_rv, "field 'myCareRv'", RecyclerView.class);
    target.imvNoData = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imvNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareUpUserCenterFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCareRv = null;
    target.imvNoData = null;
    target.tvNoData = null;
  }
}
