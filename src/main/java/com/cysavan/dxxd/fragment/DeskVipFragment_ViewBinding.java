/*
 * Finds DeskVipFragment's ten view fields by id and stores them in the fragment, each lookup
 * throwing if the view is missing or has the wrong type. Five of the views also get a ButterKnife
 * debouncing listener whose doClick sends the click to the single target.onViewClicked, which must
 * therefore tell the views apart by the View it receives. Those five views are also kept here, so
 * unbind can remove their listeners after it has cleared every field.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class DeskVipFragment_ViewBinding implements Unbinder {
  private DeskVipFragment target;

  /**
   * Each of these five fields keeps a clickable view so unbind can remove its listener; the
   * fragment's own fields are cleared separately.
   */
  private View listenHistoryView;

  private View diskDownloadView;

  private View diskPlayView;

  private View learnUpdateClickBottomView;

  private View searchView;

  @UiThread
  public DeskVipFragment_ViewBinding(final DeskVipFragment target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view: it is looked up, cast into the
    // fragment field, stored here, and then given its listener.
    View view;
    // The description string appears only in the exception thrown when the view is not found.
    view = Utils.findRequiredView(source, R.id.listen_history, "field 'listenHistory' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.listenHistory = Utils.castView(view, R.id.listen_history, "field 'listenHistory'", ImageView.class);
    listenHistoryView = view;
    // Every accepted click from this view goes to the same handler as the other four clickable
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disk_download, "field 'diskDownload' and method 'onViewClicked'");
    target.diskDownload = Utils.castView(view, R.id.disk_download, "field 'diskDownload'", ImageView.class);
    diskDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disk_play, "field 'diskPlay' and method 'onViewClicked'");
    target.diskPlay = Utils.castView(view, R.id.disk_play, "field 'diskPlay'", ImageView.class);
    diskPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views and relativeLayout are bound without listeners.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoLinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", AutoLinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vpDesk = Utils.findRequiredViewAsType(source, R.id.vp_desk, "field 'vpDesk'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.learn_update_click_bottom, "field 'learnUpdateClickBottom' and method 'onViewClicked'");
    target.learnUpdateClickBottom = Utils.castView(view, R.id.learn_update_click_bottom, "field 'learnUpdateClickBottom'", TextView.class);
    learnUpdateClickBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", AutoLinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name relativeLayout differs from its view id include_layout.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.include_layout, "field 'relativeLayout'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.listenHistory = null;
    target.diskDownload = null;
    target.diskPlay = null;
    target.title = null;
    target.noDataLayout = null;
    target.recyclerView = null;
    target.vpDesk = null;
    target.learnUpdateClickBottom = null;
    target.search = null;
    target.relativeLayout = null;

    // Removing each listener drops the view's reference to the fragment before the stored view is
    // cleared.
    listenHistoryView.setOnClickListener(null);
    listenHistoryView = null;
    diskDownloadView.setOnClickListener(null);
    diskDownloadView = null;
    diskPlayView.setOnClickListener(null);
    diskPlayView = null;
    learnUpdateClickBottomView.setOnClickListener(null);
    learnUpdateClickBottomView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
