/*
 * Binds the pay-success screen's views from a root view into fields of a PaySuccessActivity and
 * sends clicks on three of them to the activity's onViewClicked. The constructor looks up each
 * required view by id and casts it where the field has a typed view. It keeps the three clickable
 * views in its own fields so that unbind can detach their listeners and clear everything again.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks the bindings as already cleared.
   */
  private PaySuccessActivity target;

  /**
   * These views are kept here because unbind clears the target's fields before it removes the
   * listeners.
   */
  private View backImgView;
  private View goHomeView;
  private View addTeacherWechatView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error Butter Knife throws when this
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one activity method serves all three clickable views.
        target.onViewClicked(v);
      }
    });
    target.paySuccess = Utils.findRequiredViewAsType(source, R.id.pay_success, "field 'paySuccess'", ImageView.class);
    target.paySuccessText = Utils.findRequiredViewAsType(source, R.id.pay_success_text, "field 'paySuccessText'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.buyName = Utils.findRequiredViewAsType(source, R.id.buy_name, "field 'buyName'", TextView.class);
    target.buyWay = Utils.findRequiredViewAsType(source, R.id.buy_way, "field 'buyWay'", TextView.class);
    target.buyWelfare = Utils.findRequiredViewAsType(source, R.id.buy_welfare, "field 'buyWelfare'", TextView.class);
    target.addTeacher = Utils.findRequiredViewAsType(source, R.id.add_teacher, "field 'addTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_home, "field 'goHome' and method 'onViewClicked'");
    target.goHome = Utils.castView(view, R.id.go_home, "field 'goHome'", TextView.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_teacher_wechat, "field 'addTeacherWechat' and method 'onViewClicked'");
    target.addTeacherWechat = Utils.castView(view, R.id.add_teacher_wechat, "field 'addTeacherWechat'", TextView.class);
    addTeacherWechatView = view;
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
    PaySuccessActivity target = this.target;
    // Reading and then nulling target first makes a second unbind throw instead of clearing state
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.paySuccess = null;
    target.paySuccessText = null;
    target.line = null;
    target.buyName = null;
    target.buyWay = null;
    target.buyWelfare = null;
    target.addTeacher = null;
    target.goHome = null;
    target.addTeacherWechat = null;

    // Removing the listeners drops their captured reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    addTeacherWechatView.setOnClickListener(null);
    addTeacherWechatView = null;
  }
}
