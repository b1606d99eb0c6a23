/*
 * Connects QuotesActivity's annotated fields to views found under the given source view and routes
 * clicks on the back arrow and the title to onViewClicked. The constructor must run before the
 * activity uses those fields. unbind reverses it by clearing the fields and removing the click
 * listeners, and can succeed only once.
 */
package com.cysavan.dxxd.activity.quotes;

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

public class QuotesActivity_ViewBinding implements Unbinder {
  private QuotesActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View imvBackView;
  private View tvTitleView;

  @UiThread
  public QuotesActivity_ViewBinding(final QuotesActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.quotesRecycle = Utils.findRequiredViewAsType(source, R.id.quotes_recycle, "field 'quotesRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another before it
    // calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dskShareImg = Utils.findRequiredViewAsType(source, R.id.dsk_share_img, "field 'dskShareImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quotesRecycle = null;
    target.imvBack = null;
    target.dskShareImg = null;
    target.tvTitle = null;

    imvBackView.setOnClickListener(null);
    imvBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
