/*
 * Retrofit calls for the user's desk: a form-encoded sync that posts the whole desk state as one
 * desk_info string, and a paged list read.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.DeskDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getDeskList passes page and size as query strings, for example ?page=1&size=20.
 */
public interface DeskApi {

    /**
     * 同步书桌
     */
    @FormUrlEncoded
    @POST("v1/desk/syncdesk")
    Observable<Object> syncDesk(@Field("desk_info") String desk_info);

    /**
     * 获取书桌列表
     */
    @GET("v1/desk")
    Observable<List<DeskDataBean>> getDeskList(@Query(value = "page") String page, @Query(value = "size") String size);

}
