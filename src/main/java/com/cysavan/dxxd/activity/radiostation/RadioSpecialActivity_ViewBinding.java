/*
 * Binds RadioSpecialActivity's list, refresh layout, back and play icons and offline views by
 * resource id, and nulls them in unbind. Each lookup throws if the id is absent or, for typed
 * lookups, if the view has another class. unbind may run only once per binding.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;

public class RadioSpecialActivity_ViewBinding implements Unbinder {
  private RadioSpecialActivity target;

  @UiThread
  public RadioSpecialActivity_ViewBinding(RadioSpecialActivity target, View source) {
    this.target = target;

    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
    // The refresh view must be a CustomSwipeToRefresh for this class-checked lookup to pass.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomSwipeToRefresh.class);
    target.ivFreeFmPlayerBack = Utils.findRequiredViewAsType(source, R.id.iv_free_fm_player_back, "field 'ivFreeFmPlayerBack'", ImageView.class);
    target.imvAudio = Utils.findRequiredViewAsType(source, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioSpecialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above.
    this.target = null;

    target.rvIndex = null;
    target.refresh = null;
    target.ivFreeFmPlayerBack = null;
    target.imvAudio = null;
    target.layoutNoNetwork = null;
    target.btnRefreshNetwork = null;
  }
}
