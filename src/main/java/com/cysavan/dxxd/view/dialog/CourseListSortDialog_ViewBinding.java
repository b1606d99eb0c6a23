/*
 * Assigns CourseListSortDialog's two view fields by id from the given source view, and sets them
 * to null on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.cysavan.dxxd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class CourseListSortDialog_ViewBinding implements Unbinder {
  private CourseListSortDialog target;

  @UiThread
  public CourseListSortDialog_ViewBinding(CourseListSortDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListSortDialog target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.close = null;
  }
}
