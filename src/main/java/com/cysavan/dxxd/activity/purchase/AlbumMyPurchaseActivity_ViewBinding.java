/*
 * Connects the activity's six annotated view fields to views found by id under the given root, and
 * clears them again on unbind. The constructor must run after the layout is inflated, because each
 * lookup fails when its id is missing or the view has another type.
 */
package com.cysavan.dxxd.activity.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;

public class AlbumMyPurchaseActivity_ViewBinding implements Unbinder {
  private AlbumMyPurchaseActivity target;

  @UiThread
  public AlbumMyPurchaseActivity_ViewBinding(AlbumMyPurchaseActivity target, View source) {
    // Kept so unbind can reach the same activity; a null value marks the bindings as already
    // cleared.
    this.target = target;

    // The quoted field name goes into the error message when the lookup fails.
    target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imvAudio = Utils.findRequiredViewAsType(source, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
    target.tvTipsTotal = Utils.findRequiredViewAsType(source, R.id.tv_tips_total, "field 'tvTipsTotal'", TextView.class);
    target.rvAlbumMy = Utils.findRequiredViewAsType(source, R.id.rv_album_my, "field 'rvAlbumMy'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomSwipeToRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumMyPurchaseActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvTitle = null;
    target.imvAudio = null;
    target.tvTipsTotal = null;
    target.rvAlbumMy = null;
    target.refresh = null;
  }
}
