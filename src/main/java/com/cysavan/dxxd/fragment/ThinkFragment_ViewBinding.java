/*
 * Binds ThinkFragment's seven views from the inflated layout and routes clicks on the
 * ll_fragment_think card to onViewClicked through a debouncing listener. Each lookup throws if the
 * id is missing or the view has another type. unbind nulls every bound field of the fragment and
 * detaches the listener, and a second unbind throws IllegalStateException.
 */
package com.cysavan.dxxd.fragment;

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

public class ThinkFragment_ViewBinding implements Unbinder {
  private ThinkFragment target;

  /**
   * Held apart from the fragment field so unbind can still remove the click listener after nulling
   * that field.
   */
  private View llFragmentThinkView;

  @UiThread
  public ThinkFragment_ViewBinding(final ThinkFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.imv_head = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'imv_head'", ImageView.class);
    // Looked up as a plain View first, so the same object both fills the fragment field and
    // carries the click listener.
    View view = Utils.findRequiredView(source, R.id.ll_fragment_think, "field 'll_fragment_think' and method 'onViewClicked'");
    target.ll_fragment_think = Utils.castView(view, R.id.ll_fragment_think, "field 'll_fragment_think'", LinearLayout.class);
    llFragmentThinkView = view;
    // The debouncing listener passes on only one of several clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.imv_head = null;
    target.ll_fragment_think = null;
    target.ll_user_info = null;
    target.tv_name = null;
    target.tv_count = null;

    // Removing the listener drops the reference to the fragment that it holds through the captured
    // target.
    llFragmentThinkView.setOnClickListener(null);
    llFragmentThinkView = null;
  }
}
