/*
 * Wires AlbumCourseListActivity's fields to views found under a source view, and sends clicks on
 * eleven of those views to the activity's single onViewClicked(View), which must tell them apart
 * by id. The constructor looks up each view once and fails at once if one is absent or of the
 * wrong class. Each clickable view is also kept in a field of this class. unbind() reverses all of
 * this exactly once: it drops the target, nulls every bound field on the activity, then detaches
 * and forgets each listener so the views no longer lead back to the activity.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AlbumCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind() sets this to null, and that null doubles as the
   * already-unbound marker that makes a second unbind() throw.
   */
  private AlbumCourseListActivity target;

  /**
   * Each view* field keeps a clickable view only so that unbind() can remove its listener later;
   * none of these is read anywhere else.
   */
  private View viewBackImg;

  private View viewPlayImg;

  private View viewAlbumIntroduce;

  private View viewAddDesk;

  private View viewDownload;

  private View viewAddDeskBottom;

  private View viewAlbumComments;

  private View viewNoNetRefresh;

  private View viewAddClass;

  private View viewLinearLayout;

  /**
   * iv_share has no field on the activity, so this is the only reference through which unbind()
   * can clear its listener.
   */
  private View viewShare;

  /**
   * Must run on the main thread. Each view is resolved from source by id, and a missing id or a
   * view of the wrong class throws at once. The quoted description names the field or method in
   * that error, so a layout change shows up here rather than later as a null.
   */
  @UiThread
  public AlbumCourseListActivity_ViewBinding(AlbumCourseListActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every clickable view: the view is first fetched untyped, then
    // cast for the field. That same instance gets the listener and is saved for unbind().
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.album_course_list, "field 'recyclerView'", RecyclerView.class);
    target.topTile = Utils.findRequiredViewAsType(source, R.id.header_courselist_album, "field 'topTile'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked only once. Its enabled flag is
    // shared by all such listeners, so two different buttons tapped in the same frame also yield a
    // single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.albumImgBg = Utils.findRequiredViewAsType(source, R.id.album_img_bg, "field 'albumImgBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onViewClicked'");
    target.playImg = Utils.castView(view, R.id.play_img, "field 'playImg'", ImageView.class);
    viewPlayImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.empty_lay, "field 'emptyLay'", AutoLinearLayout.class);
    target.net_lay = Utils.findRequiredViewAsType(source, R.id.net_lay, "field 'net_lay'", AutoLinearLayout.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'topContent'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.album_introduce, "field 'albumIntroduce' and method 'onViewClicked'");
    target.albumIntroduce = Utils.castView(view, R.id.album_introduce, "field 'albumIntroduce'", TextView.class);
    viewAlbumIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_desk, "field 'addDesk' and method 'onViewClicked'");
    target.addDesk = Utils.castView(view, R.id.add_desk, "field 'addDesk'", TextView.class);
    viewAddDesk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.albumImg = Utils.findRequiredViewAsType(source, R.id.album_img, "field 'albumImg'", ImageView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
    target.learnSize = Utils.findRequiredViewAsType(source, R.id.learn_size, "field 'learnSize'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_desk_bottom, "field 'addDeskBottom' and method 'onViewClicked'");
    target.addDeskBottom = Utils.castView(view, R.id.add_desk_bottom, "field 'addDeskBottom'", TextView.class);
    viewAddDeskBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_comments, "field 'albumComments' and method 'onViewClicked'");
    target.albumComments = Utils.castView(view, R.id.album_comments, "field 'albumComments'", TextView.class);
    viewAlbumComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.no_net_refresh, "field 'noNetRefresh'", TextView.class);
    viewNoNetRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_class, "field 'addClass' and method 'onViewClicked'");
    target.addClass = Utils.castView(view, R.id.add_class, "field 'addClass'", TextView.class);
    viewAddClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_desk, "field 'linearLayout' and method 'onViewClicked'");
    target.linearLayout = Utils.castView(view, R.id.ll_add_desk, "field 'linearLayout'", LinearLayout.class);
    viewLinearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Bound for its click only. No field is set on the activity, so the description names just the
    // method for the not-found message.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * May run once. It throws IllegalStateException on a second call because target is cleared
   * before anything else. The activity's fields are nulled first, and after that its listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlbumCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null until a new binding is made, so any code
    // that reads them then throws NullPointerException.
    target.recyclerView = null;
    target.topTile = null;
    target.toolbar = null;
    target.backImg = null;
    target.albumImgBg = null;
    target.playImg = null;
    target.appBarLayout = null;
    target.emptyLay = null;
    target.net_lay = null;
    target.topContent = null;
    target.albumIntroduce = null;
    target.addDesk = null;
    target.download = null;
    target.albumImg = null;
    target.albumName = null;
    target.learnSize = null;
    target.titleText = null;
    target.addDeskBottom = null;
    target.albumComments = null;
    target.noNetRefresh = null;
    target.addClass = null;
    target.linearLayout = null;
    target.swipeLayout = null;
    target.coordinatorLayout = null;

    // Each anonymous listener captured the activity. Removing it stops a view that outlives the
    // activity from keeping the activity reachable, and the saved view is then dropped.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewPlayImg.setOnClickListener(null);
    viewPlayImg = null;
    viewAlbumIntroduce.setOnClickListener(null);
    viewAlbumIntroduce = null;
    viewAddDesk.setOnClickListener(null);
    viewAddDesk = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewAddDeskBottom.setOnClickListener(null);
    viewAddDeskBottom = null;
    viewAlbumComments.setOnClickListener(null);
    viewAlbumComments = null;
    viewNoNetRefresh.setOnClickListener(null);
    viewNoNetRefresh = null;
    viewAddClass.setOnClickListener(null);
    viewAddClass = null;
    viewLinearLayout.setOnClickListener(null);
    viewLinearLayout = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
