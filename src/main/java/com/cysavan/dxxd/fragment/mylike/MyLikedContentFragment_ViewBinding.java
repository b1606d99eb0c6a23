/*
 * Looks up the liked-content list, the no-data image and the no-data text by id in the fragment's
 * layout and stores them in MyLikedContentFragment's fields; unbind sets all three back to null. A
 * missing or wrongly typed view makes findRequiredViewAsType fail during binding, and a second
 * unbind throws IllegalStateException because target is already null.
 */
package com.cysavan.dxxd.fragment.mylike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class MyLikedContentFragment_ViewBinding implements Unbinder {
  private MyLikedContentFragment target;

  @UiThread
  public MyLikedContentFragment_ViewBinding(MyLikedContentFragment target, View source) {
    this.target = target;

    target.myLikedCourseRv = Utils.findRequiredViewAsType(source, R.id.my_liked_course_rv, "field 'myLikedCourseRv'", RecyclerView.class);
    target.imvNoData = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imvNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikedContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myLikedCourseRv = null;
    target.imvNoData = null;
    target.tvNoData = null;
  }
}
