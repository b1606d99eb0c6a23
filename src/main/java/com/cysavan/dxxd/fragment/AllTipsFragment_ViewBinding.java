/*
 * Finds AllTipsFragment's five view fields by id in the given root and stores them in the
 * fragment; it throws if any view is missing or has the wrong type. unbind sets all five back to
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

public class AllTipsFragment_ViewBinding implements Unbinder {
  private AllTipsFragment target;

  @UiThread
  public AllTipsFragment_ViewBinding(AllTipsFragment target, View source) {
    this.target = target;

    target.rv_my_tips = Utils.findRequiredViewAsType(source, R.id.rv_my_tips, "field 'rv_my_tips'", RecyclerView.class);
    target.swipe_tips = Utils.findRequiredViewAsType(source, R.id.swipe_tips, "field 'swipe_tips'", TwinklingRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", LinearLayout.class);
    target.imv_no_data = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imv_no_data'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTipsFragment target = this.target;
    // A second unbind throws, so the fragment must call it once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.rv_my_tips = null;
    target.swipe_tips = null;
    target.rl_no_data = null;
    target.imv_no_data = null;
    target.tv_no_data = null;
  }
}
