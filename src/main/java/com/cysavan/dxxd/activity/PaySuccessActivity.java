/*
 * Shows the purchase summary after payment, reading bindMobilephone, goodId and payWay from the
 * bundle that PayListActivity passes. Its exit paths post EventBus strings: the refresh-rights and
 * enter-desk messages make the registered PayListActivity finish as well. A desk-refresh message
 * is posted on every bound click and on back. The add-teacher option copies a WeChat id to the
 * clipboard and offers to open WeChat.
 */
package com.cysavan.dxxd.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends YLBaseActivity implements ScreenAutoTracker{

  /**
   * Uses the same extra key, "bundle", that initContext reads back.
   */
  public static void start(Context context, Bundle bundle) {
    Intent intent = new Intent(context, PaySuccessActivity.class);
    intent.putExtra("bundle", bundle);
    context.startActivity(intent);
  }

  ImmersionBar immersionBar;
  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.pay_success)
  ImageView paySuccess;
  @BindView(R.id.pay_success_text)
  TextView paySuccessText;
  @BindView(R.id.buy_name)
  TextView buyName;
  @BindView(R.id.buy_way)
  TextView buyWay;
  @BindView(R.id.buy_welfare)
  TextView buyWelfare;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.go_home)
  TextView goHome;
  @BindView(R.id.add_teacher)
  TextView addTeacher;
  @BindView(R.id.add_teacher_wechat)
  TextView addTeacherWechat;
  /**
   * True when PayListActivity found no usable phone number for the user; initData only resets it
   * to false.
   */
  private boolean bindMobilephone = false;

  @Override
  public void bindView(Object view) {
    initView((View) view);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_paysuccess;
  }

  public void initView(View view) {
    ButterKnife.bind(this);
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, 0.3f);
    immersionBar.init();
  }

  @Override
  public void initContext(Context context) {
    Intent intent = getIntent();
    // There is no null check, so a launch without the bundle throws here; launches should go
    // through start.
    Bundle bundle = intent.getBundleExtra("bundle");
    bindMobilephone = bundle.getBoolean("bindMobilephone");
    int goodId = bundle.getInt("goodId");
    String payWay = bundle.getString("payWay");
    buyWay.setText(payWay);
    // Ids 42 and 43 share the month-card label, and an unlisted id leaves the layout's text.
    switch (goodId) {
      case 4:
        buyName.setText("终身卡");
        break;
      case 42:
      case 43:
        buyName.setText("月卡");
        break;
      case 44:
        buyName.setText("年卡");
        break;
    }
  }

  @Override
  public void initData() {
    if (bindMobilephone) {
      bindMobilephone = false;
    }
  }


  @Override
  public void release() {

  }


  /**
   * The desk refresh is posted before the switch, so each of the three bound clicks triggers it.
   * add_teacher is bound to a field but is not in this list.
   */
  @OnClick({R.id.back_img, R.id.go_home, R.id.add_teacher_wechat})
  public void onViewClicked(View view) {
    //更新书桌
    EventBus.getDefault().post("书桌刷新");
    switch (view.getId()) {
      case R.id.back_img:
        // Goes through finishWithRefresh so that PayListActivity, which finishes on the
        // refresh-rights message, closes too.
        finishWithRefresh();
        break;
      case R.id.go_home:
        //        数据采集
        try {
          JSONObject data = new JSONObject();
          data.put("buttonName", "进入书桌");
          AnalyticsUtils.track("buttonClick", data);
        } catch (Exception pE) {
        }
        // PayListActivity also finishes on this message, so both screens close.
        EventBus.getDefault().post("进入书桌");
        finish();
        break;
      case R.id.add_teacher_wechat:
              // The number is copied first and then shown in a dialog that back presses and
              // outside taps cannot dismiss, only its two buttons.
              String wechatNumber = YLApp.getIndexUserInfo().getXdy_wechat();
              ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
              cmb.setText(wechatNumber);
              AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
              alertDialog.setMessage("微信号"+wechatNumber+"已复制到粘贴板，请到微信添加朋友页面粘贴并搜索");
              // 指定下方按钮的显示内容和点击事件的处理
              alertDialog.setNegativeButton("打开微信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  IWXAPI iwxapi = ((YLApp) getApplication()).getWxApi();
                  // When getWxApi returns null, a toast is shown instead of opening WeChat.
                  if (iwxapi != null){
                    iwxapi.openWXApp();
                  }else {
                    Toast.makeText(PaySuccessActivity.this, "微信需要注册APP_ID", Toast.LENGTH_SHORT).show();
                  }
                }
              });
              alertDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              });
              AlertDialog dialog = alertDialog.create();
              // The dialog was just created and is not yet showing, so this check passes at this
              // point.
              if (!dialog.isShowing()) {
                //确保点击不是消失
                dialog.setCancelable(false);
                //显示弹框
                dialog.show();
              }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    //更新书桌
    EventBus.getDefault().post("书桌刷新");
    finishWithRefresh();
    super.onBackPressed();
  }


  /**
   * Posting before finish lets PayListActivity close in the same step as this screen.
   */
  private void finishWithRefresh() {
    EventBus.getDefault().post("刷新权益");
    finish();
  }
  /*
 * 实现神策后台的AppViewScreenUrl函数
 */
  @Override
  public String getScreenUrl() {

    return null;
  }

  /*
   * 实现AppViewScreen事件的自定义属性
   */
  @Override
  public JSONObject getTrackProperties() throws JSONException {
    // Names this page in the properties of the screen-view analytics event.
    return AnalyticsUtils.buildPageProperties("支付成功页");
  }

}
