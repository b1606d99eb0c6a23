/*
 * Copies the four views of the medal layout into MedalFramgent's fields when constructed and
 * clears them on unbind. Lookups go through ButterKnife's Utils, which throws if an id is missing
 * or its view has another type. There are no click handlers, so there are no listeners to detach.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class MedalFramgent_ViewBinding implements Unbinder {
  private MedalFramgent target;

  @UiThread
  public MedalFramgent_ViewBinding(MedalFramgent target, View source) {
    this.target = target;

    target.imv_medal = Utils.findRequiredViewAsType(source, R.id.imv_medal, "field 'imv_medal'", ImageView.class);
    target.tv_medal_type = Utils.findRequiredViewAsType(source, R.id.tv_medal_type, "field 'tv_medal_type'", TextView.class);
    target.tv_need = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tv_need'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalFramgent target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv_medal = null;
    target.tv_medal_type = null;
    target.tv_need = null;
    target.tv_result = null;
  }
}
