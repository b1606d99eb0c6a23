/*
 * Connects the clear, ok and recyclerView fields of DeskSortActivity to views under the given
 * root, and routes clicks on clear and ok to onViewClicked. Each clickable view is also kept in
 * its own field so unbind can remove its listener. The DebouncingOnClickListener wrappers drop
 * clicks that arrive in rapid succession.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class DeskSortActivity_ViewBinding implements Unbinder {
  private DeskSortActivity target;

  private View clearView;

  private View okView;

  @UiThread
  public DeskSortActivity_ViewBinding(final DeskSortActivity target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and used both for the field and for the listener. The message
    // names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskSortActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clear = null;
    target.ok = null;
    target.recyclerView = null;

    // Removing the listeners stops the stored views from calling back into the activity after
    // unbind.
    clearView.setOnClickListener(null);
    clearView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
