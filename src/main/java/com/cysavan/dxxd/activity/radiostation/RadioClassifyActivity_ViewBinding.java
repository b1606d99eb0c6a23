/*
 * Connects a RadioClassifyActivity to five views in its layout through required lookups, which
 * throw if an id is missing or has the wrong type. unbind() sets those fields back to null.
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

public class RadioClassifyActivity_ViewBinding implements Unbinder {
  private RadioClassifyActivity target;

  @UiThread
  public RadioClassifyActivity_ViewBinding(RadioClassifyActivity target, View source) {
    this.target = target;

    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.imvAudio = Utils.findRequiredViewAsType(source, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioClassifyActivity target = this.target;
    // A second unbind fails here, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassify = null;
    target.ivBack = null;
    target.imvAudio = null;
    target.layoutNoNetwork = null;
    target.btnRefreshNetwork = null;
  }
}
