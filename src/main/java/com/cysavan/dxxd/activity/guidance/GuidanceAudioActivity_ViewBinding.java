/*
 * Binds the views of the guidance audio screen into fields of a GuidanceAudioActivity and wires
 * its clickable views to that activity's onViewClicked handler, using ButterKnife helpers. The
 * constructor runs once over an inflated view tree. Each lookup by resource id either returns the
 * view cast to the field's type or throws, so the layout must contain every id listed here. Views
 * that take clicks are also kept in private fields of this binding so that unbind can detach their
 * listeners after it has cleared the activity's fields. unbind may be called only once, because a
 * second call throws.
 */
package com.cysavan.dxxd.activity.guidance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuidanceAudioActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private GuidanceAudioActivity target;

  /**
   * Each of these fourteen View fields keeps one clickable view so unbind can remove the listener
   * it was given. They are set only in the constructor and nulled only in unbind.
   */
  private View startView;

  private View imvWriteTipsView;

  private View wordListView;

  private View playBackView;

  private View pauseView;

  private View playGoView;

  private View playTimesView;

  private View viewBgView;

  private View tvSaveTipsView;

  private View imvPlayBackView;

  private View imvPauseView;

  private View imvPlayGoView;

  private View wordListCloseView;

  private View wordListPageView;

  /**
   * Must run on the main thread after the activity's layout has been inflated into source. A
   * missing id or a wrong view type throws at that point. Fields assigned before the failing
   * lookup stay set, and later ones are never assigned.
   */
  @UiThread
  public GuidanceAudioActivity_ViewBinding(final GuidanceAudioActivity target, View source) {
    this.target = target;

    // This local is reused for every view that also gets a listener. It lets the same view be cast
    // into the activity's field and also stored here for unbind.
    View view;
    // The quoted description is used only in the exception message when the id is missing or the
    // view has another type.
    target.titleBgOld = Utils.findRequiredViewAsType(source, R.id.title_bg_old, "field 'titleBgOld'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.toolbarCollapsing = Utils.findRequiredViewAsType(source, R.id.toolbar_collapsing, "field 'toolbarCollapsing'", Toolbar.class);
    target.titleAlpha = Utils.findRequiredViewAsType(source, R.id.title_alpha, "field 'titleAlpha'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.lookSize = Utils.findRequiredViewAsType(source, R.id.look_size, "field 'lookSize'", TextView.class);
    // findRequiredView returns a plain View. castView then checks it against TextView, so the
    // activity field gets the right type, and it throws if the type does not match.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    startView = view;
    // DebouncingOnClickListener ignores further clicks on views wired this way until the next
    // frame, so a fast double tap reaches onViewClicked once. The anonymous class captures target,
    // which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners in this constructor call this same method and pass the clicked
        // view.
        target.onViewClicked(v);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_write_tips, "field 'imvWriteTips' and method 'onViewClicked'");
    target.imvWriteTips = Utils.castView(view, R.id.imv_write_tips, "field 'imvWriteTips'", ImageView.class);
    imvWriteTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNest = Utils.findRequiredViewAsType(source, R.id.rl_nest, "field 'rlNest'", AutoRelativeLayout.class);
    // The seek bar and the two time labels are bound for use by the activity only; no listener is
    // attached to them here.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.remainTime = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTime'", TextView.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    target.relSeek = Utils.findRequiredViewAsType(source, R.id.rel_seek, "field 'relSeek'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.word_list, "field 'wordList' and method 'onViewClicked'");
    target.wordList = Utils.castView(view, R.id.word_list, "field 'wordList'", ImageView.class);
    wordListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // playBack, pause and playGo here, and imvPlayBack, imvPause and imvPlayGo further down, are
    // six separate ids. Each gets its own listener and its own stored view.
    view = Utils.findRequiredView(source, R.id.play_back, "field 'playBack' and method 'onViewClicked'");
    target.playBack = Utils.castView(view, R.id.play_back, "field 'playBack'", ImageView.class);
    playBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_go, "field 'playGo' and method 'onViewClicked'");
    target.playGo = Utils.castView(view, R.id.play_go, "field 'playGo'", ImageView.class);
    playGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_times, "field 'playTimes' and method 'onViewClicked'");
    target.playTimes = Utils.castView(view, R.id.play_times, "field 'playTimes'", ImageView.class);
    playTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", AutoLinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", AutoLinearLayout.class);
    // viewBg is assigned without castView, so any view type under view_bg is accepted as long as
    // the id exists.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_tips, "field 'tvSaveTips' and method 'onViewClicked'");
    target.tvSaveTips = Utils.castView(view, R.id.tv_save_tips, "field 'tvSaveTips'", TextView.class);
    tvSaveTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fields from here to the next listener are lookup-only: they are typed and stored, but no
    // click handling is attached.
    target.dialogTvCourseName = Utils.findRequiredViewAsType(source, R.id.dialog_tv_course_name, "field 'dialogTvCourseName'", TextView.class);
    target.dialogTvAlbumName = Utils.findRequiredViewAsType(source, R.id.dialog_tv_album_name, "field 'dialogTvAlbumName'", TextView.class);
    target.etWriteTips = Utils.findRequiredViewAsType(source, R.id.et_write_tips, "field 'etWriteTips'", EditText.class);
    target.llAudioInformation = Utils.findRequiredViewAsType(source, R.id.ll_audio_information, "field 'llAudioInformation'", LinearLayout.class);
    target.rlWriteContent = Utils.findRequiredViewAsType(source, R.id.rl_write_content, "field 'rlWriteContent'", AutoFrameLayout.class);
    target.imvChoiceImage = Utils.findRequiredViewAsType(source, R.id.imv_choice_image, "field 'imvChoiceImage'", ImageView.class);
    target.tvSelectImgSize = Utils.findRequiredViewAsType(source, R.id.tv_select_img_size, "field 'tvSelectImgSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_play_back, "field 'imvPlayBack' and method 'onViewClicked'");
    target.imvPlayBack = Utils.castView(view, R.id.imv_play_back, "field 'imvPlayBack'", ImageView.class);
    imvPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_pause, "field 'imvPause' and method 'onViewClicked'");
    target.imvPause = Utils.castView(view, R.id.imv_pause, "field 'imvPause'", ImageView.class);
    imvPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_play_go, "field 'imvPlayGo' and method 'onViewClicked'");
    target.imvPlayGo = Utils.castView(view, R.id.imv_play_go, "field 'imvPlayGo'", ImageView.class);
    imvPlayGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These bindings cover the push tips card, the back and play icons, and the no-network views;
    // none of them takes clicks through this binding.
    target.tvPushButton = Utils.findRequiredViewAsType(source, R.id.tv_push_button, "field 'tvPushButton'", TextView.class);
    target.pushTipsCardRe = Utils.findRequiredViewAsType(source, R.id.push_tips_card_re, "field 'pushTipsCardRe'", LinearLayout.class);
    target.rlInclude = Utils.findRequiredViewAsType(source, R.id.rl_include, "field 'rlInclude'", AutoRelativeLayout.class);
    target.navBack = Utils.findRequiredViewAsType(source, R.id.nav_back, "field 'navBack'", ImageView.class);
    target.navPlay = Utils.findRequiredViewAsType(source, R.id.nav_play, "field 'navPlay'", ImageView.class);
    target.noWifi = Utils.findRequiredViewAsType(source, R.id.no_wifi, "field 'noWifi'", ImageView.class);
    target.noTextNet = Utils.findRequiredViewAsType(source, R.id.no_text_net, "field 'noTextNet'", TextView.class);
    target.noNetRefresh = Utils.findRequiredViewAsType(source, R.id.no_net_refresh, "field 'noNetRefresh'", TextView.class);
    target.emptyNet = Utils.findRequiredViewAsType(source, R.id.empty_net, "field 'emptyNet'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.word_list_close, "field 'wordListClose' and method 'onViewClicked'");
    target.wordListClose = Utils.castView(view, R.id.word_list_close, "field 'wordListClose'", ImageView.class);
    wordListCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wordListRecycler = Utils.findRequiredViewAsType(source, R.id.word_list_recycler, "field 'wordListRecycler'", RecyclerView.class);
    // wordListPage is cast to a layout type rather than an image, but it still sends its clicks to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.word_list_page, "field 'wordListPage' and method 'onViewClicked'");
    target.wordListPage = Utils.castView(view, R.id.word_list_page, "field 'wordListPage'", AutoLinearLayout.class);
    wordListPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned are cleared here; other state in the activity is
    // left untouched.
    target.titleBgOld = null;
    target.titleText = null;
    target.tvAlbumName = null;
    target.toolbarCollapsing = null;
    target.titleAlpha = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.recyclerview = null;
    target.lookSize = null;
    target.start = null;
    target.nestedScrollView = null;
    target.coordinatorlayout = null;
    target.imvWriteTips = null;
    target.rlNest = null;
    target.seekbar = null;
    target.remainTime = null;
    target.nowTime = null;
    target.relSeek = null;
    target.wordList = null;
    target.playBack = null;
    target.pause = null;
    target.playGo = null;
    target.playTimes = null;
    target.llControl = null;
    target.rlContent = null;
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
    target.rlInclude = null;
    target.navBack = null;
    target.navPlay = null;
    target.noWifi = null;
    target.noTextNet = null;
    target.noNetRefresh = null;
    target.emptyNet = null;
    target.wordListClose = null;
    target.wordListRecycler = null;
    target.wordListPage = null;

    // None of these stored views can be null on the first unbind. A successful constructor set
    // every one, and a failing constructor never returns a binding to unbind.
    startView.setOnClickListener(null);
    startView = null;
    imvWriteTipsView.setOnClickListener(null);
    imvWriteTipsView = null;
    wordListView.setOnClickListener(null);
    wordListView = null;
    playBackView.setOnClickListener(null);
    playBackView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    playGoView.setOnClickListener(null);
    playGoView = null;
    playTimesView.setOnClickListener(null);
    playTimesView = null;
    viewBgView.setOnClickListener(null);
    viewBgView = null;
    tvSaveTipsView.setOnClickListener(null);
    tvSaveTipsView = null;
    imvPlayBackView.setOnClickListener(null);
    imvPlayBackView = null;
    imvPauseView.setOnClickListener(null);
    imvPauseView = null;
    imvPlayGoView.setOnClickListener(null);
    imvPlayGoView = null;
    wordListCloseView.setOnClickListener(null);
    wordListCloseView = null;
    wordListPageView.setOnClickListener(null);
    wordListPageView = null;
  }
}
