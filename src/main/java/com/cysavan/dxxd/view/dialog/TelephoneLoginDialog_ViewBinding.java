/*
 * Binds a TelephoneLoginDialog's view fields from a root view and routes taps on eight of those
 * views to its onViewClicked method. The constructor looks up each id under source and fails if a
 * view is missing or has the wrong type. It assigns each view to the target's field, and for every
 * clickable view it also keeps a local reference and attaches a DebouncingOnClickListener.
 * unbind() reverses this: it nulls the target's eleven fields, detaches each listener and drops
 * the references, and it may run only once.
 */
package com.cysavan.dxxd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class TelephoneLoginDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a second unbind is detected.
   */
  private TelephoneLoginDialog target;

  /**
   * These view references are kept only so that unbind() can remove the click listeners set on
   * them.
   */
  private View tvLoginView;

  private View textView2View;

  private View tvProtolView;

  private View tvCodeView;

  private View windowView;

  private View otherPassView;

  private View imvCloseView;

  private View countryCodeView;

  @UiThread
  public TelephoneLoginDialog_ViewBinding(final TelephoneLoginDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText, so the
    // layout must provide this field.
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.window, "field 'window' and method 'onViewClicked'");
    target.window = Utils.castView(view, R.id.window, "field 'window'", LinearLayout.class);
    windowView = view;
    // Butter Knife's debouncing listener ignores taps until the current one has been handled on
    // the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight clickable views share onViewClicked, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onViewClicked'");
    target.textView2 = Utils.castView(view, R.id.textView2, "field 'textView2'", TextView.class);
    textView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protol, "field 'tvProtol' and method 'onViewClicked'");
    target.tvProtol = Utils.castView(view, R.id.tv_protol, "field 'tvProtol'", TextView.class);
    tvProtolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pass, "field 'otherPass' and method 'onViewClicked'");
    target.otherPass = Utils.castView(view, R.id.other_pass, "field 'otherPass'", TextView.class);
    otherPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // title is bound without a click handler, as are both EditText fields.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_close, "field 'imv_close' and method 'onViewClicked'");
    target.imv_close = Utils.castView(view, R.id.imv_close, "field 'imv_close'", ImageView.class);
    imvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = Utils.castView(view, R.id.country_code, "field 'countryCode'", TextView.class);
    countryCodeView = view;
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
    // Copying the target to a local and nulling the field first means a second call throws
    // IllegalStateException instead of touching views that were already released.
    TelephoneLoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTelephone = null;
    target.window = null;
    target.etPassword = null;
    target.tvCode = null;
    target.textView2 = null;
    target.tvLogin = null;
    target.tvProtol = null;
    target.otherPass = null;
    target.title = null;
    target.imv_close = null;
    target.countryCode = null;

    // Listeners are removed through the kept view references, because the target's fields were
    // nulled just above.
    windowView.setOnClickListener(null);
    windowView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    textView2View.setOnClickListener(null);
    textView2View = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvProtolView.setOnClickListener(null);
    tvProtolView = null;
    otherPassView.setOnClickListener(null);
    otherPassView = null;
    imvCloseView.setOnClickListener(null);
    imvCloseView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
