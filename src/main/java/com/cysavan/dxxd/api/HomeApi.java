package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AdvertisingBean;
import com.cysavan.dxxd.bean.FileSidBean;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.bean.QuotesListBean;
import com.cysavan.dxxd.bean.SubjectBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 首页数据
 */

public interface HomeApi {

    /**
     * 首页数据
     */
    @GET("v1/homepage")
    Observable<List<HomeBean>> getHomepage();

    /**
     * specialinfo
     */
    @GET("v1/course/specialinfo/{id}")
    Observable<List<SubjectBean>> getSpecialInfo(@Path(value = "id") String id);

    /**
     * 启动app
     */
    @POST("v1/start")
    Observable<Object> startApp(@Body RequestBody body);

    /**
     * 启动页面广告
     */
    @GET("v1/start")
    Observable<List<AdvertisingBean>> getStartAdvertising();


    /**
     * 新首页数据
     */
    @POST("v1/freecourse/index")
    Observable<List<NewHomePageBean>> getNewHomePage(@Body RequestBody body);


    /**
     * 获得bucket名称
     */
    @GET("v1/resultfs/getBucketList")
    Observable<FileSidBean> getBucketList();


    /**
     * 获得经文列表
     */
    @POST("v1/Verseword/list")
    Observable<List<QuotesListBean>> getQuotesList(@Body RequestBody body);

}
