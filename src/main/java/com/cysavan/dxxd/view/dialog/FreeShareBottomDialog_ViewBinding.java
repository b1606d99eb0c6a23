/*
 * Wires a FreeShareBottomDialog to its inflated layout. The constructor looks up each required
 * view in source and stores it in the dialog's fields. Clicks on the two share rows and on the
 * close text all go to the dialog's single onViewClicked handler. The three clickable views are
 * also kept here so that unbind can detach their listeners: construct first, then call unbind once
 * when the views go away.
 */
package com.cysavan.dxxd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class FreeShareBottomDialog_ViewBinding implements Unbinder {
  private FreeShareBottomDialog target;

  /**
   * Kept only so unbind can clear the click listener; the dialog's own field for the same view is
   * nulled separately.
   */
  private View share2peopleView;
  private View share2pengyouquanView;
  private View closeDialogView;

  @UiThread
  public FreeShareBottomDialog_ViewBinding(final FreeShareBottomDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so the same reference can be cast
    // into the target field and also get a listener. The quoted description goes into the
    // exception thrown when a required id is absent from source.
    View view;
    target.share2peopleImg = Utils.findRequiredViewAsType(source, R.id.share2people_img, "field 'share2peopleImg'", ImageView.class);
    target.share2peopleFl = Utils.findRequiredViewAsType(source, R.id.share2people_fl, "field 'share2peopleFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.share2people, "field 'share2people' and method 'onViewClicked'");
    target.share2people = Utils.castView(view, R.id.share2people, "field 'share2people'", AutoRelativeLayout.class);
    share2peopleView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's frame has
    // passed, so a quick double tap triggers onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onViewClicked'");
    target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", TextView.class);
    closeDialogView = view;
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
    FreeShareBottomDialog target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share2peopleImg = null;
    target.share2peopleFl = null;
    target.share2people = null;
    target.share2pengyouquanImg = null;
    target.share2pengyouquanFl = null;
    target.share2pengyouquan = null;
    target.closeDialog = null;

    // Listeners are removed as well as fields nulled, because the anonymous listeners hold the
    // dialog and would keep it reachable from the views.
    share2peopleView.setOnClickListener(null);
    share2peopleView = null;
    share2pengyouquanView.setOnClickListener(null);
    share2pengyouquanView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
