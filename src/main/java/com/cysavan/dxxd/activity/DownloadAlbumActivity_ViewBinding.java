/*
 * Connects DownloadAlbumActivity's view fields to the views inside source and routes clicks on the
 * back and play images to onViewClicked; unbind later clears all of it. The two clickable views
 * are kept in fields so unbind can remove their listeners.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DownloadAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DownloadAlbumActivity target;

  private View viewBackImg;

  private View viewPlayImg;

  @UiThread
  public DownloadAlbumActivity_ViewBinding(final DownloadAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // lacks the id, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onViewClicked'");
    target.playImg = Utils.castView(view, R.id.play_img, "field 'playImg'", ImageView.class);
    viewPlayImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleRe = Utils.findRequiredViewAsType(source, R.id.title_re, "field 'titleRe'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.backImg = null;
    target.playImg = null;
    target.titleRe = null;

    // Clearing the listeners drops their references to the activity along with the view fields
    // above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewPlayImg.setOnClickListener(null);
    viewPlayImg = null;
  }
}
