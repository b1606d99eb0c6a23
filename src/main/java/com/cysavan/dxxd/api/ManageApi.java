/*
 * Retrofit interface for manage endpoints: info, video list, like, unlike and the caller's liked
 * list. Every method POSTs a caller-built RequestBody and returns an Observable of
 * HttpRequestBean, which wraps the payload type named in the signature.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.LikeUpCenterBean;
import com.cysavan.dxxd.bean.UpUserInfoBean;
import com.cysavan.dxxd.bean.UpUserVideoListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ManageApi {
    @POST("v1/manage/info")
    Observable<HttpRequestBean<UpUserInfoBean>> getManageInfo(@Body RequestBody body);

    @POST("v1/video/upmastervideoList")
    Observable<HttpRequestBean<List<UpUserVideoListBean>>> getUpMasterVideos(@Body RequestBody body);

    /**
     * Like and unlike responses use Object as the payload type, so callers can rely only on the
     * HttpRequestBean wrapper.
     */
    @POST("v1/manage/like")
    Observable<HttpRequestBean<Object>> likeManage(@Body RequestBody body);

    @POST("v1/manage/unLike")
    Observable<HttpRequestBean<Object>> unlikeManage(@Body RequestBody body);

    /**
     * 获取用户点赞(喜欢)列表
     */
    @POST("v1/manage/mylike")
    Observable<HttpRequestBean<List<LikeUpCenterBean>>> getMyLikes(@Body RequestBody body);
}
