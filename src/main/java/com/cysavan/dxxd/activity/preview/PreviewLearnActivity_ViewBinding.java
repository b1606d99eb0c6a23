/*
 * Looks up PreviewLearnActivity's view fields by id and sends clicks on the close view to
 * onViewClicked. Each lookup goes through Utils and fails if the view is missing or has the wrong
 * type. unbind undoes this and may be called only once.
 */
package com.cysavan.dxxd.activity.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class PreviewLearnActivity_ViewBinding implements Unbinder {
  private PreviewLearnActivity target;

  /**
   * Kept so unbind can remove the listener it sets.
   */
  private View closeView;

  @UiThread
  public PreviewLearnActivity_ViewBinding(final PreviewLearnActivity target, View source) {
    this.target = target;

    View view;
    target.keyWord = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'keyWord'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moveTitle = Utils.findRequiredViewAsType(source, R.id.move_title, "field 'moveTitle'", AutoLinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once.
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
    PreviewLearnActivity target = this.target;
    // A second call throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyWord = null;
    target.recyclerView = null;
    target.moveTitle = null;
    target.title = null;
    target.close = null;

    // Removing the listener drops the view's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
