/*
 * Connects PayListActivity's view fields to the layout and sends clicks to its onViewClicked. The
 * constructor looks up each required id under source and casts it to the field's type. For the
 * back, pay and address views it also keeps the view and attaches a debouncing click listener.
 * unbind reverses all of this, clearing the target, every bound field and the three listeners, so
 * the activity holds no views after teardown.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class PayListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private PayListActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View backImgView;
  private View payView;
  private View addressView;

  @UiThread
  public PayListActivity_ViewBinding(final PayListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is absent, so the
    // layout ids and the annotated fields must stay in step.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener filters rapid repeated taps before it forwards the view to
    // onViewClicked, where the switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressContent = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'addressContent'", TextView.class);
    target.addressIntroduce = Utils.findRequiredViewAsType(source, R.id.address_introduce, "field 'addressIntroduce'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressTel = Utils.findRequiredViewAsType(source, R.id.address_tel, "field 'addressTel'", TextView.class);
    target.payWechat = Utils.findRequiredViewAsType(source, R.id.pay_wechat, "field 'payWechat'", RadioButton.class);
    target.payJd = Utils.findRequiredViewAsType(source, R.id.pay_jd, "field 'payJd'", RadioButton.class);
    target.payYl = Utils.findRequiredViewAsType(source, R.id.pay_yl, "field 'payYl'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", RelativeLayout.class);
    addressView = view;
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
    PayListActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.addressContent = null;
    target.addressIntroduce = null;
    target.addressName = null;
    target.addressTel = null;
    target.payWechat = null;
    target.payJd = null;
    target.payYl = null;
    target.pay = null;
    target.textPrice = null;
    target.textContent = null;
    target.radioGroup = null;
    target.address = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    payView.setOnClickListener(null);
    payView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
