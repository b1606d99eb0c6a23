/*
 * Connects the activity's view fields to views found by id under a source view, and sends clicks
 * on the back image and the add view to the activity's single onViewClicked handler. The
 * constructor does all lookups and attaches the listeners. unbind undoes this by clearing the
 * fields and detaching the two listeners, and it may run only once per binding.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeCourseTestNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private FreeCourseTestNewActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View backImgView;

  private View addView;

  @UiThread
  public FreeCourseTestNewActivity_ViewBinding(final FreeCourseTestNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener suppresses a click that arrives right after another, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and fails if the view has a
    // different type.
    target.titleAll = Utils.findRequiredViewAsType(source, R.id.titleAll, "field 'titleAll'", AutoFrameLayout.class);
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teacherMore = Utils.findRequiredViewAsType(source, R.id.teacher_more, "field 'teacherMore'", TextView.class);
    target.addErweima = Utils.findRequiredViewAsType(source, R.id.add_erweima, "field 'addErweima'", ImageView.class);
    target.wxTwo = Utils.findRequiredViewAsType(source, R.id.wx_two, "field 'wxTwo'", CircleImageView.class);
    target.wxThree = Utils.findRequiredViewAsType(source, R.id.wx_three, "field 'wxThree'", CircleImageView.class);
    target.wxFour = Utils.findRequiredViewAsType(source, R.id.wx_four, "field 'wxFour'", CircleImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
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
    FreeCourseTestNewActivity target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call is detected by the check above.
    this.target = null;

    target.backImg = null;
    target.titleAll = null;
    target.teacherIcon = null;
    target.teacherName = null;
    target.teacherMore = null;
    target.addErweima = null;
    target.wxTwo = null;
    target.wxThree = null;
    target.wxFour = null;
    target.nestedScrollView = null;
    target.add = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
