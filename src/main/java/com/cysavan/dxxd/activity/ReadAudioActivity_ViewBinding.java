/*
 * Connects ReadAudioActivity to the views of an inflated layout and later disconnects it. The
 * constructor looks up each id under `source` and stores the view in a field of the activity. For
 * fifteen of those views it also installs a debounced click listener that forwards to the
 * activity's `onViewClicked(View)`, so a single handler receives every click and must tell the
 * views apart itself. The binder keeps its own reference to each clickable view. That lets
 * `unbind()` null every activity field and detach every listener; `unbind()` may run once per
 * instance.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.uiview.NoScrollViewPager;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ReadAudioActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until `unbind()`, which sets it to null
   * and then treats null as "already cleared".
   */
  private ReadAudioActivity target;

  /**
   * Each `view*` field holds a clickable view only so `unbind()` can remove its listener. The two
   * views with no activity field (toast_close and learn_update_click_bottom) are reachable only
   * through these fields.
   */
  private View viewImvWriteTips;

  private View viewLearnIdea;

  private View viewLearnListener;

  private View viewLearnRecord;

  private View viewTvSaveTips;

  private View viewImvChoiceImage;

  private View viewImvPlayBack;

  private View viewImvPause;

  private View viewImvPlayGo;

  private View viewTvPushButton;

  private View viewTvAlbumName;

  private View viewTvTeacher;

  private View viewTvTipsNum;

  private View viewToastClose;

  private View viewLearnUpdateClickBottom;

  /**
   * Must run on the UI thread after the layout under `source` exists. Every id looked up here is
   * required: a missing id or a view of the wrong class throws `IllegalStateException`, so binding
   * either succeeds completely or fails with an exception.
   */
  @UiThread
  public ReadAudioActivity_ViewBinding(ReadAudioActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is absent. It names
    // both the field and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.imv_write_tips, "field 'imvWriteTips' and method 'onViewClicked'");
    // `castView` checks the found view against `ImageView` before the assignment, so a layout
    // change to another widget type fails here with the field name rather than later with a
    // `ClassCastException`.
    target.imvWriteTips = Utils.castView(view, R.id.imv_write_tips, "field 'imvWriteTips'", ImageView.class);
    viewImvWriteTips = view;
    // The anonymous listener captures the constructor parameter `target`, not the field
    // `this.target`. Nulling the field in `unbind()` does not cut this link, which is why
    // `unbind()` also clears the listener on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same `onViewClicked`, passing itself. Adding a new
        // clickable id means handling that view inside the activity's method, not adding a new
        // method here.
        target.onViewClicked(v);
      }
    });
    // `findRequiredViewAsType` performs the lookup and the type check in one call. It is used for
    // views that only need a field and get no click listener, so no separate `View` reference is
    // kept for them.
    target.fabDetail = Utils.findRequiredViewAsType(source, R.id.fab_detail, "field 'fabDetail'", LinearLayout.class);
    target.toolbarCollapsing = Utils.findRequiredViewAsType(source, R.id.toolbar_collapsing, "field 'toolbarCollapsing'", Toolbar.class);
    // Both `fragment` and `audioControl` are `NoScrollViewPager` instances bound from different
    // ids. Swapping the ids would still pass the type check.
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", NoScrollViewPager.class);
    target.audioControl = Utils.findRequiredViewAsType(source, R.id.audio_control, "field 'audioControl'", NoScrollViewPager.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleAlpha = Utils.findRequiredViewAsType(source, R.id.title_alpha, "field 'titleAlpha'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    // Same pattern as `imv_write_tips`: one lookup, a cast to `AutoLinearLayout`, a stored
    // reference for unbinding, then a debounced listener. The three learn_* entries differ only in
    // id and field.
    view = Utils.findRequiredView(source, R.id.learn_idea, "field 'learnIdea' and method 'onViewClicked'");
    target.learnIdea = Utils.castView(view, R.id.learn_idea, "field 'learnIdea'", AutoLinearLayout.class);
    viewLearnIdea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_listener, "field 'learnListener' and method 'onViewClicked'");
    target.learnListener = Utils.castView(view, R.id.learn_listener, "field 'learnListener'", AutoLinearLayout.class);
    viewLearnListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_record, "field 'learnRecord' and method 'onViewClicked'");
    target.learnRecord = Utils.castView(view, R.id.learn_record, "field 'learnRecord'", AutoLinearLayout.class);
    viewLearnRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    // `viewBg` is declared as a plain `View`, so no cast is needed and any widget type in the
    // layout is accepted.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    // A `TextView` can receive clicks here as well; it does not have to be a button.
    view = Utils.findRequiredView(source, R.id.tv_save_tips, "field 'tvSaveTips' and method 'onViewClicked'");
    target.tvSaveTips = Utils.castView(view, R.id.tv_save_tips, "field 'tvSaveTips'", TextView.class);
    viewTvSaveTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    // The dialog course and album text views and the edit text are bound as required views. They
    // must be present in this layout even if they are shown only in certain states.
    target.dialogTvCourseName = Utils.findRequiredViewAsType(source, R.id.dialog_tv_course_name, "field 'dialogTvCourseName'", TextView.class);
    target.dialogTvAlbumName = Utils.findRequiredViewAsType(source, R.id.dialog_tv_album_name, "field 'dialogTvAlbumName'", TextView.class);
    target.etWriteTips = Utils.findRequiredViewAsType(source, R.id.et_write_tips, "field 'etWriteTips'", EditText.class);
    target.llAudioInformation = Utils.findRequiredViewAsType(source, R.id.ll_audio_information, "field 'llAudioInformation'", LinearLayout.class);
    target.rlWriteContent = Utils.findRequiredViewAsType(source, R.id.rl_write_content, "field 'rlWriteContent'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_choice_image, "field 'imvChoiceImage' and method 'onViewClicked'");
    target.imvChoiceImage = Utils.castView(view, R.id.imv_choice_image, "field 'imvChoiceImage'", ImageView.class);
    viewImvChoiceImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectImgSize = Utils.findRequiredViewAsType(source, R.id.tv_select_img_size, "field 'tvSelectImgSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_play_back, "field 'imvPlayBack' and method 'onViewClicked'");
    target.imvPlayBack = Utils.castView(view, R.id.imv_play_back, "field 'imvPlayBack'", ImageView.class);
    viewImvPlayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_pause, "field 'imvPause' and method 'onViewClicked'");
    target.imvPause = Utils.castView(view, R.id.imv_pause, "field 'imvPause'", ImageView.class);
    viewImvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_play_go, "field 'imvPlayGo' and method 'onViewClicked'");
    target.imvPlayGo = Utils.castView(view, R.id.imv_play_go, "field 'imvPlayGo'", ImageView.class);
    viewImvPlayGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    // The push button follows the same listener path. Its click reaches `onViewClicked` just like
    // the playback controls.
    view = Utils.findRequiredView(source, R.id.tv_push_button, "field 'tvPushButton' and method 'onViewClicked'");
    target.tvPushButton = Utils.castView(view, R.id.tv_push_button, "field 'tvPushButton'", TextView.class);
    viewTvPushButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.pushTipsCardRe = Utils.findRequiredViewAsType(source, R.id.push_tips_card_re, "field 'pushTipsCardRe'", LinearLayout.class);
    // The three bottom containers share the class `RCRelativeLayout` and are bound only as fields.
    // Only `learn_update_click_bottom`, bound further down, gets a click listener.
    target.learnUpdateBottom = Utils.findRequiredViewAsType(source, R.id.learn_update_bottom, "field 'learnUpdateBottom'", RCRelativeLayout.class);
    target.buyUpdateBottom = Utils.findRequiredViewAsType(source, R.id.buy_update_bottom, "field 'buyUpdateBottom'", RCRelativeLayout.class);
    target.learnTimeBottom = Utils.findRequiredViewAsType(source, R.id.learn_time_bottom, "field 'learnTimeBottom'", RCRelativeLayout.class);
    target.rlInclude = Utils.findRequiredViewAsType(source, R.id.rl_include, "field 'rlInclude'", AutoRelativeLayout.class);
    target.titleBgOld = Utils.findRequiredViewAsType(source, R.id.title_bg_old, "field 'titleBgOld'", ImageView.class);
    // The id is `tv_album_name`, but the activity field is `tvAblumName`. Both spellings must stay
    // as written here, in `unbind()`, and in the activity.
    view = Utils.findRequiredView(source, R.id.tv_album_name, "field 'tvAblumName' and method 'onViewClicked'");
    target.tvAblumName = Utils.castView(view, R.id.tv_album_name, "field 'tvAblumName'", TextView.class);
    viewTvAlbumName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onViewClicked'");
    target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    viewTvTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.learnTimeStart = Utils.findRequiredViewAsType(source, R.id.learn_time_start, "field 'learnTimeStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_num, "field 'tvTipsNum' and method 'onViewClicked'");
    target.tvTipsNum = Utils.castView(view, R.id.tv_tips_num, "field 'tvTipsNum'", TextView.class);
    viewTvTipsNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.titleAlphaType = Utils.findRequiredViewAsType(source, R.id.title_alpha_type, "field 'titleAlphaType'", TextView.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'topContent'", RelativeLayout.class);
    // This id is bound only for its click. The description names just the method, and nothing is
    // written into the activity, so `viewToastClose` is its only reference.
    view = Utils.findRequiredView(source, R.id.toast_close, "method 'onViewClicked'");
    viewToastClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like `toast_close`, this view exists only as a click source for `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.learn_update_click_bottom, "method 'onViewClicked'");
    viewLearnUpdateClickBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so a repeated call stops at the guard above even
    // if the first call later fails partway through.
    this.target = null;

    // Nulling the activity's view fields stops the activity from holding the view tree after
    // teardown. Code in the activity that reads these fields after `unbind()` receives null.
    target.imvWriteTips = null;
    target.fabDetail = null;
    target.toolbarCollapsing = null;
    target.fragment = null;
    target.audioControl = null;
    target.titleText = null;
    target.titleAlpha = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.coordinatorlayout = null;
    target.learnIdea = null;
    target.learnListener = null;
    target.learnRecord = null;
    target.viewBg = null;
    target.tvSaveTips = null;
    target.dialogTvCourseName = null;
    target.dialogTvAlbumName = null;
    target.etWriteTips = null;
    target.llAudioInformation = null;
    target.rlWriteContent = null;
    target.imvChoiceImage = null;
    target.tvSelectImgSize = null;
    target.imvPlayBack = null;
    target.imvPause = null;
    target.imvPlayGo = null;
    target.tvPushButton = null;
    target.pushTipsCardRe = null;
    target.learnUpdateBottom = null;
    target.buyUpdateBottom = null;
    target.learnTimeBottom = null;
    target.rlInclude = null;
    target.titleBgOld = null;
    target.tvAblumName = null;
    target.tvTeacher = null;
    target.learnTimeStart = null;
    target.tvTipsNum = null;
    target.titleAlphaType = null;
    target.topContent = null;

    // Removing each listener breaks the chain from view to listener to activity, because the
    // listener holds the captured activity. Each stored reference is then nulled, so this binder
    // holds no views either.
    viewImvWriteTips.setOnClickListener(null);
    viewImvWriteTips = null;
    viewLearnIdea.setOnClickListener(null);
    viewLearnIdea = null;
    viewLearnListener.setOnClickListener(null);
    viewLearnListener = null;
    viewLearnRecord.setOnClickListener(null);
    viewLearnRecord = null;
    viewTvSaveTips.setOnClickListener(null);
    viewTvSaveTips = null;
    viewImvChoiceImage.setOnClickListener(null);
    viewImvChoiceImage = null;
    viewImvPlayBack.setOnClickListener(null);
    viewImvPlayBack = null;
    viewImvPause.setOnClickListener(null);
    viewImvPause = null;
    viewImvPlayGo.setOnClickListener(null);
    viewImvPlayGo = null;
    viewTvPushButton.setOnClickListener(null);
    viewTvPushButton = null;
    viewTvAlbumName.setOnClickListener(null);
    viewTvAlbumName = null;
    viewTvTeacher.setOnClickListener(null);
    viewTvTeacher = null;
    viewTvTipsNum.setOnClickListener(null);
    viewTvTipsNum = null;
    // The two listener-only views are detached in the same way. Without these lines their
    // listeners would keep calling `onViewClicked` on the released activity.
    viewToastClose.setOnClickListener(null);
    viewToastClose = null;
    viewLearnUpdateClickBottom.setOnClickListener(null);
    viewLearnUpdateClickBottom = null;
  }
}
