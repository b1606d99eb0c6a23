/*
 * Binds the five views of the manuscript screen to RadioManuscriptActivity's fields by resource id
 * and clears them again in unbind. Each lookup throws if its id is missing or the view has the
 * wrong class. unbind throws on a second call because the stored target is already null by then.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class RadioManuscriptActivity_ViewBinding implements Unbinder {
  private RadioManuscriptActivity target;

  @UiThread
  public RadioManuscriptActivity_ViewBinding(RadioManuscriptActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvManuscriptTitle = Utils.findRequiredViewAsType(source, R.id.tv_manuscript_title, "field 'tvManuscriptTitle'", TextView.class);
    target.ivManuscriptImage = Utils.findRequiredViewAsType(source, R.id.iv_manuscript_image, "field 'ivManuscriptImage'", ImageView.class);
    target.tvManuscriptName = Utils.findRequiredViewAsType(source, R.id.tv_manuscript_name, "field 'tvManuscriptName'", TextView.class);
    target.tvManuscriptContent = Utils.findRequiredViewAsType(source, R.id.tv_manuscript_content, "field 'tvManuscriptContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioManuscriptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails the check above.
    this.target = null;

    target.ivBack = null;
    target.tvManuscriptTitle = null;
    target.ivManuscriptImage = null;
    target.tvManuscriptName = null;
    target.tvManuscriptContent = null;
  }
}
