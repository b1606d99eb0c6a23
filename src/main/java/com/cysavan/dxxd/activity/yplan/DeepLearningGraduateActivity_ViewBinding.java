/*
 * Binds the graduation screen's fields to views in its layout and clears them again. The
 * constructor looks up thirteen views by id under source and stores each on the activity,
 * including the ScrollView and the three text views used for the shared image. unbind nulls the
 * same thirteen fields. Construction must come before unbind, which may run only once.
 */
package com.cysavan.dxxd.activity.yplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class DeepLearningGraduateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were released.
   */
  private DeepLearningGraduateActivity target;

  @UiThread
  public DeepLearningGraduateActivity_ViewBinding(DeepLearningGraduateActivity target, View source) {
    this.target = target;

    // Only the offline panel is fetched as a plain View, without a type check.
    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    target.ivGraduateBack = Utils.findRequiredViewAsType(source, R.id.iv_graduate_back, "field 'ivGraduateBack'", ImageView.class);
    target.tvGraduteName = Utils.findRequiredViewAsType(source, R.id.tv_gradute_name, "field 'tvGraduteName'", TextView.class);
    target.tvGraduteContent = Utils.findRequiredViewAsType(source, R.id.tv_gradute_content, "field 'tvGraduteContent'", TextView.class);
    target.tvGraduteReplyName = Utils.findRequiredViewAsType(source, R.id.tv_gradute_reply_name, "field 'tvGraduteReplyName'", TextView.class);
    target.llayGraduateShareMoments = Utils.findRequiredViewAsType(source, R.id.llay_graduate_share_moments, "field 'llayGraduateShareMoments'", LinearLayout.class);
    target.llayGraduateShareWechat = Utils.findRequiredViewAsType(source, R.id.llay_graduate_share_wechat, "field 'llayGraduateShareWechat'", LinearLayout.class);
    target.llayGraduateShareSina = Utils.findRequiredViewAsType(source, R.id.llay_graduate_share_sina, "field 'llayGraduateShareSina'", LinearLayout.class);
    target.scrollViewGraduateShare = Utils.findRequiredViewAsType(source, R.id.scrollView_graduate_share, "field 'scrollViewGraduateShare'", ScrollView.class);
    target.tvGraduteNameShare = Utils.findRequiredViewAsType(source, R.id.tv_gradute_name_share, "field 'tvGraduteNameShare'", TextView.class);
    target.tvGraduteContentShare = Utils.findRequiredViewAsType(source, R.id.tv_gradute_content_share, "field 'tvGraduteContentShare'", TextView.class);
    target.tvGraduteReplyNameShare = Utils.findRequiredViewAsType(source, R.id.tv_gradute_reply_name_share, "field 'tvGraduteReplyNameShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepLearningGraduateActivity target = this.target;
    // A repeat call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor must also be nulled here, or the activity keeps that
    // view referenced after unbinding.
    target.layoutNoNetwork = null;
    target.btnRefreshNetwork = null;
    target.ivGraduateBack = null;
    target.tvGraduteName = null;
    target.tvGraduteContent = null;
    target.tvGraduteReplyName = null;
    target.llayGraduateShareMoments = null;
    target.llayGraduateShareWechat = null;
    target.llayGraduateShareSina = null;
    target.scrollViewGraduateShare = null;
    target.tvGraduteNameShare = null;
    target.tvGraduteContentShare = null;
    target.tvGraduteReplyNameShare = null;
  }
}
