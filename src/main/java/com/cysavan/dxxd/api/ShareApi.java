package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.bean.ShareTemplateList;

import io.a.g_2;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Share images and templates. The two lists are GET requests with no parameters, and sending a
 * template posts a prebuilt RequestBody.
 */
public interface ShareApi {

    /**
     * 分享图接口
     */
    @GET("v1/backgroundimage")
    g_2<List<ShareImageBean>> getShareImages();

    /**
     * 分享模板列表
     */
    @GET("v1/share/getShareTemplateList")
    g_2<List<ShareTemplateList>> getShareTemplateList();


    /**
     * 分享模板发送
     */
    @POST("v1/share/addShareTemplateSend")
    g_2<Object> addShareTemplate(@Body RequestBody body);

}
