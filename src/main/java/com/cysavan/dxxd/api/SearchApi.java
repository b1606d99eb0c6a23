package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.SearchBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 搜索
 */

public interface SearchApi {

    /**
     * 热搜
     */
    @GET("v1/search/hotwords")
    Observable<List<String>> getHotWords();

    /**
     * 搜索关键词
     */
    @FormUrlEncoded
    @POST("v1/search")
    Observable<List<SearchBean>> searchKeywords(@Field("keywords") String keywords);


}
