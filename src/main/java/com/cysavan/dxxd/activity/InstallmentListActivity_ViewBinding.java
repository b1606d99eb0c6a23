/*
 * Binds the back and play icons and the RecyclerView of InstallmentListActivity into its fields,
 * and routes clicks on both icons to onViewClicked. The two clickable views are kept so unbind can
 * detach their listeners after nulling the target's fields. A second call to unbind throws
 * IllegalStateException.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class InstallmentListActivity_ViewBinding implements Unbinder {
  private InstallmentListActivity target;

  private View navBackView;

  private View navPlayView;

  @UiThread
  public InstallmentListActivity_ViewBinding(final InstallmentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent from source. The message names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onViewClicked'");
    target.navBack = Utils.castView(view, R.id.nav_back, "field 'navBack'", ImageView.class);
    navBackView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_play, "field 'navAduio' and method 'onViewClicked'");
    target.navAduio = Utils.castView(view, R.id.nav_play, "field 'navAduio'", ImageView.class);
    navPlayView = view;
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
    InstallmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.navBack = null;
    target.navAduio = null;
    target.recyclerView = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
    navPlayView.setOnClickListener(null);
    navPlayView = null;
  }
}
