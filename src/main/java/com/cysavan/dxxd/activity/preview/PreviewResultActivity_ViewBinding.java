/*
 * Looks up PreviewResultActivity's nine view fields by id and sends clicks on four of them (close,
 * re-preview, re-listen and refresh) to onViewClicked. A view that is missing or of the wrong type
 * makes the lookup fail. unbind clears the fields and the four listeners, and throws if it is
 * called a second time.
 */
package com.cysavan.dxxd.activity.preview;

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

public class PreviewResultActivity_ViewBinding implements Unbinder {
  private PreviewResultActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View closeView;

  private View rePreviewView;

  private View reListenView;

  private View noNetRefreshView;

  @UiThread
  public PreviewResultActivity_ViewBinding(final PreviewResultActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and then used both for its field and for its listener.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once, which also
    // keeps the refresh button from sending two requests from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_preview, "field 'tvRePreview' and method 'onViewClicked'");
    target.tvRePreview = Utils.castView(view, R.id.tv_re_preview, "field 'tvRePreview'", TextView.class);
    rePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_listen, "field 'tvReListen' and method 'onViewClicked'");
    target.tvReListen = Utils.castView(view, R.id.tv_re_listen, "field 'tvReListen'", TextView.class);
    reListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The display-only fields are looked up and cast in one step; none of them gets a listener.
    target.allTime = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTime'", TextView.class);
    target.aboutSize = Utils.findRequiredViewAsType(source, R.id.about_size, "field 'aboutSize'", TextView.class);
    target.noNetWifi = Utils.findRequiredViewAsType(source, R.id.no_net_wifi, "field 'noNetWifi'", ImageView.class);
    target.noTextNet = Utils.findRequiredViewAsType(source, R.id.no_text_net, "field 'noTextNet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.no_net_refresh, "field 'noNetRefresh'", TextView.class);
    noNetRefreshView = view;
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
    PreviewResultActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.tvRePreview = null;
    target.tvReListen = null;
    target.allTime = null;
    target.aboutSize = null;
    target.noNetWifi = null;
    target.noTextNet = null;
    target.noNetRefresh = null;
    target.noNet = null;

    // Removing the listeners drops the views' references to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    rePreviewView.setOnClickListener(null);
    rePreviewView = null;
    reListenView.setOnClickListener(null);
    reListenView = null;
    noNetRefreshView.setOnClickListener(null);
    noNetRefreshView = null;
  }
}
