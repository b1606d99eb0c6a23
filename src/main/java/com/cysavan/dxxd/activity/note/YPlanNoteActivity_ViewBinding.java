/*
 * Connects YPlanNoteActivity's bound fields and click handlers to views inside a root view, and
 * can undo that connection. The constructor looks up each view by id, fails if any is missing, and
 * sends clicks on the close icon and the refresh button to onViewClicked. unbind is meant to run
 * once afterwards and nulls every field and listener.
 */
package com.cysavan.dxxd.activity.note;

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

public class YPlanNoteActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared and makes a second unbind throw.
   */
  private YPlanNoteActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewCloseIcon;

  private View viewNoNetRefresh;

  @UiThread
  public YPlanNoteActivity_ViewBinding(final YPlanNoteActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onViewClicked'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    viewCloseIcon = view;
    // The debouncing listener lets rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noNetWifi = Utils.findRequiredViewAsType(source, R.id.no_net_wifi, "field 'noNetWifi'", ImageView.class);
    target.noTextNet = Utils.findRequiredViewAsType(source, R.id.no_text_net, "field 'noTextNet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.no_net_refresh, "field 'noNetRefresh'", TextView.class);
    viewNoNetRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'noNet'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YPlanNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity sees null views, so any code that can run later must check them
    // before use.
    target.closeIcon = null;
    target.recyclerView = null;
    target.noNetWifi = null;
    target.noTextNet = null;
    target.noNetRefresh = null;
    target.noNet = null;

    viewCloseIcon.setOnClickListener(null);
    viewCloseIcon = null;
    viewNoNetRefresh.setOnClickListener(null);
    viewNoNetRefresh = null;
  }
}
