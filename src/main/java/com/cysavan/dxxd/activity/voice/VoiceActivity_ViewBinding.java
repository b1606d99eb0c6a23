/*
 * Binds the views of VoiceActivity's layout to its fields and routes taps on eleven of those views
 * to the activity's single onViewClicked handler. The constructor does all the work in one pass
 * over the inflated hierarchy. Each id is looked up in source, checked for type and stored on the
 * target. The clickable views are also kept in this object's own fields so their listeners can be
 * removed later. unbind reverses all of it, clearing every target field and every listener, and it
 * can run only once per binding.
 */
package com.cysavan.dxxd.activity.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.eword.EWRecyclerView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity until unbind, so the same instance can both clear it and detect a second
 * call.
 */
public class VoiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private VoiceActivity target;

  /**
   * Each of these eleven fields keeps the raw View that got a click listener, apart from the typed
   * field on the activity, so unbind can detach the listener even after the activity's field is
   * cleared.
   */
  private View voiceImgView;
  private View imvBackView;
  private View downloadImgView;
  private View playBackView;
  private View pauseView;
  private View playGoView;
  private View commentView;
  private View rlWriteContentView;
  private View writeCommentsView;
  private View likePresenterView;
  private View allViewView;

  /**
   * Must run on the main thread, with source already holding every id below. A missing id or a
   * wrong view type throws at once instead of leaving a null field on the activity.
   */
  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is looked up once, then cast for
    // the typed field, saved for unbind and given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; the quoted text only names
    // the field in the exception message when the id is absent or the view has another class.
    target.imvCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imvCover'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.infoSize = Utils.findRequiredViewAsType(source, R.id.info_size, "field 'infoSize'", TextView.class);
    target.ewRecycle = Utils.findRequiredViewAsType(source, R.id.ew_recycle, "field 'ewRecycle'", EWRecyclerView.class);
    target.lookSize = Utils.findRequiredViewAsType(source, R.id.look_size, "field 'lookSize'", TextView.class);
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", CircleImageView.class);
    target.newsTeacher = Utils.findRequiredViewAsType(source, R.id.news_teacher, "field 'newsTeacher'", TextView.class);
    target.introTitle = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'introTitle'", TextView.class);
    target.teacherIntro = Utils.findRequiredViewAsType(source, R.id.teacher_intro, "field 'teacherIntro'", TextView.class);
    target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.comments_recycler, "field 'commentsRecycler'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Bound as a plain View, so no type check is made and any view class with this id is accepted;
    // touch below is bound the same way.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Looked up as a plain View first because the same view both fills the field and receives the
    // listener; the message names both uses, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.voice_img, "field 'voiceImg' and method 'onViewClicked'");
    // castView throws if the view under voice_img is not an ImageView, so the type check happens
    // before any listener is attached.
    target.voiceImg = Utils.castView(view, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    // Kept here rather than read back from target.voiceImg, because unbind nulls the activity
    // field before it removes the listeners.
    voiceImgView = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables itself, so a
    // quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as p0, and that view is the only
        // thing that tells the eleven sources apart. The listener captures target, so the activity
        // stays reachable from the view until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    target.contentPresenter = Utils.findRequiredViewAsType(source, R.id.content_presenter, "field 'contentPresenter'", LinearLayout.class);
    target.intefal = Utils.findRequiredViewAsType(source, R.id.intefal, "field 'intefal'", ImageView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", RelativeLayout.class);
    target.touch = Utils.findRequiredView(source, R.id.touch, "field 'touch'");
    target.addView = Utils.findRequiredViewAsType(source, R.id.addView, "field 'addView'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Same pattern as voice_img: lookup, typed cast, saved reference for unbind, then a debounced
    // listener calling onViewClicked.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_img, "field 'downloadImg' and method 'onViewClicked'");
    target.downloadImg = Utils.castView(view, R.id.download_img, "field 'downloadImg'", ImageView.class);
    downloadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field; this binding attaches no listener to it, so its taps do not reach
    // onViewClicked from here.
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.titleFra = Utils.findRequiredViewAsType(source, R.id.title_fra, "field 'titleFra'", AutoFrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Typed as SeekBar, so if another widget class is placed under the seekbar id, binding fails
    // here with an exception naming the seekbar field.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.remainTimeText = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTimeText'", TextView.class);
    target.nowTimeText = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTimeText'", TextView.class);
    target.relSeek = Utils.findRequiredViewAsType(source, R.id.rel_seek, "field 'relSeek'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_back, "field 'playBack' and method 'onViewClicked'");
    target.playBack = Utils.castView(view, R.id.play_back, "field 'playBack'", ImageView.class);
    playBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_go, "field 'playGo' and method 'onViewClicked'");
    target.playGo = Utils.castView(view, R.id.play_go, "field 'playGo'", ImageView.class);
    playGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", AutoLinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", AutoLinearLayout.class);
    target.etWriteTips = Utils.findRequiredViewAsType(source, R.id.et_write_tips, "field 'etWriteTips'", EditText.class);
    target.commentSize = Utils.findRequiredViewAsType(source, R.id.comment_size, "field 'commentSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.freeLikeClick = Utils.findRequiredViewAsType(source, R.id.free_like_click, "field 'freeLikeClick'", TextView.class);
    target.llAudioInformation = Utils.findRequiredViewAsType(source, R.id.ll_audio_information, "field 'llAudioInformation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_write_content, "field 'rlWriteContent' and method 'onViewClicked'");
    // Layout containers also take clicks: rlWriteContent, writeComments, likePresenter and allView
    // are cast to AutoFrameLayout or AutoLinearLayout and routed to the same handler.
    target.rlWriteContent = Utils.castView(view, R.id.rl_write_content, "field 'rlWriteContent'", AutoFrameLayout.class);
    rlWriteContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_comments, "field 'writeComments' and method 'onViewClicked'");
    target.writeComments = Utils.castView(view, R.id.write_comments, "field 'writeComments'", AutoFrameLayout.class);
    writeCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", AutoLinearLayout.class);
    target.commentToInfo = Utils.findRequiredViewAsType(source, R.id.comment_to_info, "field 'commentToInfo'", TextView.class);
    target.commentTo = Utils.findRequiredViewAsType(source, R.id.comment_to, "field 'commentTo'", AutoLinearLayout.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'likeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.like_presenter, "field 'likePresenter' and method 'onViewClicked'");
    target.likePresenter = Utils.castView(view, R.id.like_presenter, "field 'likePresenter'", AutoLinearLayout.class);
    likePresenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_view, "field 'allView' and method 'onViewClicked'");
    target.allView = Utils.castView(view, R.id.all_view, "field 'allView'", AutoLinearLayout.class);
    allViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.bottomShowRight = Utils.findRequiredViewAsType(source, R.id.bottom_show_right, "field 'bottomShowRight'", ImageView.class);
    target.bottomShowTitle = Utils.findRequiredViewAsType(source, R.id.bottom_show_title, "field 'bottomShowTitle'", TextView.class);
    target.bottomShowContent = Utils.findRequiredViewAsType(source, R.id.bottom_show_content, "field 'bottomShowContent'", TextView.class);
    // The order of the lookups does not change the result; it only decides which missing or
    // mistyped id is reported first.
    target.bottomShow = Utils.findRequiredViewAsType(source, R.id.bottom_show, "field 'bottomShow'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the clearing starts. A second
    // call therefore finds null and throws IllegalStateException instead of clearing twice.
    VoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the non-clickable ones, so the
    // activity no longer refers to any view from this layout.
    target.imvCover = null;
    target.textTitle = null;
    target.textIntro = null;
    target.from = null;
    target.infoSize = null;
    target.ewRecycle = null;
    target.lookSize = null;
    target.teacherIcon = null;
    target.newsTeacher = null;
    target.introTitle = null;
    target.teacherIntro = null;
    target.commentsRecycler = null;
    target.name = null;
    target.line = null;
    target.voiceImg = null;
    target.contentPresenter = null;
    target.intefal = null;
    target.textContent = null;
    target.touch = null;
    target.addView = null;
    target.nestedScrollView = null;
    target.imvBack = null;
    target.downloadImg = null;
    target.shareImg = null;
    target.titleFra = null;
    target.tvTitle = null;
    target.seekbar = null;
    target.remainTimeText = null;
    target.nowTimeText = null;
    target.relSeek = null;
    target.playBack = null;
    target.pause = null;
    target.playGo = null;
    target.llControl = null;
    target.bottomLayout = null;
    target.etWriteTips = null;
    target.commentSize = null;
    target.comment = null;
    target.freeLikeClick = null;
    target.llAudioInformation = null;
    target.rlWriteContent = null;
    target.writeComments = null;
    target.commentLayout = null;
    target.commentToInfo = null;
    target.commentTo = null;
    target.likeImg = null;
    target.likePresenter = null;
    target.allView = null;
    target.loadingImg = null;
    target.loading = null;
    target.imageIcon = null;
    target.bottomShowRight = null;
    target.bottomShowTitle = null;
    target.bottomShowContent = null;
    target.bottomShow = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable; the saved reference is then nulled too.
    voiceImgView.setOnClickListener(null);
    voiceImgView = null;
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    downloadImgView.setOnClickListener(null);
    downloadImgView = null;
    playBackView.setOnClickListener(null);
    playBackView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    playGoView.setOnClickListener(null);
    playGoView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    rlWriteContentView.setOnClickListener(null);
    rlWriteContentView = null;
    writeCommentsView.setOnClickListener(null);
    writeCommentsView = null;
    likePresenterView.setOnClickListener(null);
    likePresenterView = null;
    allViewView.setOnClickListener(null);
    allViewView = null;
  }
}
