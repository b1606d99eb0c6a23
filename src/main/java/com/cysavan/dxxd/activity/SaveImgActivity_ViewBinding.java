/*
 * Binds a SaveImgActivity to its layout. The constructor finds each view by id under the source
 * view and casts it into the activity's fields. Clicks on the back, play, save and share views are
 * routed to the activity's onViewClicked, which must tell them apart by the clicked view. unbind
 * undoes all of this and may run only once, since a second call throws.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.WrapContentHeightViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SaveImgActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses its null value to detect that the bindings are already
   * cleared.
   */
  private SaveImgActivity target;

  /**
   * These four view references are kept only so that unbind can later detach their click
   * listeners.
   */
  private View imvBackView;

  private View imvPlayView;

  private View saveTextView;

  private View shareTextView;

  @UiThread
  public SaveImgActivity_ViewBinding(final SaveImgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_play, "field 'imvPlay' and method 'onViewClicked'");
    target.imvPlay = Utils.castView(view, R.id.imv_play, "field 'imvPlay'", ImageView.class);
    imvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // titleText gets no click listener, so no view reference is kept for it.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_text, "field 'saveText' and method 'onViewClicked'");
    target.saveText = Utils.castView(view, R.id.save_text, "field 'saveText'", TextView.class);
    saveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_text, "field 'shareText' and method 'onViewClicked'");
    target.shareText = Utils.castView(view, R.id.share_text, "field 'shareText'", TextView.class);
    shareTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleLay = Utils.findRequiredViewAsType(source, R.id.title_lay, "field 'titleLay'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveImgActivity target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.imvPlay = null;
    target.titleText = null;
    target.saveText = null;
    target.shareText = null;
    target.titleLay = null;
    target.viewPager = null;
    target.magicIndicator = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // view no longer keeps it reachable.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    imvPlayView.setOnClickListener(null);
    imvPlayView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;
    shareTextView.setOnClickListener(null);
    shareTextView = null;
  }
}
