/*
 * Connects PreviewActivity's close icon, countdown label, ok button and list to views inside a
 * root view, and clears them again. Clicks on the close icon and on ok go through debounced
 * listeners to onViewClicked. unbind nulls each field and detaches both listeners; calling it a
 * second time throws.
 */
package com.cysavan.dxxd.activity.preview;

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

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as cleared.
   */
  private PreviewActivity target;

  private View viewCloseIcon;

  private View viewOk;

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onViewClicked'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    viewCloseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup throws if its id is missing from the layout, naming the field in the message.
    target.countDownTime = Utils.findRequiredViewAsType(source, R.id.countDownTime, "field 'countDownTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIcon = null;
    // Because this becomes null, PreviewActivity's countdown tick checks the label before updating
    // it.
    target.countDownTime = null;
    target.ok = null;
    target.recyclerView = null;

    // Detaching the listeners stops clicks reaching onViewClicked on an unbound activity.
    viewCloseIcon.setOnClickListener(null);
    viewCloseIcon = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
