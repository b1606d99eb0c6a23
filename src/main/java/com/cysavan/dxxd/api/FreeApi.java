/*
 * Retrofit calls for free courses, free albums and the VIP gift package: listing free course
 * categories, pushing and fetching a free album, checking VIP expiry, checking whether the package
 * was claimed, and claiming it.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.FreeAlbumListBean;
import com.cysavan.dxxd.bean.FreeLabeBean;
import com.cysavan.dxxd.bean.FreeVipTime;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * pushFreeAlbum, checkVipTime and checkReceive are POSTs with no parameters, so Retrofit sends
 * them with an empty request body.
 */
public interface FreeApi {

    /**
     * 获取免费课程分类
     */
    @POST("v1/course/free")
    Observable<ArrayList<FreeLabeBean>> getFreeCourses(@Body RequestBody body);

    /**
     * 推送免费专辑
     */
    @POST("v1/freealbum/pushFreeAlbum")
    Observable<Object> pushFreeAlbum();

    /**
     * 获得免费专辑
     */
    @POST("v1/freealbum/getFreeAlbum")
    Observable<FreeAlbumListBean> getFreeAlbum(@Body RequestBody body);


    /**
     * 检查是否过期
     */
    @POST("v1/vip/checkVipTime")
    Observable<FreeVipTime> checkVipTime();

    /**
     * 检测是否已领取
     */
    @POST("v1/vip/checkReceive")
    Observable<Object> checkReceive();

    /**
     * 领取大礼包
     */
    @POST("v1/vip/addVip/")
    Observable<Object> addVip(@Body RequestBody body);
}
