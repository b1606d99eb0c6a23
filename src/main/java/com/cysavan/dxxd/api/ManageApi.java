package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.LikeUpCenterBean;
import com.cysavan.dxxd.bean.UpUserInfoBean;
import com.cysavan.dxxd.bean.UpUserVideoListBean;

import io.a.g_2;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each call posts the caller-built RequestBody as is. Replies come wrapped in HttpRequestBean,
 * unlike the bare lists NoteApi returns.
 */
public interface ManageApi {
    @POST("v1/manage/info")
    g_2<HttpRequestBean<UpUserInfoBean>> getManageInfo(@Body RequestBody body);

    @POST("v1/video/upmastervideoList")
    g_2<HttpRequestBean<List<UpUserVideoListBean>>> getUpMasterVideos(@Body RequestBody body);

    @POST("v1/manage/like")
    g_2<HttpRequestBean<Object>> likeManage(@Body RequestBody body);

    @POST("v1/manage/unLike")
    g_2<HttpRequestBean<Object>> unlikeManage(@Body RequestBody body);

    /**
     * 获取用户点赞(喜欢)列表
     */
    @POST("v1/manage/mylike")
    g_2<HttpRequestBean<List<LikeUpCenterBean>>> getMyLikes(@Body RequestBody body);
}
