/*
 * Binds the views of a ReadAudioControlFragment layout to the fragment's fields and routes clicks
 * on six of them to its onViewClicked method. The constructor looks up every view in the source
 * view and stores each clickable view a second time in a private field. unbind then clears the
 * fragment's fields and detaches those listeners. The binding is meant to be created once per
 * fragment view and unbound once.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ReadAudioControlFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released, which unbind checks first.
   */
  private ReadAudioControlFragment target;

  /**
   * Each of these six fields keeps a clickable view found in the constructor so unbind can still
   * detach its listener after the fragment's fields have been nulled.
   */
  private View playListView;

  private View playBackView;

  private View pauseView;

  private View courseCloseView;

  private View playGoView;

  private View playTimesView;

  /**
   * Each lookup fails through Utils when an id is missing from source or has the wrong type, so
   * the layout must contain all eleven ids used below.
   */
  @UiThread
  public ReadAudioControlFragment_ViewBinding(final ReadAudioControlFragment target, View source) {
    this.target = target;

    View view;
    target.remainTimeText = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTimeText'", TextView.class);
    target.nowTimeText = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTimeText'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.relSeek = Utils.findRequiredViewAsType(source, R.id.rel_seek, "field 'relSeek'", RelativeLayout.class);
    // For clickable views the untyped view is found first so it can be both cast into the fragment
    // field and given a listener; the description string names the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.play_list, "field 'playList' and method 'onViewClicked'");
    target.playList = Utils.castView(view, R.id.play_list, "field 'playList'", ImageView.class);
    playListView = view;
    // All six listeners call the same target.onViewClicked with the clicked view, so the fragment
    // must tell them apart by id; the debouncing base class drops a repeat click that arrives
    // before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_back, "field 'playBack' and method 'onViewClicked'");
    target.playBack = Utils.castView(view, R.id.play_back, "field 'playBack'", ImageView.class);
    playBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_close, "field 'courseClose' and method 'onViewClicked'");
    target.courseClose = Utils.castView(view, R.id.course_close, "field 'courseClose'", ImageView.class);
    courseCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_go, "field 'playGo' and method 'onViewClicked'");
    target.playGo = Utils.castView(view, R.id.play_go, "field 'playGo'", ImageView.class);
    playGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_times, "field 'playTimes' and method 'onViewClicked'");
    target.playTimes = Utils.castView(view, R.id.play_times, "field 'playTimes'", ImageView.class);
    playTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because the first call nulls target; once this
   * returns the fragment holds no bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadAudioControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remainTimeText = null;
    target.nowTimeText = null;
    target.seekbar = null;
    target.relSeek = null;
    target.playList = null;
    target.playBack = null;
    target.pause = null;
    target.courseClose = null;
    target.playGo = null;
    target.playTimes = null;
    target.llControl = null;

    // Removing each listener releases the anonymous class and with it the view's reference to the
    // fragment.
    playListView.setOnClickListener(null);
    playListView = null;
    playBackView.setOnClickListener(null);
    playBackView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    courseCloseView.setOnClickListener(null);
    courseCloseView = null;
    playGoView.setOnClickListener(null);
    playGoView = null;
    playTimesView.setOnClickListener(null);
    playTimesView = null;
  }
}
