/*
 * Sends the pay screen's network requests and passes each result back through an MvpMessage.
 * createPayOrder builds the order JSON from a goods bean, an address id and a pay type, then posts
 * it with OrderApi. loadAddresses fetches the user's address list with UserApi. Both calls run on
 * the IO scheduler and deliver on the Android main thread. Each outcome fills in what and obj on
 * the message and then sends it; the what codes are 0/1 for the order and 16/17 for addresses.
 */
package com.cysavan.dxxd.activity.singlecourse;

import com.cysavan.dxxd.api.OrderApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.bean.OrderBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCoursePayPresenter extends BasePresenter {

  /**
   * Assembles the order body field by field. A JSONException from any put stops the method before
   * the request is sent, so the caller receives no message at all.
   */
  public void createPayOrder(final MvpMessage message, GoodsInfoNewBean goods, String addressId, String payType) {
    OrderApi orderApi = TeachingClient.getInstance().createService(OrderApi.class);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("merchant_sid", "YOUR_MERCHANT_SID");
      // Maps payType to a channel and an is_phase flag. For example, "yl_pay" sends channel
      // "wxpay" with is_phase 1, while "wx_pay" sends "wxpay" with 0. Any other payType leaves
      // both keys out of the body.
      switch (payType){
        case "wx_pay":
          jsonObject.put("channel", "wxpay");
          jsonObject.put("is_phase", 0);
          break;
        case "jd_pay":
          jsonObject.put("channel", "jdpay_wap");
          jsonObject.put("is_phase", 0);
          break;
        case "yl_pay":
          jsonObject.put("channel", "wxpay");
          jsonObject.put("is_phase", 1);
          break;
        default:
          break;
      }
      jsonObject.put("extra",new JSONObject());
      jsonObject.put("metadata",new JSONObject());
      jsonObject.put("subject",goods.getGoods_name());
      jsonObject.put("body",goods.getKeywords());
      jsonObject.put("desc",goods.getGoods_remark());
      // amount and total_amount both carry the shop price, which matches the single item declared
      // in goods_number below.
      jsonObject.put("amount",goods.getShop_price());
      jsonObject.put("total_amount",goods.getShop_price());
      jsonObject.put("account_uid", YLApp.userId);

      JSONArray jsonArray = new JSONArray();
      JSONObject goodsJson = new JSONObject();
      goodsJson.put("goods_sn", goods.getGoods_sn());
      JSONObject jsonObject1 = new JSONObject();
      // getExt() must be non-null for the goods bean, or this line throws before the request is
      // built.
      jsonObject1.put("is_training",goods.getExt().getIs_training());
      goodsJson.put("ext", jsonObject1);
      jsonArray.put(goodsJson);

      jsonObject.put("goods_list", jsonArray);
      jsonObject.put("goods_number", 1);

      JSONObject addressObject = new JSONObject();
      // Sent as given; a null addressId leaves the id key out of the address object.
      addressObject.put("id",addressId);
      jsonObject.put("address", addressObject);

      // Sent as the string "0", not the number 0 that is_phase and goods_number use.
      jsonObject.put("is_distribution","0");

      // Serialises the whole object once, after every field is set; later changes to jsonObject
      // would not reach the request.
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
      orderApi.createOrder(requestBody)
        // 网络请求在IO线程
        .subscribeOn(Schedulers.io())
        // 回调在主线程
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<OrderBean>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(OrderBean goodsInfoBean) {
            // A null message means the caller wants no reply; the order result is then discarded.
            if(message != null){
              // A code of 0 marks success and obj holds the OrderBean.
              message.what = 0;
              message.obj = goodsInfoBean;
              message.send();
            }
          }

          @Override
          public void onError(Throwable e) {
            if(message != null){
              // A code of 1 marks failure and obj holds the Throwable, so the receiver must check
              // the type of obj before using it.
              message.what = 1;
              message.obj = e;
              message.send();
            }
          }

          @Override
          public void onComplete() {

          }
        });

    } catch (JSONException e) {
      // Only JSON building errors land here; network failures arrive through onError instead.
      e.printStackTrace();
    }
  }

  /**
   * Sends the user's addresses with a code of 16, or the error with 17. These codes differ from
   * the order codes, so one receiver can tell the two replies apart.
   */
  public void loadAddresses(final MvpMessage message) {
    UserApi userApi = TeachingClient.getInstance().createService(UserApi.class);
    // Unlike createPayOrder, this chain also unsubscribes on the IO scheduler.
    userApi.getAddressList()
      // 网络请求在IO线程
      .subscribeOn(Schedulers.io())
      .unsubscribeOn(Schedulers.io())
      // 回调在主线程
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<List<AddressBean>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<AddressBean> goodsInfoBean) {
          if(message != null){
            message.what = 16;
            message.obj = goodsInfoBean;
            message.send();
          }
        }

        @Override
        public void onError(Throwable e) {
          if(message != null){
            message.what = 17;
            message.obj = e;
            message.send();
          }
        }

        @Override
        public void onComplete() {

        }
      });
  }
}
