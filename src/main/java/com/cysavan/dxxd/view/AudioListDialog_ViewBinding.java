/*
 * Connects the dialog's annotated fields to the views in its content and routes clicks on the mode
 * control, sort control and close text to its single onViewClicked, which switches on the view id.
 * The constructor performs all lookups and listener wiring, and unbind undoes them. The dialog
 * calls unbind from onDestroyView.
 */
package com.cysavan.dxxd.view;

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
import com.zhy.autolayout.AutoLinearLayout;

public class AudioListDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind checks it to detect a second call.
   */
  private AudioListDialog target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View playTypeLayoutView;
  private View playSortLayoutView;
  private View closeView;

  @UiThread
  public AudioListDialog_ViewBinding(final AudioListDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type,
    // instead of leaving a null field.
    target.playTypeText = Utils.findRequiredViewAsType(source, R.id.play_type_text, "field 'playTypeText'", ImageView.class);
    target.playType = Utils.findRequiredViewAsType(source, R.id.play_type, "field 'playType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_type_layout, "field 'playTypeLayout' and method 'onViewClicked'");
    target.playTypeLayout = Utils.castView(view, R.id.play_type_layout, "field 'playTypeLayout'", AutoLinearLayout.class);
    playTypeLayoutView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one it has handled,
    // so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playSort = Utils.findRequiredViewAsType(source, R.id.play_sort, "field 'playSort'", TextView.class);
    target.playSortText = Utils.findRequiredViewAsType(source, R.id.play_sort_text, "field 'playSortText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_sort_layout, "field 'playSortLayout' and method 'onViewClicked'");
    target.playSortLayout = Utils.castView(view, R.id.play_sort_layout, "field 'playSortLayout'", AutoLinearLayout.class);
    playSortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListDialog target = this.target;
    // Any later call after the first fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the dialog object after its view is destroyed.
    target.playTypeText = null;
    target.playType = null;
    target.playTypeLayout = null;
    target.playSort = null;
    target.playSortText = null;
    target.playSortLayout = null;
    target.recyclerview = null;
    target.close = null;

    // Listeners are removed before the references are dropped, because each one holds the dialog
    // as target.
    playTypeLayoutView.setOnClickListener(null);
    playTypeLayoutView = null;
    playSortLayoutView.setOnClickListener(null);
    playSortLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
