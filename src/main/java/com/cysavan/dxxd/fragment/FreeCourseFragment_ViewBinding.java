/*
 * Connects FreeCourseFragment to its layout: eight views are looked up in source and assigned to
 * the fragment's fields, and course_info also gets a click listener that forwards to
 * onViewClicked. unbind reverses both, nulling the fields and detaching the listener.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeCourseFragment_ViewBinding implements Unbinder {
  private FreeCourseFragment target;

  /**
   * Kept only so that unbind can later remove the listener from the same view.
   */
  private View courseInfoView;

  @UiThread
  public FreeCourseFragment_ViewBinding(final FreeCourseFragment target, View source) {
    this.target = target;

    View view;
    target.imv_album = Utils.findRequiredViewAsType(source, R.id.imv_album, "field 'imv_album'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.imv_head = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'imv_head'", CircleImageView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // course_info is both a field and a click source, so it is found once as a plain View, cast
    // separately for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.course_info, "field 'course_info' and method 'onViewClicked'");
    target.course_info = Utils.castView(view, R.id.course_info, "field 'course_info'", LinearLayout.class);
    courseInfoView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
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
    FreeCourseFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_album = null;
    target.tv_course_name = null;
    target.tv_teacher_name = null;
    target.tv_info_title = null;
    target.tv_info = null;
    target.imv_head = null;
    target.ll_info = null;
    target.course_info = null;

    // The listener holds target, so detaching it stops the view from keeping the fragment
    // reachable.
    courseInfoView.setOnClickListener(null);
    courseInfoView = null;
  }
}
