/*
 * Posts an order as form fields and returns the raw response body.
 */
package com.cysavan.dxxd.api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Returns a Call, so nothing is sent until execute or enqueue.
 */
public interface OrderSaveApi {

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("saveOrder")
    Call<ResponseBody> saveOrder(@FieldMap Map<String, String> jsonObject);
}
