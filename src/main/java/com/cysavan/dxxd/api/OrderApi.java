/*
 * Retrofit calls for orders: creating an order, listing an order's goods by its trade number,
 * reading a user's installment options and an order's installment details, and creating a
 * repayment order.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.FenQiWxBean;
import com.cysavan.dxxd.bean.OrderBean;
import com.cysavan.dxxd.bean.OrderFenQiBean;
import com.cysavan.dxxd.bean.OrderFenQiListBean;
import com.cysavan.dxxd.bean.OrderGoodsListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * createOrder sits under the trade/ prefix, while the other calls use v1/order.
 * getInstallmentDetails puts its payable_sn argument into the {order_sn} path segment, and
 * getInstallmentPlans puts the user id in the path.
 */
public interface OrderApi {

    /**
     * 创建订单
     */
    @POST("trade/v1/order/create/")
    Observable<OrderBean> createOrder(@Body RequestBody body);

    /**
     * 获取订单商品
     */
    @GET("v1/order/{out_trade_no}/goods")
    Observable<List<OrderGoodsListBean>> getOrderGoods(@Path(value = "out_trade_no") String out_trade_no);

    /**
     * 获取分期付款方式
     */
    @GET("v1/order/{user_id}/getfq")
    Observable<List<OrderFenQiBean>> getInstallmentPlans(@Path(value = "user_id") String user_id);

    /**
     * 分期付款方式详情
     */
    @GET("v1/order/{order_sn}/getfqdetail")
    Observable<ArrayList<OrderFenQiListBean>> getInstallmentDetails(@Path(value = "order_sn") String payable_sn);

    /**
     * 分期付款订单生成
     */
    @POST("v1/order/repayment")
    Observable<FenQiWxBean> repayOrder(@Body RequestBody body);
}
