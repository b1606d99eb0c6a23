/*
 * Looks up the four views a SubjectViewHolder needs inside its item view and stores them in the
 * holder's fields, then clears those fields on unbind. The constructor does every lookup at once,
 * so all four ids must exist in the inflated layout.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

public class IndexSubjectAdapter$SubjectViewHolder_ViewBinding implements Unbinder {
  private IndexSubjectAdapter.SubjectViewHolder target;

  @UiThread
  public IndexSubjectAdapter$SubjectViewHolder_ViewBinding(IndexSubjectAdapter.SubjectViewHolder target,
      View source) {
    this.target = target;

    // If the view is missing or has the wrong class, the lookup fails, and the quoted field
    // description names the field in that error.
    target.imvCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imvCover'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then nulled, so a second unbind hits the null check and
    // throws instead of clearing fields twice.
    IndexSubjectAdapter.SubjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvCover = null;
    target.tvSubject = null;
    target.tvSubjectName = null;
    target.llOne = null;
  }
}
