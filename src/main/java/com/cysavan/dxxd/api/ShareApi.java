/*
 * Retrofit calls for sharing: reading share background images and share templates, and posting a
 * share template send.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.bean.ShareTemplateList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Only addShareTemplate carries a body; both reads are GETs with no parameters that return lists.
 */
public interface ShareApi {

    /**
     * 分享图接口
     */
    @GET("v1/backgroundimage")
    Observable<List<ShareImageBean>> getShareImages();

    /**
     * 分享模板列表
     */
    @GET("v1/share/getShareTemplateList")
    Observable<List<ShareTemplateList>> getShareTemplateList();


    /**
     * 分享模板发送
     */
    @POST("v1/share/addShareTemplateSend")
    Observable<Object> addShareTemplate(@Body RequestBody body);

}
