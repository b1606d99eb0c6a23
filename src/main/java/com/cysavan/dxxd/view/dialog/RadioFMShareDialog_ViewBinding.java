/*
 * Fills RadioFMShareDialog's four annotated fields by id from a source view and clears them again
 * on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. The
 * description string names the field in that error.
 */
package com.cysavan.dxxd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class RadioFMShareDialog_ViewBinding implements Unbinder {
  private RadioFMShareDialog target;

  @UiThread
  public RadioFMShareDialog_ViewBinding(RadioFMShareDialog target, View source) {
    this.target = target;

    target.llayExerciseShareMoments = Utils.findRequiredViewAsType(source, R.id.llay_exercise_share_moments, "field 'llayExerciseShareMoments'", LinearLayout.class);
    target.llayExerciseShareWechat = Utils.findRequiredViewAsType(source, R.id.llay_exercise_share_wechat, "field 'llayExerciseShareWechat'", LinearLayout.class);
    target.llayExerciseShareSina = Utils.findRequiredViewAsType(source, R.id.llay_exercise_share_sina, "field 'llayExerciseShareSina'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
  }

  /**
   * The target is nulled before the fields are cleared, so a second call throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RadioFMShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayExerciseShareMoments = null;
    target.llayExerciseShareWechat = null;
    target.llayExerciseShareSina = null;
    target.close = null;
  }
}
