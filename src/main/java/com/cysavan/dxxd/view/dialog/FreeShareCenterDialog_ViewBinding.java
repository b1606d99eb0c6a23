/*
 * Fills FreeShareCenterDialog's bound fields from an inflated view and forwards clicks on the
 * close icon and both share rows to onViewClicked. ButterKnife.bind in the dialog creates this
 * binder. The dialog's onDestroyView calls unbind, which clears the same fields and listeners the
 * constructor assigned.
 */
package com.cysavan.dxxd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class FreeShareCenterDialog_ViewBinding implements Unbinder {
  private FreeShareCenterDialog target;

  /**
   * These three clickable views are held so unbind can remove their listeners; the plain image and
   * frame views need no such tracking.
   */
  private View closeView;
  private View share2peopleView;
  private View share2pengyouquanView;

  @UiThread
  public FreeShareCenterDialog_ViewBinding(final FreeShareCenterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing from source. A
    // layout lacking close, share2people or share2pengyouquan therefore fails at bind time rather
    // than at the first click.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // Debouncing makes a quick double tap count once, so a single tap on a share row leads to one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share2peopleImg = Utils.findRequiredViewAsType(source, R.id.share2people_img, "field 'share2peopleImg'", ImageView.class);
    target.share2peopleFl = Utils.findRequiredViewAsType(source, R.id.share2people_fl, "field 'share2peopleFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.share2people, "field 'share2people' and method 'onViewClicked'");
    target.share2people = Utils.castView(view, R.id.share2people, "field 'share2people'", AutoRelativeLayout.class);
    share2peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share2pengyouquanImg = Utils.findRequiredViewAsType(source, R.id.share2pengyouquan_img, "field 'share2pengyouquanImg'", ImageView.class);
    target.share2pengyouquanFl = Utils.findRequiredViewAsType(source, R.id.share2pengyouquan_fl, "field 'share2pengyouquanFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.share2pengyouquan, "field 'share2pengyouquan' and method 'onViewClicked'");
    target.share2pengyouquan = Utils.castView(view, R.id.share2pengyouquan, "field 'share2pengyouquan'", AutoRelativeLayout.class);
    share2pengyouquanView = view;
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
    FreeShareCenterDialog target = this.target;
    // Guards against a double unbind: target is cleared just below, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.share2peopleImg = null;
    target.share2peopleFl = null;
    target.share2people = null;
    target.share2pengyouquanImg = null;
    target.share2pengyouquanFl = null;
    target.share2pengyouquan = null;

    closeView.setOnClickListener(null);
    closeView = null;
    share2peopleView.setOnClickListener(null);
    share2peopleView = null;
    share2pengyouquanView.setOnClickListener(null);
    share2pengyouquanView = null;
  }
}
