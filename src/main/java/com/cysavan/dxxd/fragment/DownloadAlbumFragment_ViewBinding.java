/*
 * ButterKnife binding for DownloadAlbumFragment: the constructor looks up its five views by id in
 * the inflated layout and assigns them to the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DownloadAlbumFragment_ViewBinding implements Unbinder {
  private DownloadAlbumFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type.
   */
  @UiThread
  public DownloadAlbumFragment_ViewBinding(DownloadAlbumFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sdSize = Utils.findRequiredViewAsType(source, R.id.sd_size, "field 'sdSize'", TextView.class);
    target.albumSize = Utils.findRequiredViewAsType(source, R.id.album_size, "field 'albumSize'", TextView.class);
    target.sdRe = Utils.findRequiredViewAsType(source, R.id.sd_re, "field 'sdRe'", AutoRelativeLayout.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_album, "field 'allLayout'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAlbumFragment target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sdSize = null;
    target.albumSize = null;
    target.sdRe = null;
    target.allLayout = null;
  }
}
