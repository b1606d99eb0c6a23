/*
 * Asks, through a POST with an empty body, whether VIP goods were bought.
 */
package com.cysavan.dxxd.api;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface VipApi {

    /**
     * 检测是否购买了vip课程
     */
    @POST("v1/vip/checkGoods")
    Observable<Object> checkGoods();
}
