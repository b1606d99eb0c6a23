/*
 * Retrofit interface for two paged GET lists that both take page, size and last_id as query
 * strings; the second reads the myfocus sub-path.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.YkerBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YlkerApi {

    @GET("v1/ylker")
    Observable<List<YkerBean>> getYlkers(@Query("page") String page, @Query("size") String size, @Query("last_id") String last_id);

    @GET("v1/ylker/myfocus")
    Observable<List<YkerBean>> getMyFocusYlkers(@Query("page") String page, @Query("size") String size, @Query("last_id") String last_id);
}
