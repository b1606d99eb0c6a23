/*
 * Binds eleven views of the guidance content screen into GuidanceContentActivity fields. Taps on
 * start and imv_back go to its onViewClicked, which switches on the view id. Each lookup throws if
 * the id is missing or the view has another type, so the layout must contain all eleven. The two
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * activity's fields. unbind works only once.
 */
package com.cysavan.dxxd.activity.guidance;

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

public class GuidanceContentActivity_ViewBinding implements Unbinder {
  private GuidanceContentActivity target;

  private View startView;

  private View imvBackView;

  /**
   * Must run on the main thread after the content layout is inflated into source. immersionBar and
   * contentBean are not touched here; the activity sets them itself in initData.
   */
  @UiThread
  public GuidanceContentActivity_ViewBinding(final GuidanceContentActivity target, View source) {
    this.target = target;

    View view;
    target.titleEn = Utils.findRequiredViewAsType(source, R.id.title_en, "field 'titleEn'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.topFrameLayout = Utils.findRequiredViewAsType(source, R.id.top_frameLayout, "field 'topFrameLayout'", AutoFrameLayout.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.titleCh = Utils.findRequiredViewAsType(source, R.id.title_ch, "field 'titleCh'", TextView.class);
    target.titleAlpha = Utils.findRequiredViewAsType(source, R.id.title_alpha, "field 'titleAlpha'", TextView.class);
    target.lookSize = Utils.findRequiredViewAsType(source, R.id.look_size, "field 'lookSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
    // The debouncing listener ignores extra clicks until the next frame, so a fast double tap on
    // start opens PreviewActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleFra and content are bound last, and they have no listener. onScrollChange recolours
    // titleFra, and initData fills content.
    target.titleFra = Utils.findRequiredViewAsType(source, R.id.title_fra, "field 'titleFra'", AutoFrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  /**
   * The null check on target makes a second unbind throw IllegalStateException. Listeners are
   * removed last because each one captured the activity through target.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuidanceContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEn = null;
    target.nestedScrollView = null;
    target.topFrameLayout = null;
    target.bgImg = null;
    target.titleCh = null;
    target.titleAlpha = null;
    target.lookSize = null;
    target.start = null;
    target.imvBack = null;
    target.titleFra = null;
    target.content = null;

    startView.setOnClickListener(null);
    startView = null;
    imvBackView.setOnClickListener(null);
    imvBackView = null;
  }
}
