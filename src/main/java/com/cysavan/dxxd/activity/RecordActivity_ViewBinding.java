/*
 * Connects the annotated fields of RecordActivity to the views in its layout, and forwards taps on
 * seven of them to onViewClicked. The constructor looks up each view by id under source and fails
 * if a view is absent or of the wrong type. It keeps the clickable views so that unbind can detach
 * their listeners. unbind clears every bound field and listener once; a second call throws because
 * target is already null.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * Holds the bindings for a single activity instance from construction until unbind.
 */
public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RecordActivity target;

  /**
   * Each clickable view is kept here, so unbind can still remove its listener after the matching
   * field on target has been cleared.
   */
  private View viewRecordImg;

  private View viewText;

  private View viewImvBack;

  private View viewTitle;

  private View viewPlayIcon;

  private View viewCancelRecordLay;

  private View viewSaveShareLay;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, if record_img is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.record_img, "field 'recordImg' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.recordImg = Utils.castView(view, R.id.record_img, "field 'recordImg'", ImageView.class);
    viewRecordImg = view;
    // The debouncing listener ignores further clicks that arrive before the main thread re-enables
    // it after the first one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onViewClicked'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.content_layLayout = Utils.findRequiredViewAsType(source, R.id.content_lay, "field 'content_layLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    viewImvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the field is bound for cancelRecord; taps are handled on cancel_record_lay instead.
    target.cancelRecord = Utils.findRequiredViewAsType(source, R.id.cancel_record, "field 'cancelRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_icon, "field 'playIcon' and method 'onViewClicked'");
    target.playIcon = Utils.castView(view, R.id.play_icon, "field 'playIcon'", ImageView.class);
    viewPlayIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save tap reads the text of saveShare, while the click itself is bound on save_share_lay.
    target.saveShare = Utils.findRequiredViewAsType(source, R.id.save_share, "field 'saveShare'", TextView.class);
    target.playLay = Utils.findRequiredViewAsType(source, R.id.play_lay, "field 'playLay'", LinearLayout.class);
    target.recordLay = Utils.findRequiredViewAsType(source, R.id.record_lay, "field 'recordLay'", RelativeLayout.class);
    target.remainTime = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTime'", TextView.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
    target.timeLay = Utils.findRequiredViewAsType(source, R.id.time_lay, "field 'timeLay'", LinearLayout.class);
    target.recordPlayerLay = Utils.findRequiredViewAsType(source, R.id.record_player_lay, "field 'recordPlayerLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_record_lay, "field 'cancelRecordLay' and method 'onViewClicked'");
    target.cancelRecordLay = Utils.castView(view, R.id.cancel_record_lay, "field 'cancelRecordLay'", RelativeLayout.class);
    viewCancelRecordLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_share_lay, "field 'saveShareLay' and method 'onViewClicked'");
    target.saveShareLay = Utils.castView(view, R.id.save_share_lay, "field 'saveShareLay'", RelativeLayout.class);
    viewSaveShareLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.autoFrameLayout = Utils.findRequiredViewAsType(source, R.id.record_lay_frame, "field 'autoFrameLayout'", AutoFrameLayout.class);
    target.reRecordImg = Utils.findRequiredViewAsType(source, R.id.re_record_Img, "field 'reRecordImg'", ImageView.class);
    target.playIconFrame = Utils.findRequiredViewAsType(source, R.id.play_icon_frame, "field 'playIconFrame'", AutoFrameLayout.class);
    target.recodeTime = Utils.findRequiredViewAsType(source, R.id.recode_time, "field 'recodeTime'", TextView.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields go back to null, so activity code must not use them after unbind.
    target.recordImg = null;
    target.text = null;
    target.content_layLayout = null;
    target.imvBack = null;
    target.title = null;
    target.cancelRecord = null;
    target.playIcon = null;
    target.saveShare = null;
    target.playLay = null;
    target.recordLay = null;
    target.remainTime = null;
    target.nowTime = null;
    target.playTime = null;
    target.timeLay = null;
    target.recordPlayerLay = null;
    target.cancelRecordLay = null;
    target.saveShareLay = null;
    target.autoFrameLayout = null;
    target.reRecordImg = null;
    target.playIconFrame = null;
    target.recodeTime = null;
    target.shareImg = null;

    // Detaching each listener stops the views from calling back into the activity after unbind;
    // the stored references are then dropped.
    viewRecordImg.setOnClickListener(null);
    viewRecordImg = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewImvBack.setOnClickListener(null);
    viewImvBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewPlayIcon.setOnClickListener(null);
    viewPlayIcon = null;
    viewCancelRecordLay.setOnClickListener(null);
    viewCancelRecordLay = null;
    viewSaveShareLay.setOnClickListener(null);
    viewSaveShareLay = null;
  }
}
