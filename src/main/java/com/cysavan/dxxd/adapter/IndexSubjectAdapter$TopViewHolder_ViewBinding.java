/*
 * Looks up the five views a TopViewHolder needs inside its item view and assigns them to the
 * holder, then releases them on unbind. The constructor does every lookup in one pass, so the
 * top-card layout must contain every one of these ids with the matching view classes.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class IndexSubjectAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private IndexSubjectAdapter.TopViewHolder target;

  @UiThread
  public IndexSubjectAdapter$TopViewHolder_ViewBinding(IndexSubjectAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, with the quoted field name in its error, if the id is absent or the view
    // is of another class.
    target.imvSubjectCover = Utils.findRequiredViewAsType(source, R.id.imv_subject_cover, "field 'imvSubjectCover'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlSubject = Utils.findRequiredViewAsType(source, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is needed because the field is nulled before the holder's views are cleared.
    // A repeated unbind then throws rather than running silently.
    IndexSubjectAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvSubjectCover = null;
    target.tvSubject = null;
    target.tvSubjectName = null;
    target.tvDesc = null;
    target.rlSubject = null;
  }
}
