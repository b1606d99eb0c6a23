/*
 * Finds the views of an inflated MeFragment layout, stores them in the fragment's fields, and
 * sends clicks on twenty of them to the fragment's single onViewClicked method. For each clickable
 * view, the constructor looks it up under the given root, checks its type, stores it on the
 * target, keeps it in a private field and attaches a debouncing listener that forwards to the
 * target. unbind reverses this: it clears the target's fields and detaches every listener. Each
 * binding can be unbound only once. Every lookup is required, so the layout must already contain
 * all these ids when the binding is built on the UI thread.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value means this binding has
   * already been released.
   */
  private MeFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so unbind can remove their
   * listeners, including the two learn rows that have no fragment field at all.
   */
  private View rlMyTipsView;
  private View rlMedalView;
  private View rlMyRecordView;
  private View rlMyDownloadView;
  private View rlMyLikedView;
  private View rlMyMoneyView;
  private View rlMyVipView;
  private View rlMyLearnManagerView;
  private View rlSettingView;
  private View llFransCareView;
  private View imvHeadView;
  private View imvAudioView;
  private View meMailView;
  private View loginView;
  private View topBuyView;
  private View smallBuyView;
  private View rlMyPurchaseView;
  private View rlMedalTotalView;
  private View rlLearnTotalView;
  private View rlLearnDayView;

  /**
   * Any missing id or wrong view type makes the Utils helpers throw IllegalStateException partway
   * through, leaving the earlier fields of target already filled.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so the same found instance is
    // cast into the fragment field and also kept for listener removal.
    View view;
    // The description string only goes into the error message; it names both the field and the
    // method, so a layout without rl_my_tips reports what depended on it.
    view = Utils.findRequiredView(source, R.id.rl_my_tips, "field 'rl_my_tips' and method 'onViewClicked'");
    target.rl_my_tips = Utils.castView(view, R.id.rl_my_tips, "field 'rl_my_tips'", RelativeLayout.class);
    rlMyTipsView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a fast double tap reaches onViewClicked once; the anonymous
    // class captures the final target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the clicked view itself, which is the only thing that tells apart the
        // rows sharing this one method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_medal, "field 'rl_medal' and method 'onViewClicked'");
    target.rl_medal = Utils.castView(view, R.id.rl_medal, "field 'rl_medal'", LinearLayout.class);
    rlMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_record, "field 'rl_my_record' and method 'onViewClicked'");
    target.rl_my_record = Utils.castView(view, R.id.rl_my_record, "field 'rl_my_record'", RelativeLayout.class);
    rlMyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_download, "field 'rl_my_download' and method 'onViewClicked'");
    target.rl_my_download = Utils.castView(view, R.id.rl_my_download, "field 'rl_my_download'", RelativeLayout.class);
    rlMyDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_liked, "field 'rl_my_liked' and method 'onViewClicked'");
    target.rl_my_liked = Utils.castView(view, R.id.rl_my_liked, "field 'rl_my_liked'", RelativeLayout.class);
    rlMyLikedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_money, "field 'rl_my_money' and method 'onViewClicked'");
    target.rl_my_money = Utils.castView(view, R.id.rl_my_money, "field 'rl_my_money'", RelativeLayout.class);
    rlMyMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_vip, "field 'rl_my_vip' and method 'onViewClicked'");
    target.rl_my_vip = Utils.castView(view, R.id.rl_my_vip, "field 'rl_my_vip'", RelativeLayout.class);
    rlMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_learn_manager, "field 'rl_my_learn_manager' and method 'onViewClicked'");
    target.rl_my_learn_manager = Utils.castView(view, R.id.rl_my_learn_manager, "field 'rl_my_learn_manager'", RelativeLayout.class);
    rlMyLearnManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onViewClicked'");
    target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and type-checked in one call and kept only in the fragment,
    // since they carry no listener that would need undoing.
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title_alpha = Utils.findRequiredViewAsType(source, R.id.title_alpha, "field 'title_alpha'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_frans_num = Utils.findRequiredViewAsType(source, R.id.tv_frans_num, "field 'tv_frans_num'", TextView.class);
    target.tv_care_num = Utils.findRequiredViewAsType(source, R.id.tv_care_num, "field 'tv_care_num'", TextView.class);
    target.tv_learn_day = Utils.findRequiredViewAsType(source, R.id.tv_learn_day, "field 'tv_learn_day'", TextView.class);
    target.tv_learn_total = Utils.findRequiredViewAsType(source, R.id.tv_learn_total, "field 'tv_learn_total'", TextView.class);
    target.tv_my_learn_manager = Utils.findRequiredViewAsType(source, R.id.tv_my_learn_manager, "field 'tv_my_learn_manager'", TextView.class);
    // The same find, cast, store and listen sequence as the rows above; the private field name is
    // derived from the id, not from the fragment field.
    view = Utils.findRequiredView(source, R.id.ll_frans_care, "field 'll_frans_care' and method 'onViewClicked'");
    target.ll_frans_care = Utils.castView(view, R.id.ll_frans_care, "field 'll_frans_care'", LinearLayout.class);
    llFransCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_head, "field 'imv_head' and method 'onViewClicked'");
    target.imv_head = Utils.castView(view, R.id.imv_head, "field 'imv_head'", ImageView.class);
    imvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_audio, "field 'imv_audio' and method 'onViewClicked'");
    target.imv_audio = Utils.castView(view, R.id.imv_audio, "field 'imv_audio'", ImageView.class);
    imvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_mail, "field 'me_mail' and method 'onViewClicked'");
    target.me_mail = Utils.castView(view, R.id.me_mail, "field 'me_mail'", ImageView.class);
    meMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as loginView rather than a name matching the id; unbind clears it under that name.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_my_money = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tv_my_money'", TextView.class);
    target.icon_message_red = Utils.findRequiredViewAsType(source, R.id.icon_message_red, "field 'icon_message_red'", ImageView.class);
    // Field and id names differ here (hourText for R.id.hour, likewise minText and secondsText),
    // and the message quotes the field name, so a missing hour view is reported as field
    // 'hourText'.
    target.hourText = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourText'", TextView.class);
    target.minText = Utils.findRequiredViewAsType(source, R.id.min, "field 'minText'", TextView.class);
    target.secondsText = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'secondsText'", TextView.class);
    // castView checks against AutoFrameLayout, so if the layout used a plain FrameLayout for
    // topBuy, binding would fail here with IllegalStateException.
    view = Utils.findRequiredView(source, R.id.topBuy, "field 'topBuy' and method 'onViewClicked'");
    target.topBuy = Utils.castView(view, R.id.topBuy, "field 'topBuy'", AutoFrameLayout.class);
    topBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allMTime = Utils.findRequiredViewAsType(source, R.id.allMTime, "field 'allMTime'", LinearLayout.class);
    target.closeTime = Utils.findRequiredViewAsType(source, R.id.closeTime, "field 'closeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.smallBuy, "field 'smallBuy' and method 'onViewClicked'");
    target.smallBuy = Utils.castView(view, R.id.smallBuy, "field 'smallBuy'", TextView.class);
    smallBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id uses underscores but the fragment field is camel case; the message and the cast both
    // name rlMyPurchase.
    view = Utils.findRequiredView(source, R.id.rl_my_purchase, "field 'rlMyPurchase' and method 'onViewClicked'");
    target.rlMyPurchase = Utils.castView(view, R.id.rl_my_purchase, "field 'rlMyPurchase'", RelativeLayout.class);
    rlMyPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMedalTotal is only displayed; its surrounding rlMedalTotal row below is the part that
    // takes clicks.
    target.tvMedalTotal = Utils.findRequiredViewAsType(source, R.id.tv_medal_total, "field 'tvMedalTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_medal_total, "field 'rlMedalTotal' and method 'onViewClicked'");
    target.rlMedalTotal = Utils.castView(view, R.id.rl_medal_total, "field 'rlMedalTotal'", RelativeLayout.class);
    rlMedalTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // There is no fragment field for this row: the message names only the method, the view is kept
    // just in rlLearnTotalView for unbind, and the fragment sees it only as the argument to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_learn_total, "method 'onViewClicked'");
    rlLearnTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound the same way as rl_learn_total: listener only, no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_learn_day, "method 'onViewClicked'");
    rlLearnDayView = view;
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
    MeFragment target = this.target;
    // Checking before nulling makes unbind single-use; a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so this binding drops its reference to the fragment first.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment object
    // lives on; code in MeFragment that reads these fields after unbind gets null unless it sets
    // them again.
    target.rl_my_tips = null;
    target.rl_medal = null;
    target.rl_my_record = null;
    target.rl_my_download = null;
    target.rl_my_liked = null;
    target.rl_my_money = null;
    target.rl_my_vip = null;
    target.rl_my_learn_manager = null;
    target.rl_setting = null;
    target.collapsing_toolbar = null;
    target.appbar = null;
    target.toolbar = null;
    target.title_alpha = null;
    target.tv_nickname = null;
    target.tv_frans_num = null;
    target.tv_care_num = null;
    target.tv_learn_day = null;
    target.tv_learn_total = null;
    target.tv_my_learn_manager = null;
    target.ll_frans_care = null;
    target.imv_head = null;
    target.imv_audio = null;
    target.me_mail = null;
    target.tv_login = null;
    target.tv_intro = null;
    target.tv_my_money = null;
    target.icon_message_red = null;
    target.hourText = null;
    target.minText = null;
    target.secondsText = null;
    target.topBuy = null;
    target.allMTime = null;
    target.closeTime = null;
    target.smallBuy = null;
    target.rlMyPurchase = null;
    target.tvMedalTotal = null;
    target.rlMedalTotal = null;

    // Each anonymous listener holds the fragment, so it is removed before the reference is
    // dropped; otherwise a view that outlives the binding could still call onViewClicked on an
    // unbound fragment. The constructor set each of these, so none is null here.
    rlMyTipsView.setOnClickListener(null);
    rlMyTipsView = null;
    rlMedalView.setOnClickListener(null);
    rlMedalView = null;
    rlMyRecordView.setOnClickListener(null);
    rlMyRecordView = null;
    rlMyDownloadView.setOnClickListener(null);
    rlMyDownloadView = null;
    rlMyLikedView.setOnClickListener(null);
    rlMyLikedView = null;
    rlMyMoneyView.setOnClickListener(null);
    rlMyMoneyView = null;
    rlMyVipView.setOnClickListener(null);
    rlMyVipView = null;
    rlMyLearnManagerView.setOnClickListener(null);
    rlMyLearnManagerView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    llFransCareView.setOnClickListener(null);
    llFransCareView = null;
    imvHeadView.setOnClickListener(null);
    imvHeadView = null;
    imvAudioView.setOnClickListener(null);
    imvAudioView = null;
    meMailView.setOnClickListener(null);
    meMailView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    topBuyView.setOnClickListener(null);
    topBuyView = null;
    smallBuyView.setOnClickListener(null);
    smallBuyView = null;
    rlMyPurchaseView.setOnClickListener(null);
    rlMyPurchaseView = null;
    rlMedalTotalView.setOnClickListener(null);
    rlMedalTotalView = null;
    rlLearnTotalView.setOnClickListener(null);
    rlLearnTotalView = null;
    rlLearnDayView.setOnClickListener(null);
    rlLearnDayView = null;
  }
}
