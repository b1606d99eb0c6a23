/*
 * Retrofit interface to like and unlike a video comment, each posting a caller-built body and
 * returning an HttpRequestBean with an Object payload.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.HttpRequestBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoCommentApi {
    @POST("v1/videocomment/like")
    Observable<HttpRequestBean<Object>> likeVideoComment(@Body RequestBody body);

    @POST("v1/videocomment/unLike")
    Observable<HttpRequestBean<Object>> unlikeVideoComment(@Body RequestBody body);
}
