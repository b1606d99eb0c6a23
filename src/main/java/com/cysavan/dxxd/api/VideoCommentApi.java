package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.HttpRequestBean;

import io.a.g_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Like and unlike are separate endpoints. Both take a caller-built body and return
 * HttpRequestBean.
 */
public interface VideoCommentApi {
    @POST("v1/videocomment/like")
    g_2<HttpRequestBean<Object>> likeVideoComment(@Body RequestBody body);

    @POST("v1/videocomment/unLike")
    g_2<HttpRequestBean<Object>> unlikeVideoComment(@Body RequestBody body);
}
