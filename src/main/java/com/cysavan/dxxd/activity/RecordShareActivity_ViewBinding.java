/*
 * Connects RecordShareActivity's @BindView fields and its onViewClicked handler to a view tree.
 * The constructor looks up each required id, casts it to the field's type and assigns it. It also
 * wires the back, play and share views to click listeners that forward to onViewClicked. unbind
 * reverses this exactly once, clearing the fields and the click listeners; a second call throws.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class RecordShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so its value tells whether the bindings are still live.
   */
  private RecordShareActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; playView and shareBottomView
   * serve the same purpose.
   */
  private View imvBackView;

  private View playView;

  private View shareBottomView;

  @UiThread
  public RecordShareActivity_ViewBinding(final RecordShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the message names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // DebouncingOnClickListener filters out repeated quick clicks and passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseBaby = Utils.findRequiredViewAsType(source, R.id.course_baby, "field 'courseBaby'", TextView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
    target.titleLay = Utils.findRequiredViewAsType(source, R.id.title_lay, "field 'titleLay'", LinearLayout.class);
    target.timeLay = Utils.findRequiredViewAsType(source, R.id.time_lay, "field 'timeLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_bottom, "field 'shareBottom' and method 'onViewClicked'");
    target.shareBottom = Utils.castView(view, R.id.share_bottom, "field 'shareBottom'", TextView.class);
    shareBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordShareActivity target = this.target;
    // A second unbind throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.bgImg = null;
    target.title = null;
    target.play = null;
    target.courseName = null;
    target.courseBaby = null;
    target.recordTime = null;
    target.titleLay = null;
    target.timeLay = null;
    target.shareBottom = null;
    target.playTime = null;
    target.allTime = null;

    // Removing the listeners stops clicks from reaching the activity after its fields have been
    // cleared.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    playView.setOnClickListener(null);
    playView = null;
    shareBottomView.setOnClickListener(null);
    shareBottomView = null;
  }
}
