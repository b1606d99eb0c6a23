/*
 * Connects the views of a RadioFreeFMPlayerActivity layout to that activity's fields and later
 * disconnects them. The constructor looks up each view by its resource id under the given root and
 * assigns it to the matching field. unbind clears the stored target and then sets every one of
 * those fields back to null. Both are meant for the UI thread, and unbind can succeed only once
 * per binding.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

/**
 * Implements Unbinder, so its owner holds one handle that releases every bound view at once.
 */
public class RadioFreeFMPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private RadioFreeFMPlayerActivity target;

  /**
   * Each lookup below throws if the id is absent from source or, for the typed calls, if the view
   * is not of the given class; the quoted field name goes into that error message.
   */
  @UiThread
  public RadioFreeFMPlayerActivity_ViewBinding(RadioFreeFMPlayerActivity target, View source) {
    this.target = target;

    // layoutNoNetwork is bound as a plain View with no class check, so any view type under that id
    // is accepted.
    target.layoutNoNetwork = Utils.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNetwork'");
    target.btnRefreshNetwork = Utils.findRequiredViewAsType(source, R.id.btn_refresh_network, "field 'btnRefreshNetwork'", Button.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.ivFreeFmPlayerBack = Utils.findRequiredViewAsType(source, R.id.iv_free_fm_player_back, "field 'ivFreeFmPlayerBack'", ImageView.class);
    target.ivFreeFmShare = Utils.findRequiredViewAsType(source, R.id.iv_free_fm_share, "field 'ivFreeFmShare'", ImageView.class);
    target.ivUserHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_user_headimg, "field 'ivUserHeadimg'", ImageView.class);
    target.tvFreeFmTitle = Utils.findRequiredViewAsType(source, R.id.tv_free_fm_title, "field 'tvFreeFmTitle'", TextView.class);
    target.tvFreeFmContent = Utils.findRequiredViewAsType(source, R.id.tv_free_fm_content, "field 'tvFreeFmContent'", TextView.class);
    target.tvRadioFreeFmTag = Utils.findRequiredViewAsType(source, R.id.tv_radio_free_fm_tag, "field 'tvRadioFreeFmTag'", TextView.class);
    target.ivFreeFmContent = Utils.findRequiredViewAsType(source, R.id.iv_free_fm_content, "field 'ivFreeFmContent'", ImageView.class);
    target.ivFreeFmImage = Utils.findRequiredViewAsType(source, R.id.iv_free_fm_image, "field 'ivFreeFmImage'", ImageView.class);
    target.remainTime = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTime'", TextView.class);
    // The seek bar and the time labels and play controls around it are all class-checked, so
    // changing one of their widget types in the layout fails here at runtime.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    target.playLast = Utils.findRequiredViewAsType(source, R.id.play_last, "field 'playLast'", ImageView.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", ImageView.class);
    target.playNext = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'playNext'", ImageView.class);
    target.ivFreeFmManuscript = Utils.findRequiredViewAsType(source, R.id.iv_free_fm_manuscript, "field 'ivFreeFmManuscript'", ImageView.class);
    target.ivFreeSubscription = Utils.findRequiredViewAsType(source, R.id.iv_free_subscription, "field 'ivFreeSubscription'", ImageView.class);
    // The container classes are checked too, so swapping RelativeLayout or LinearLayout for
    // another layout type in the XML breaks this binding.
    target.rlFreeFmProgram = Utils.findRequiredViewAsType(source, R.id.rl_free_fm_program, "field 'rlFreeFmProgram'", RelativeLayout.class);
    target.llayRadioFmShare = Utils.findRequiredViewAsType(source, R.id.llay_radio_fm_share, "field 'llayRadioFmShare'", LinearLayout.class);
    target.ivRadioFmShareCover = Utils.findRequiredViewAsType(source, R.id.iv_radio_fm_share_cover, "field 'ivRadioFmShareCover'", ImageView.class);
    target.tvRadioFmShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_radio_fm_share_title, "field 'tvRadioFmShareTitle'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing the field so the lines below can still reach the activity.
    RadioFreeFMPlayerActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.layoutNoNetwork = null;
    target.btnRefreshNetwork = null;
    target.bgImg = null;
    target.ivFreeFmPlayerBack = null;
    target.ivFreeFmShare = null;
    target.ivUserHeadimg = null;
    target.tvFreeFmTitle = null;
    target.tvFreeFmContent = null;
    target.tvRadioFreeFmTag = null;
    target.ivFreeFmContent = null;
    target.ivFreeFmImage = null;
    target.remainTime = null;
    target.seekbar = null;
    target.nowTime = null;
    target.playLast = null;
    target.pause = null;
    target.playNext = null;
    target.ivFreeFmManuscript = null;
    target.ivFreeSubscription = null;
    target.rlFreeFmProgram = null;
    target.llayRadioFmShare = null;
    target.ivRadioFmShareCover = null;
    target.tvRadioFmShareTitle = null;
  }
}
