/*
 * Loads an album's course list and a goods record, and creates an order for one goods item. Each
 * runs as an RxJava request on the IO scheduler and posts its result on the main thread through
 * the caller's MvpMessage. The course and goods loads report 0/1 and 2/3 for success and failure.
 * createOrder reuses 0 and 1, so the same what value means a different result depending on which
 * call set the message. createOrder turns the chosen pay type and the GoodsInfoNewBean into one
 * JSON order body.
 */
package com.cysavan.dxxd.activity.purchase;

import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.api.OrderApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.bean.OrderBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method uses only its arguments, the message it is handed and, for orders,
 * YLApp.userId.
 */
public class AlbumOrderModel extends BasePresenter {

    /*
    获取专辑课程列表
     */
    public void loadAlbumCourses(final MvpMessage message, int albumId) {
        try {
            TeachingClient.getInstance().createService(AlbumApi.class).getAlbumGoodsInfo(albumId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AlbumCourseListBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(AlbumCourseListBean f) {
                            handleCourses(f);
                        }

                        private void handleCourses(AlbumCourseListBean f) {
                            if (f != null) {
                                // Code 0 carries the course list; a null list sends nothing.
                                message.what = 0;
                                message.obj = f;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable f) {
                            // Code 1 leaves obj untouched.
                            message.what = 1;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            message.what = 1;
            message.send();
            e.printStackTrace();
        }
    }


    /*
    获取商品信息
     */
    public void loadGoodsInfo(final MvpMessage message, String goodsSn) {
        try {
            // Fetches one goods record by goodsSn; success is 2 with the bean in obj, and any
            // failure is 3.
            TeachingClient.getInstance().createService(AlbumApi.class).getGoodsInfo(goodsSn).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<GoodsInfoNewBean>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                }

                @Override
                public void onNext(GoodsInfoNewBean f) {
                    handleGoodsInfo(f);
                }

                private void handleGoodsInfo(GoodsInfoNewBean f) {
                    if (f != null) {
                        message.what = 2;
                        message.obj = f;
                        message.send();
                    }
                }

                @Override
                public void onError(Throwable f) {
                    message.what = 3;
                    message.send();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            message.what = 3;
            message.send();
            e.printStackTrace();
        }
    }

    /*
    创建订单
     */
    public void createOrder(final MvpMessage message, GoodsInfoNewBean data, String id,String type) {
        // Only JSONException is caught. A JSONException while the body is built is printed, and no
        // message is sent, so the caller gets no reply. data and type must be non-null.
        try {
            OrderApi api = TeachingClient.getInstance().createService(OrderApi.class);

            JSONObject jsonObjectParam = new JSONObject();
            jsonObjectParam.put("merchant_sid", "YOUR_MERCHANT_SID");
            int i = 0;
            // The pay type is first mapped to an index: wx_pay gives 0, jd_pay 1, yl_pay 2 and
            // anything else -1. A null type throws NullPointerException here, which the catch
            // below does not handle.
            switch (type) {
                case "wx_pay":
                    i = 0;
                    break;
                case "jd_pay":
                    i = 1;
                    break;
                case "yl_pay":
                    i = 2;
                    break;
                default:
                    // unknown pay type: no channel is sent
                    i = -1;
                    break;
            }
            // Index to channel fields: 0 gives channel wxpay with is_phase 0, 1 gives jdpay_wap
            // with is_phase 0, and 2 gives channel wxpay with is_phase 1. So yl_pay differs from
            // wx_pay only in is_phase, and for -1 is_phase is absent as well.
            switch (i) {
                case 0:
                    jsonObjectParam.put("channel", "wxpay");
                    jsonObjectParam.put("is_phase", 0);
                    break;
                case 1:
                    jsonObjectParam.put("channel", "jdpay_wap");
                    jsonObjectParam.put("is_phase", 0);
                    break;
                case 2:
                    jsonObjectParam.put("channel", "wxpay");
                    jsonObjectParam.put("is_phase", 1);
                    break;
                default:
                    break;
            }

            // extra and metadata are always sent as empty objects.
            jsonObjectParam.put("extra", new JSONObject());
            jsonObjectParam.put("metadata", new JSONObject());
            jsonObjectParam.put("subject", data.getGoods_name());
            jsonObjectParam.put("body", data.getKeywords());
            jsonObjectParam.put("desc", data.getGoods_remark());
            // amount and total_amount both take the shop price exactly as the getter returns it,
            // matching the fixed goods_number of 1.
            jsonObjectParam.put("amount", data.getShop_price());
            jsonObjectParam.put("total_amount", data.getShop_price());
            // account_uid is read from the app-wide YLApp.userId at the moment the body is built.
            jsonObjectParam.put("account_uid", YLApp.userId);

            // goods_list is a one-element array: the goods_sn plus an ext object carrying
            // is_training from data.getExt().
            JSONArray goods_list_json = new JSONArray();
            JSONObject goodsInfoJson = new JSONObject();

            goodsInfoJson.put("goods_sn", data.getGoods_sn());

            JSONObject extJson = new JSONObject();
            extJson.put("is_training", data.getExt().getIs_training());

            goodsInfoJson.put("ext", extJson);

            goods_list_json.put(goodsInfoJson);
            jsonObjectParam.put("goods_list", goods_list_json);
            jsonObjectParam.put("goods_number", 1);

            // The address is sent as an object holding only the id argument.
            JSONObject addressJson = new JSONObject();
            addressJson.put("id", id);

            jsonObjectParam.put("address", addressJson);

            // is_distribution is sent as the string "0", not as a number.
            jsonObjectParam.put("is_distribution", "0");
            // The order body is posted as JSON through OrderApi; its reply arrives on the main
            // thread as an OrderBean.
            api.createOrder(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectParam.toString())).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<OrderBean>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(OrderBean f) {
                    handleOrder(f);
                }

                // This handler checks the message, not the item. A null OrderBean is still sent as
                // code 0 with obj null, and a null message means no reply.
                private void handleOrder(OrderBean f) {
                    if (message != null) {
                        message.what = 0;
                        message.obj = f;
                        message.send();
                    }
                }

                @Override
                public void onError(Throwable f) {
                    // Failure sends code 1 with the Throwable in obj, so the receiver can read the
                    // error, which the load methods do not offer.
                    if (message != null) {
                        message.what = 1;
                        message.obj = f;
                        message.send();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
