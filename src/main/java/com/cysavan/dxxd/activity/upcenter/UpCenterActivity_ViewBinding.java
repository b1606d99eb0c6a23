/*
 * Binds the UP center activity's layout views to the activity's fields and wires five of them to
 * its single onViewClicked handler; unbind undoes both. The constructor finds each view by id
 * inside the source view, casts it to the field's type and assigns it on the target. Each
 * clickable view is also kept in a private field, so that unbind can later remove its listener.
 * unbind clears every bound field and every listener, and it can run only once for each binding.
 */
package com.cysavan.dxxd.activity.upcenter;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class UpCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a later call sees that null and throws.
   */
  private UpCenterActivity target;

  /**
   * These five fields hold the clickable views. They exist only so unbind can detach the listeners
   * set on them. Plain views need no such field, because they get no listener.
   */
  private View viewBackImg;

  private View viewTitleText;

  private View viewAddLike;

  private View viewShareImg;

  private View viewAddLikeBottom;

  /**
   * Every lookup is required. ButterKnife's Utils throws when an id is missing from source or the
   * view has the wrong type. The description string names the field, and the method if there is
   * one, for that error. A failure stops binding at that view, so fields after it stay unset.
   */
  @UiThread
  public UpCenterActivity_ViewBinding(final UpCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // A DebouncingOnClickListener drops clicks that arrive before clicks are re-enabled on the
    // main thread after the previous one. A fast double tap therefore reaches onViewClicked once.
    // All five listeners forward to that same method, which tells them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    viewTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and nothing else keeps them.
    target.videoSize = Utils.findRequiredViewAsType(source, R.id.video_size, "field 'videoSize'", TextView.class);
    target.fansSize = Utils.findRequiredViewAsType(source, R.id.fans_size, "field 'fansSize'", TextView.class);
    target.showSize = Utils.findRequiredViewAsType(source, R.id.show_size, "field 'showSize'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_like, "field 'addLike' and method 'onViewClicked'");
    target.addLike = Utils.castView(view, R.id.add_like, "field 'addLike'", AutoLinearLayout.class);
    viewAddLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onViewClicked'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    viewShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.albumCourseListCount = Utils.findRequiredViewAsType(source, R.id.album_course_list_count, "field 'albumCourseListCount'", TextView.class);
    target.headerCourselistAlbum = Utils.findRequiredViewAsType(source, R.id.header_courselist_album, "field 'headerCourselistAlbum'", LinearLayout.class);
    target.albumCourseList = Utils.findRequiredViewAsType(source, R.id.album_course_list, "field 'albumCourseList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", CircleImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // addLikeBottom is bound as a TextView, while addLike is an AutoLinearLayout. Both still route
    // to the same click handler.
    view = Utils.findRequiredView(source, R.id.add_like_bottom, "field 'addLikeBottom' and method 'onViewClicked'");
    target.addLikeBottom = Utils.castView(view, R.id.add_like_bottom, "field 'addLikeBottom'", TextView.class);
    viewAddLikeBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // call then fails fast with IllegalStateException instead of writing to views that were
    // already released.
    UpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.videoSize = null;
    target.fansSize = null;
    target.showSize = null;
    target.description = null;
    target.addLike = null;
    target.shareImg = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.albumCourseListCount = null;
    target.headerCourselistAlbum = null;
    target.albumCourseList = null;
    target.swipeLayout = null;
    target.fab = null;
    target.coordinatorLayout = null;
    target.addLikeBottom = null;
    target.userName = null;

    // Setting each listener to null drops the anonymous listener, which holds a reference to the
    // activity. The kept view is then dropped as well.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTitleText.setOnClickListener(null);
    viewTitleText = null;
    viewAddLike.setOnClickListener(null);
    viewAddLike = null;
    viewShareImg.setOnClickListener(null);
    viewShareImg = null;
    viewAddLikeBottom.setOnClickListener(null);
    viewAddLikeBottom = null;
  }
}
