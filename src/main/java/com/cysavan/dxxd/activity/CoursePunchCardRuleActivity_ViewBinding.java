/*
 * Binds the five view fields of CoursePunchCardRuleActivity to views found by id under the given
 * root view, and clears them again on unbind. findRequiredViewAsType throws if an id is missing or
 * the view has a different type. No click listeners are attached here, because the activity sets
 * its own in initView.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class CoursePunchCardRuleActivity_ViewBinding implements Unbinder {
  private CoursePunchCardRuleActivity target;

  @UiThread
  public CoursePunchCardRuleActivity_ViewBinding(CoursePunchCardRuleActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.imvAudio = Utils.findRequiredViewAsType(source, R.id.imv_audio, "field 'imvAudio'", ImageView.class);
    target.tvRuleOne = Utils.findRequiredViewAsType(source, R.id.tv_rule_one, "field 'tvRuleOne'", TextView.class);
    target.tvRuleTwo = Utils.findRequiredViewAsType(source, R.id.tv_rule_two, "field 'tvRuleTwo'", TextView.class);
    target.tvRuleThree = Utils.findRequiredViewAsType(source, R.id.tv_rule_three, "field 'tvRuleThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePunchCardRuleActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.imvAudio = null;
    target.tvRuleOne = null;
    target.tvRuleTwo = null;
    target.tvRuleThree = null;
  }
}
