/*
 * Binds the grid and the three empty-state views of TipsWithAlbumFragment and nulls them again on
 * unbind. A missing or differently typed view id throws during binding. Calling unbind twice
 * throws IllegalStateException because target has already been cleared.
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

public class TipsWithAlbumFragment_ViewBinding implements Unbinder {
  private TipsWithAlbumFragment target;

  @UiThread
  public TipsWithAlbumFragment_ViewBinding(TipsWithAlbumFragment target, View source) {
    this.target = target;

    target.rv_ablum = Utils.findRequiredViewAsType(source, R.id.frag_rv_ablum, "field 'rv_ablum'", RecyclerView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", LinearLayout.class);
    target.imv_no_data = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imv_no_data'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsWithAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above catch a repeated call.
    this.target = null;

    target.rv_ablum = null;
    target.rl_no_data = null;
    target.imv_no_data = null;
    target.tv_no_data = null;
  }
}
