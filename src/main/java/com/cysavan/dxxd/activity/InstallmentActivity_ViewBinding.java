/*
 * Binds the views of InstallmentActivity's layout into the activity's fields and routes clicks on
 * the back, play and look-more views to its onViewClicked method. The constructor looks up every
 * view under source, casts the ones with a typed field, and keeps the three clickable views so
 * their listeners can be removed later. unbind clears every field and listener, and it can be
 * called only once per binding.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class InstallmentActivity_ViewBinding implements Unbinder {
  private InstallmentActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener after the
   * target's fields are nulled.
   */
  private View navBackView;

  private View navPlayView;

  private View lookMoreView;

  @UiThread
  public InstallmentActivity_ViewBinding(final InstallmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing from source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onViewClicked'");
    target.navBack = Utils.castView(view, R.id.nav_back, "field 'navBack'", ImageView.class);
    navBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_play, "field 'navAudio' and method 'onViewClicked'");
    target.navAudio = Utils.castView(view, R.id.nav_play, "field 'navAudio'", ImageView.class);
    navPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderMessage = Utils.findRequiredViewAsType(source, R.id.order_message, "field 'orderMessage'", AutoRelativeLayout.class);
    target.emptyNet = Utils.findRequiredViewAsType(source, R.id.empty_net, "field 'emptyNet'", AutoRelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.goodsTime = Utils.findRequiredViewAsType(source, R.id.goods_time, "field 'goodsTime'", TextView.class);
    // line is bound as a plain View with no cast, because the field is only used as a View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.look_more, "field 'lookMore' and method 'onViewClicked'");
    target.lookMore = Utils.castView(view, R.id.look_more, "field 'lookMore'", TextView.class);
    lookMoreView = view;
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
    InstallmentActivity target = this.target;
    // Clearing target before anything else makes a second call fail here instead of running into
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBack = null;
    target.navAudio = null;
    target.orderMessage = null;
    target.emptyNet = null;
    target.title = null;
    target.goodsName = null;
    target.goodsMoney = null;
    target.orderType = null;
    target.goodsTime = null;
    target.line = null;
    target.lookMore = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
    navPlayView.setOnClickListener(null);
    navPlayView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
  }
}
