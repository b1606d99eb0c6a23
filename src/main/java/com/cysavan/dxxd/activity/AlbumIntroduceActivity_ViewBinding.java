/*
 * Binds AlbumIntroduceActivity's eight view fields from a source view and sends clicks on back_img
 * and play_img to onViewClicked(View). Each lookup fails at once on a missing or mistyped view.
 * unbind() may run only once: it clears the target, then the fields, then the two listeners, whose
 * closures hold the activity.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class AlbumIntroduceActivity_ViewBinding implements Unbinder {
  private AlbumIntroduceActivity target;

  private View viewPlayImg;

  private View viewBackImg;

  /**
   * Main thread only. backImg and playImg are fetched untyped first, so the same view can be cast
   * for the field, given a debounced listener and saved for unbind().
   */
  @UiThread
  public AlbumIntroduceActivity_ViewBinding(AlbumIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.albumCourseList = Utils.findRequiredViewAsType(source, R.id.album_course_list, "field 'albumCourseList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTxt = Utils.findRequiredViewAsType(source, R.id.tv_back_txt, "field 'tvBackTxt'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onViewClicked'");
    target.playImg = Utils.castView(view, R.id.play_img, "field 'playImg'", ImageView.class);
    viewPlayImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.albumImg = Utils.findRequiredViewAsType(source, R.id.album_img, "field 'albumImg'", ImageView.class);
    target.titleRe = Utils.findRequiredViewAsType(source, R.id.title_re, "field 'titleRe'", FrameLayout.class);
  }

  /**
   * A second call throws because target is nulled first. Afterwards the activity's bound fields
   * are null and must not be used until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlbumIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.albumCourseList = null;
    target.backImg = null;
    target.tvBackTxt = null;
    target.titleText = null;
    target.playImg = null;
    target.albumImg = null;
    target.titleRe = null;

    // Removing the listeners drops the views' references to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewPlayImg.setOnClickListener(null);
    viewPlayImg = null;
  }
}
