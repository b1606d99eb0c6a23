/*
 * Shows the checkout screen for one membership product, chosen by the goodId int in the launch
 * bundle, and drives the order and payment flow. initContext fills the price, the label and the
 * analytics fields from goodId. For ids 43 and 44 it also asks AlbumOrderModel for the goods
 * record, which comes back in setPresenter as what 2 and is kept in goodsInfo. Tapping pay sends
 * goodsInfo to createOrder: what 0 returns an OrderBean whose package fields become a WeChat
 * PayReq, and what 1 carries a failure. Later steps arrive as EventBus string messages in
 * onMessageEvent, so the activity stays registered from initContext until release.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.HttpException;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.purchase.AlbumOrderModel;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.bean.OrderBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends YLBaseActivity implements UserCallbacks.AddressCallback,
    UserCallbacks.EmptyCallback2, MvpView, ScreenAutoTracker{


  /**
   * Loads the user's address list and reports back through showAddresses, because this activity is
   * passed in as its callback.
   */
  private UserDataRepository addressPresenter;
  private String addressId;
  /**
   * Creates orders and loads goods records, answering through setPresenter with the MvpMessage
   * built from this activity.
   */
  private AlbumOrderModel orderPresenter;
  /**
   * Payment-method code read when the payment-success message arrives: 0, 1 and 2 each pick a
   * label for the success screen, and the starting 999 picks none.
   */
  private int payWay = 999;

  /**
   * Wraps the caller's bundle under the key "bundle", which initContext reads back; the bundle
   * should carry goodId.
   */
  public static void start(Context context, Bundle bundle) {
    Intent intent = new Intent(context, PayListActivity.class);
    intent.putExtra("bundle", bundle);
    context.startActivity(intent);
  }


  ImmersionBar immersionBar;
  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.address_content)
  TextView addressContent;
  @BindView(R.id.address_introduce)
  TextView addressIntroduce;
  @BindView(R.id.address_name)
  TextView addressName;
  @BindView(R.id.address_tel)
  TextView addressTel;
  @BindView(R.id.pay_wechat)
  RadioButton payWechat;
  @BindView(R.id.pay_jd)
  RadioButton payJd;
  @BindView(R.id.pay_yl)
  RadioButton payYl;
  @BindView(R.id.pay)
  TextView pay;
  @BindView(R.id.text_price)
  TextView textPrice;
  @BindView(R.id.text_content)
  TextView textContent;
  @BindView(R.id.radioGroup)
  RadioGroup radioGroup;
  @BindView(R.id.address)
  RelativeLayout address;
  /**
   * Copy of the last non-null list from showAddresses; its size decides whether tapping the
   * address row opens the list screen or the add screen.
   */
  List<AddressBean> addresses = new ArrayList<>();
  /**
   * Stays null until a what 2 reply arrives, and only ids 43 and 44 request one.
   */
  GoodsInfoNewBean goodsInfo;

  /**
   * Price and member-type properties set in initContext, later extended with contentLocation and
   * sent with the purchase-success analytics event.
   */
  private JSONObject trackParams = new JSONObject();
  /**
   * Defaults to 4, the same value used when the bundle has no goodId.
   */
  private int goodId = 4;

  @Override
  public int getLayoutId() {
    return R.layout.activity_paylist;
  }

  public void initView(View view) {
    ButterKnife.bind(this);
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, 0.3f);
    immersionBar.init();
    orderPresenter = new AlbumOrderModel();
  }

  @Override
  public void initContext(Context context) {
    // Registration must come before any payment result is posted; release undoes it.
    EventBus.getDefault().register(this);
    addressPresenter = new UserDataRepository(this, this);

    // Any exception is swallowed here, such as a null bundle or a JSONException. With a null
    // bundle, goodId stays 4 and the views keep their layout values.
    try {
      Bundle bundle = getIntent().getBundleExtra("bundle");
      goodId = bundle.getInt("goodId", 4);
      // Only ids 4, 42, 43 and 44 are handled. Any other id leaves the price, the text and the
      // address row as the layout has them, and only id 4 shows the address row.
      switch (goodId) {
        case 4:
          address.setVisibility(View.VISIBLE);
          textPrice.setText("¥5990");
          textContent.setText("终身卡 | 有效期终身");
          trackParams.put("vipPrice", 5990);
          trackParams.put("userType", "终身会员");
          break;
        case 42:
          address.setVisibility(View.GONE);
          textPrice.setText("¥99");
          textContent.setText("月卡 | 有效期一个月");
          trackParams.put("vipPrice", 99);
          trackParams.put("userType", "月会员");
          break;
        case 43:
          address.setVisibility(View.GONE);
          textPrice.setText("¥" + 299);
          textContent.setText("月卡 | 有效期一个月");
          trackParams.put("vipPrice", 299);
          trackParams.put("userType", "月会员");
          //月
          orderPresenter.loadGoodsInfo(MvpMessage.obtain(this), "GS_20180921175104");
          break;
        case 44:
          address.setVisibility(View.GONE);
          textPrice.setText("¥" + 2390);
          textContent.setText("年卡 | 有效期一年");
          trackParams.put("vipPrice", 2390);
          trackParams.put("userType", "年会员");
          //年
          orderPresenter.loadGoodsInfo(MvpMessage.obtain(this), "GS_20180921113710");
          break;
      }
    } catch (Exception pE) {
    }
  }

  @Override
  public void initData() {
    //获取默认地址，没有就显示新增地址
    addressPresenter.loadAddressList("");
  }

  @Override
  public void release() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread so the handlers can touch views and start activities; strings that
   * match no case are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(String msg) {
    switch (msg) {
      case "支付成功":
        EventBus.getDefault().post(new Event(8449));
        String mobilephone = YLApp.getUserInfo().getMobilephone();
        Bundle bundle = new Bundle();
        // bind ends up true when the user has no usable phone number, because a null, empty,
        // "null" or "false" value all count as missing. The success screen then receives true for
        // bindMobilephone.
        boolean bind = true;
        if (mobilephone != null && !mobilephone.equals("") && !mobilephone.equals("null") && !mobilephone
            .equals("false")) {
          bind = false;
        }
        try {
          // Added before tracking so the success event records where the purchase was made, along
          // with the price and member type from initContext.
          trackParams.put("contentLocation", "APP");
          AnalyticsUtils.track("buySucceed", trackParams);
        } catch (JSONException e1) {
          e1.printStackTrace();
        }
        bundle.putBoolean("bindMobilephone", bind);
        bundle.putInt("goodId", goodId);

        // With payWay at 999, or any code outside 0 to 2, no success screen is started.
        switch (payWay) {
          case 0:
            bundle.putString("payWay", "微信支付");
            PaySuccessActivity.start(this, bundle);
            break;
          case 1:
            bundle.putString("payWay", "京东支付");
            PaySuccessActivity.start(this, bundle);
            break;

          case 2:
            bundle.putString("payWay", "分期支付");
            PaySuccessActivity.start(this, bundle);
            break;
        }

        break;
      // PaySuccessActivity posts both this message and the enter-desk one, so leaving that screen
      // also closes this checkout.
      case "刷新权益":
        finish();
        break;
      case "更新地址":
        // Reloads the list after another screen reports an address change, which refreshes the
        // default address shown.
        addressPresenter.loadAddressList("");
        break;
      case "进入书桌":
        finish();
        break;
    }

  }


  @OnClick({R.id.back_img, R.id.pay, R.id.address})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.address:
        // If addresses exist, the list screen opens; with an empty list the add screen opens
        // directly.
        if (addresses.size() > 0) {
          AddressActivity.start(this, null);
        } else {
          AddAddressActivity.start(this, null);
        }
        break;
      case R.id.pay:
        //创建订单
        payWay = 0;
        orderPresenter.createOrder(MvpMessage.obtain(this), goodsInfo, "", "wx_pay");
        break;
    }
  }


  @Override
  public void bindView(Object view) {
    initView((View) view);
  }

  @Override
  public void showAddresses(List<AddressBean> addresses, boolean hasData) {
    if (addresses == null) {
      return;
    }
    this.addresses.clear();
    this.addresses.addAll(addresses);
    if (addresses.size() > 0) {
      for (AddressBean addressBean : addresses) {
        if ("1".equals(addressBean.getIs_defaultX())) {
          showAddress(addressBean);
          return;
        }
      }
    } else {
      addressContent.setText("新增收货地址");
      addressIntroduce.setVisibility(View.VISIBLE);
      addressTel.setVisibility(View.GONE);
      addressName.setVisibility(View.GONE);
    }
  }

  /**
   * Fills the address row from one entry, joining the city and street text, and records the
   * entry's id in addressId.
   */
  private void showAddress(AddressBean addressBean) {
    String address = addressBean.getCityX();
    String mobilephone = addressBean.getMobilephone();
    addressBean.getUser_idX();
    String recipients = addressBean.getRecipients();
    String address2 = addressBean.getAddress();
    this.addressId = addressBean.getId();
    addressContent.setText(address + address2);
    addressIntroduce.setVisibility(View.GONE);
    addressTel.setText(mobilephone);
    addressTel.setVisibility(View.VISIBLE);
    addressName.setText(recipients);
    addressName.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNetError(String errorMsg) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 200) {
      if (resultCode == 201) {
        addressPresenter.loadAddressList("");
      } else if (resultCode == 202) {
        AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
        showAddress(addressBean);
      }
    }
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
    return AnalyticsUtils.buildPageProperties("支付主页");
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void setPresenter(MvpMessage pMessage) {
    switch (pMessage.what) {
      case 0:
        // A what 0 message carrying any other object type is dropped without a toast.
        if (pMessage.obj instanceof OrderBean) {
          Toast.makeText(this, "创建订单成功", Toast.LENGTH_SHORT).show();
          if ("jd_pay".equals(payWay)) {
            //跳转京东支付的webview
            OrderBean.PackageBean packageBean = ((OrderBean) pMessage.obj).getPackageX();
            Bundle bundle = new Bundle();
            bundle.putSerializable("package", packageBean);
            JDPayWebActivity.start(this, bundle);

          } else {
            //调用微信
            OrderBean.PackageBean packageBean = ((OrderBean) pMessage.obj).getPackageX();
            // Copies the server-prepared package fields into the WeChat request; packageValue is
            // the fixed "Sign=WXPay" value that the WeChat SDK uses for app payments, and the
            // timestamp is turned into a string by concatenation.
            PayReq req = new PayReq();
            req.appId = packageBean.getAppid();  // 公众号ID
            req.partnerId = packageBean.getPartnerid();              // 商户号
            req.prepayId = packageBean.getPrepayid();          // 预支付交易会话ID
            req.nonceStr = packageBean.getNoncestr();               // 随机字符串
            req.timeStamp = packageBean.getTimestamp() + "";                  // 时间戳
            req.packageValue = "Sign=WXPay";
            req.sign = packageBean.getSign();
            req.extData = "app data";
            ((YLApp) getApplication()).getWxApi().sendReq(req);
          }

        }
        break;
      case 1:
        // Only an HttpException is read for an error body. Any other failure object gets the generic message.
        if (pMessage.obj instanceof HttpException) {
          ResponseBody body = ((HttpException) pMessage.obj).response().errorBody();
          try {
            String s = body.string();
            JSONObject jsonObject = new JSONObject(s);
            // A 401 errcode shows the server's own errmsg, and any other code shows the generic
            // failure text. If reading the body or parsing the JSON fails, the error is only
            // printed and no toast appears.
            if (401 == jsonObject.getInt("errcode")) {
              ToastUtils.showToast(YLApp.getAppContext(), jsonObject.getString("errmsg"));
            } else {
              ToastUtils.showToast(YLApp.getAppContext(), "创建订单失败,请稍后再试");
            }
          } catch (IOException e) {
            e.printStackTrace();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          ToastUtils.showToast(YLApp.getAppContext(), "创建订单失败,请稍后再试");
        }
        break;
      case 2:
        try {
          // If the object is not a GoodsInfoNewBean, the cast throws ClassCastException, which is
          // printed and leaves goodsInfo unchanged.
          goodsInfo = (GoodsInfoNewBean) pMessage.obj;
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

}
