/*
 * Retrofit calls whose replies come wrapped in HttpRequestBean rather than as bare beans: a
 * management recommendation list and a download bucket token.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.DownloadBucketTokenBean;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.ManageRecommendBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getDownloadBucketToken posts a body and also appends timestamp, unique_id and signature as query
 * parameters, all supplied by the caller. getManageRecommendList posts with an empty body.
 */
public interface ResourceApi {


    /**
     * 管理后台
     */
    @POST("v1/managerecommend/list")
    Observable<HttpRequestBean<List<ManageRecommendBean>>> getManageRecommendList();


    /**
     * 文件获取下载bucket token
     */
    @POST("v1/resultfs/getDownloadBucketToken")
    Observable<HttpRequestBean<DownloadBucketTokenBean>> getDownloadBucketToken(@Body RequestBody body,
                                                                         @Query("timestamp") long timestamp,
                                                                         @Query("unique_id") String unique_id,
                                                                         @Query("signature") String signature
    );

}
