/*
 * Connects MessageCenterActivity's annotated fields to views found in a source view, and routes
 * taps on both nav_back and nav_play to its onViewClicked. DebouncingOnClickListener is used for
 * these taps. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind then clears the activity's view fields, and may run only once.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.CustomSwipeToRefresh;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View viewNavBack;

  private View viewNavPlay;

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted text names the
    // field in that error.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CustomSwipeToRefresh.class);
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onViewClicked'");
    target.navBack = Utils.castView(view, R.id.nav_back, "field 'navBack'", ImageView.class);
    // Kept so unbind can detach this listener after the activity's fields are nulled.
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_play, "field 'navAduio' and method 'onViewClicked'");
    target.navAduio = Utils.castView(view, R.id.nav_play, "field 'navAduio'", ImageView.class);
    viewNavPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
    target.refresh = null;
    target.navBack = null;
    target.navAduio = null;

    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
    viewNavPlay.setOnClickListener(null);
    viewNavPlay = null;
  }
}
