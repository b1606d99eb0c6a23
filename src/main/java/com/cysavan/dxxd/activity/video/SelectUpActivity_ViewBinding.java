/*
 * Binds the select-UP screen's pass button, grid and learn button to the activity's fields. The
 * two buttons forward to onViewClicked through debouncing listeners, which ignore a click that
 * comes too soon after the previous one. Each button view is kept so unbind can detach its
 * listener. unbind clears the three fields and both listeners, and throws if it is called a second
 * time.
 */
package com.cysavan.dxxd.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class SelectUpActivity_ViewBinding implements Unbinder {
  private SelectUpActivity target;

  private View viewPass;

  private View viewLearn;

  @UiThread
  public SelectUpActivity_ViewBinding(final SelectUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'onViewClicked'");
    target.pass = Utils.castView(view, R.id.pass, "field 'pass'", TextView.class);
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid gets no listener, so only its field is set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.learn, "field 'learn' and method 'onViewClicked'");
    target.learn = Utils.castView(view, R.id.learn, "field 'learn'", TextView.class);
    viewLearn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUpActivity target = this.target;
    // The target field is cleared first, so a repeated unbind is refused before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pass = null;
    target.recyclerView = null;
    target.learn = null;

    viewPass.setOnClickListener(null);
    viewPass = null;
    viewLearn.setOnClickListener(null);
    viewLearn = null;
  }
}
