/*
 * Wires the two text views of the "view all" cell into a DeskVipAlbumHonAdapters.MoreViewHolder by
 * resource id, and nulls them when unbind is called.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class DeskVipAlbumHonAdapters$MoreViewHolder_ViewBinding implements Unbinder {
  private DeskVipAlbumHonAdapters.MoreViewHolder target;

  @UiThread
  public DeskVipAlbumHonAdapters$MoreViewHolder_ViewBinding(DeskVipAlbumHonAdapters.MoreViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view class raises an exception at this
    // point.
    target.moreText = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'moreText'", TextView.class);
    target.moreTextSize = Utils.findRequiredViewAsType(source, R.id.more_text_size, "field 'moreTextSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskVipAlbumHonAdapters.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.moreText = null;
    target.moreTextSize = null;
  }
}
