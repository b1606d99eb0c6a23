/*
 * Retrofit interface with two POST endpoints that take a caller-built request body; both return an
 * untyped Observable of the raw response.
 */
package com.cysavan.dxxd.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ListenRecordApi {
    @POST("v1/uploadrecord/create")
    Observable<Object> createUploadRecord(@Body RequestBody body);

    @POST("v1/DeepLearninglistenedrecord/deepLearninglistenedrecordSubmit")
    Observable<Object> submitListenRecord(@Body RequestBody body);
}
