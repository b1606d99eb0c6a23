/*
 * Connects AnswerCommentsActivity's annotated fields to views in a layout and routes clicks to its
 * onViewClicked. The constructor looks up each required id in source, casts the view to the
 * field's type and stores it on the target. Seven of those views also get a debounced click
 * listener, and each of the seven is kept in a view field here. unbind reverses all of it: it
 * clears the fifteen view fields, detaches the seven listeners and drops the target; a second call
 * throws because the target is already null.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class AnswerCommentsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AnswerCommentsActivity target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewImvBack;

  private View viewImvPlay;

  private View viewCommit;

  private View viewDismissCommit;

  private View viewTvTipsOrder;

  private View viewImvOrder;

  private View viewAll;

  @UiThread
  public AnswerCommentsActivity_ViewBinding(AnswerCommentsActivity target, View source) {
    this.target = target;

    View view;
    // findViewById，强制类型转换
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    viewImvBack = view;
    // 点击事件的实现
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each clickable view follows the same steps: find it, cast it into the field, keep it in a
    // view field, then attach a listener that forwards the tapped view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.imv_play, "field 'imvPlay' and method 'onViewClicked'");
    target.imvPlay = Utils.castView(view, R.id.imv_play, "field 'imvPlay'", ImageView.class);
    viewImvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one call
    // and keeps no extra reference.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editComments = Utils.findRequiredViewAsType(source, R.id.edit_comments, "field 'editComments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nowCommitName = Utils.findRequiredViewAsType(source, R.id.now_commit_name, "field 'nowCommitName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dismiss_commit, "field 'dismissCommit' and method 'onViewClicked'");
    target.dismissCommit = Utils.castView(view, R.id.dismiss_commit, "field 'dismissCommit'", TextView.class);
    viewDismissCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commitShowLayz = Utils.findRequiredViewAsType(source, R.id.commit_show_layz, "field 'commitShowLayz'", LinearLayout.class);
    target.tvTipsTotal = Utils.findRequiredViewAsType(source, R.id.tv_tips_total, "field 'tvTipsTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_order, "field 'tvTipsOrder' and method 'onViewClicked'");
    target.tvTipsOrder = Utils.castView(view, R.id.tv_tips_order, "field 'tvTipsOrder'", TextView.class);
    viewTvTipsOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_order, "field 'imvOrder' and method 'onViewClicked'");
    target.imvOrder = Utils.castView(view, R.id.imv_order, "field 'imvOrder'", ImageView.class);
    viewImvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLay = Utils.findRequiredViewAsType(source, R.id.title_lay, "field 'titleLay'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.commentsLay = Utils.findRequiredViewAsType(source, R.id.comments_lay, "field 'commentsLay'", LinearLayout.class);
    // The overlay is bound last; its click also goes to onViewClicked, where it cancels reply
    // mode.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", FrameLayout.class);
    viewAll = view;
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
    // Reads the target into a local so the field can be cleared before the rest of the teardown.
    AnswerCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.imvBack = null;
    target.imvPlay = null;
    target.recyclerView = null;
    target.editComments = null;
    target.commit = null;
    target.nowCommitName = null;
    target.dismissCommit = null;
    target.commitShowLayz = null;
    target.tvTipsTotal = null;
    target.tvTipsOrder = null;
    target.imvOrder = null;
    target.titleLay = null;
    target.swipeLayout = null;
    target.commentsLay = null;
    target.all = null;

    // Removing the listeners drops the views' references to the anonymous listener classes, which
    // capture the target.
    viewImvBack.setOnClickListener(null);
    viewImvBack = null;
    viewImvPlay.setOnClickListener(null);
    viewImvPlay = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewDismissCommit.setOnClickListener(null);
    viewDismissCommit = null;
    viewTvTipsOrder.setOnClickListener(null);
    viewTvTipsOrder = null;
    viewImvOrder.setOnClickListener(null);
    viewImvOrder = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
  }
}
