/*
 * Wires the four views of an album card into the fields of a
 * DeskVipAlbumHonAdapters.BaseViewHolder by resource id, and clears those fields again on unbind.
 * The constructor must run before the holder's fields are read. unbind may be called only once per
 * binding.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class DeskVipAlbumHonAdapters$BaseViewHolder_ViewBinding implements Unbinder {
  private DeskVipAlbumHonAdapters.BaseViewHolder target;

  @UiThread
  public DeskVipAlbumHonAdapters$BaseViewHolder_ViewBinding(DeskVipAlbumHonAdapters.BaseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view is not of the given class.
    target.albumIcon = Utils.findRequiredViewAsType(source, R.id.album_icon, "field 'albumIcon'", ImageView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", TextView.class);
    target.allAndLastTime = Utils.findRequiredViewAsType(source, R.id.all_and_last_time, "field 'allAndLastTime'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskVipAlbumHonAdapters.BaseViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumIcon = null;
    target.albumTitle = null;
    target.allAndLastTime = null;
    target.vipTime = null;
  }
}
