package com.cysavan.dxxd.api;

import io.a.g_2;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ListenRecordApi {
    @POST("v1/uploadrecord/create")
    g_2<Object> createUploadRecord(@Body RequestBody body);

    /**
     * DeepPlayerService posts one JSON object here for each accepted listening interval.
     */
    @POST("v1/DeepLearninglistenedrecord/deepLearninglistenedrecordSubmit")
    g_2<Object> submitListenRecord(@Body RequestBody body);
}
