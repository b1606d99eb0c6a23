/*
 * Binds the pay screen's layout views into fields of SingleCoursePayActivity and sends six
 * clickable views to the activity's onViewClicked. unbind later releases both the field bindings
 * and the listeners. The constructor looks up each view by id inside source and fails if a view is
 * missing or has the wrong type. It keeps the clickable views in their own fields so that unbind
 * can detach their listeners. unbind can run only once after construction; a second call throws.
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SingleCoursePayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private SingleCoursePayActivity target;

  /**
   * Holds the views that received a click listener, so unbind can remove each listener. Views
   * bound without a listener are not kept here.
   */
  private View imvBackView;
  private View payNowView;
  private View wxPayView;
  private View jdPayView;
  private View ylPayView;
  private View addressAllView;

  /**
   * Bindings run in layout order. findRequiredView and castView throw if an id is absent from
   * source or the view is not of the expected class, and the quoted description names the field in
   * that error.
   */
  @UiThread
  public SingleCoursePayActivity_ViewBinding(SingleCoursePayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // Each clickable view calls the same target.onViewClicked, so the activity must tell the views
    // apart by id. DebouncingOnClickListener drops rapid repeat clicks, so a double tap on pay_now
    // results in one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no listener use the one-step findRequiredViewAsType lookup plus
    // cast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dskShareImg = Utils.findRequiredViewAsType(source, R.id.dsk_share_img, "field 'dskShareImg'", ImageView.class);
    target.albumImg = Utils.findRequiredViewAsType(source, R.id.album_img, "field 'albumImg'", ImageView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.lowPrice = Utils.findRequiredViewAsType(source, R.id.low_price, "field 'lowPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AutoFrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.nextImg = Utils.findRequiredViewAsType(source, R.id.next_img, "field 'nextImg'", ImageView.class);
    target.payOldPrice = Utils.findRequiredViewAsType(source, R.id.pay_old_price, "field 'payOldPrice'", TextView.class);
    target.payNowPrice = Utils.findRequiredViewAsType(source, R.id.pay_now_price, "field 'payNowPrice'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", AutoLinearLayout.class);
    target.payBottomNowPrice = Utils.findRequiredViewAsType(source, R.id.pay_bottom_now_price, "field 'payBottomNowPrice'", TextView.class);
    target.courseInfo = Utils.findRequiredViewAsType(source, R.id.course_info, "field 'courseInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'onViewClicked'");
    target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", TextView.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'goodsContent'", HtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
    target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", AutoLinearLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jd_pay, "field 'jdPay' and method 'onViewClicked'");
    target.jdPay = Utils.castView(view, R.id.jd_pay, "field 'jdPay'", AutoLinearLayout.class);
    jdPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ylykPay is bound as a field only, unlike ylPay below; taps on it never reach onViewClicked.
    target.ylykPay = Utils.findRequiredViewAsType(source, R.id.ylyk_pay, "field 'ylykPay'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.yl_pay, "field 'ylPay' and method 'onViewClicked'");
    target.ylPay = Utils.castView(view, R.id.yl_pay, "field 'ylPay'", AutoLinearLayout.class);
    ylPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // addressNull and addressContent are looked up separately from their container addressAll, and
    // only addressAll receives clicks.
    target.addressNull = Utils.findRequiredViewAsType(source, R.id.address_null, "field 'addressNull'", AutoLinearLayout.class);
    target.addressContent = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'addressContent'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_all, "field 'addressAll' and method 'onViewClicked'");
    target.addressAll = Utils.castView(view, R.id.address_all, "field 'addressAll'", AutoLinearLayout.class);
    addressAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity's view references so the activity does not hold views after its layout
   * is gone, then detaches every listener the constructor installed.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingleCoursePayActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of doing a partial
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.imvBack = null;
    target.tvTitle = null;
    target.dskShareImg = null;
    target.albumImg = null;
    target.albumName = null;
    target.nowPrice = null;
    target.lowPrice = null;
    target.oldPrice = null;
    target.content = null;
    target.name = null;
    target.telephone = null;
    target.address = null;
    target.nextImg = null;
    target.payOldPrice = null;
    target.payNowPrice = null;
    target.radioGroup = null;
    target.payBottomNowPrice = null;
    target.courseInfo = null;
    target.payNow = null;
    target.goodsContent = null;
    target.wxPay = null;
    target.jdPay = null;
    target.ylykPay = null;
    target.ylPay = null;
    target.addressNull = null;
    target.addressContent = null;
    target.addressAll = null;

    // The listeners capture target, so a view that outlives this binding would otherwise still
    // call into the activity.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    jdPayView.setOnClickListener(null);
    jdPayView = null;
    ylPayView.setOnClickListener(null);
    ylPayView = null;
    addressAllView.setOnClickListener(null);
    addressAllView = null;
  }
}
