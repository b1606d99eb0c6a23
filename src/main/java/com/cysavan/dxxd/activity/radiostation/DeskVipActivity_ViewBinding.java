/*
 * Connects a DeskVipActivity to the views in its layout and sends clicks back to it. The
 * constructor looks up each view by id and stores it in the activity's fields. It gives five of
 * those views one debouncing listener each, and every listener calls the activity's single
 * onViewClicked method. unbind() is the reverse: it clears the activity's fields and removes the
 * listeners, and it may run only once per binding.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class DeskVipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private DeskVipActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind() can still remove
   * their listeners after the activity fields are set to null.
   */
  private View viewIvBack;

  private View viewListenHistory;

  private View viewDiskDownload;

  private View viewDiskPlay;

  private View viewSearch;

  @UiThread
  public DeskVipActivity_ViewBinding(final DeskVipActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or the view has the wrong type,
    // so a layout mismatch fails here rather than later as a null field.
    target.llayEmpty = Utils.findRequiredViewAsType(source, R.id.llay_empty, "field 'llayEmpty'", LinearLayout.class);
    // This lookup is not cast yet, so the same View can be kept for unbind() and given a listener
    // before castView narrows it to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread has
    // finished with the previous one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the tapped view, so onViewClicked can tell the five sources apart
        // by their id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_history, "field 'listenHistory' and method 'onViewClicked'");
    target.listenHistory = Utils.castView(view, R.id.listen_history, "field 'listenHistory'", ImageView.class);
    viewListenHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disk_download, "field 'diskDownload' and method 'onViewClicked'");
    target.diskDownload = Utils.castView(view, R.id.disk_download, "field 'diskDownload'", ImageView.class);
    viewDiskDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disk_play, "field 'diskPlay' and method 'onViewClicked'");
    target.diskPlay = Utils.castView(view, R.id.disk_play, "field 'diskPlay'", ImageView.class);
    viewDiskPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoLinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", AutoLinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.include_layout, "field 'relativeLayout'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskVipActivity target = this.target;
    // Calling unbind twice fails fast here instead of setting fields on an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call takes the exception path
    // above.
    this.target = null;

    target.llayEmpty = null;
    target.ivBack = null;
    target.listenHistory = null;
    target.diskDownload = null;
    target.diskPlay = null;
    target.title = null;
    target.recyclerView = null;
    target.search = null;
    target.relativeLayout = null;

    // The anonymous listeners capture the activity, so they are removed to keep the views from
    // holding it after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewListenHistory.setOnClickListener(null);
    viewListenHistory = null;
    viewDiskDownload.setOnClickListener(null);
    viewDiskDownload = null;
    viewDiskPlay.setOnClickListener(null);
    viewDiskPlay = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
