/*
 * Binds the payment-success layout's views to fields of a PaySuccessActivity and sends clicks on
 * two of them to its onViewClicked method. The constructor looks up every view by id in the source
 * view and assigns it to the matching target field. It also keeps the two clickable views so that
 * unbind can detach their listeners later. The constructor must run before unbind. unbind may run
 * only once, because it clears target and a second call throws IllegalStateException.
 */
package com.cysavan.dxxd.activity.singlecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are bound; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PaySuccessActivity target;

  /**
   * Kept apart from target.imvBack because unbind nulls the activity fields before it removes the
   * listeners and still needs this reference.
   */
  private View imvBackView;

  private View addXdyView;

  /**
   * Each findRequired lookup throws when the id is absent from source or the view has the wrong
   * type, so the inflated layout must contain all these ids; the quoted text names the field or
   * method in that error.
   */
  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here because the same view also receives a click listener, so its
    // description names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", TextView.class);
    imvBackView = view;
    // DebouncingOnClickListener from ButterKnife filters rapid repeat taps so that one tap does
    // not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share this handler, so onViewClicked must tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dskShareImg = Utils.findRequiredViewAsType(source, R.id.dsk_share_img, "field 'dskShareImg'", ImageView.class);
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.buyAlbumName = Utils.findRequiredViewAsType(source, R.id.buy_album_name, "field 'buyAlbumName'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.learnTime = Utils.findRequiredViewAsType(source, R.id.learn_time, "field 'learnTime'", TextView.class);
    target.contentLay = Utils.findRequiredViewAsType(source, R.id.content_lay, "field 'contentLay'", AutoRelativeLayout.class);
    target.textShow = Utils.findRequiredViewAsType(source, R.id.text_show, "field 'textShow'", TextView.class);
    target.addOrDesk = Utils.findRequiredViewAsType(source, R.id.addOrDesk, "field 'addOrDesk'", TextView.class);
    target.addDesk = Utils.findRequiredViewAsType(source, R.id.add_desk, "field 'addDesk'", TextView.class);
    target.xdyIcon = Utils.findRequiredViewAsType(source, R.id.xdy_icon, "field 'xdyIcon'", ImageView.class);
    // Second clickable view, wired the same way as the back view, with its view saved in
    // addXdyView for unbind.
    view = Utils.findRequiredView(source, R.id.add_xdy, "field 'addXdy' and method 'onViewClicked'");
    target.addXdy = Utils.castView(view, R.id.add_xdy, "field 'addXdy'", AutoRelativeLayout.class);
    addXdyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addXdyLay = Utils.findRequiredViewAsType(source, R.id.add_xdy_lay, "field 'addXdyLay'", AutoLinearLayout.class);
    // The field name nowPirceLay differs from the id now_price_lay; the description string uses
    // the field name because that is what an error would refer to.
    target.nowPirceLay = Utils.findRequiredViewAsType(source, R.id.now_price_lay, "field 'nowPirceLay'", AutoLinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", AutoFrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AutoLinearLayout.class);
    target.wxId = Utils.findRequiredViewAsType(source, R.id.wx_id, "field 'wxId'", TextView.class);
  }

  /**
   * The order is check target, clear target, null fields, then detach listeners, so a failed
   * second call changes nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind hits this because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the activity from keeping the old layout alive after
    // unbind.
    target.imvBack = null;
    target.tvTitle = null;
    target.dskShareImg = null;
    target.teacherIcon = null;
    target.userName = null;
    target.userId = null;
    target.buyAlbumName = null;
    target.nowPrice = null;
    target.oldPrice = null;
    target.learnTime = null;
    target.contentLay = null;
    target.textShow = null;
    target.addOrDesk = null;
    target.addDesk = null;
    target.xdyIcon = null;
    target.addXdy = null;
    target.addXdyLay = null;
    target.nowPirceLay = null;
    target.top = null;
    target.content = null;
    target.wxId = null;

    // Removing the listeners also releases the anonymous listeners, which capture target.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    addXdyView.setOnClickListener(null);
    addXdyView = null;
  }
}
