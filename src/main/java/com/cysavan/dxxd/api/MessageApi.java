package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.MessageBaseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 消息
 */

public interface MessageApi {
    /**
     * 获取消息
     */
    @GET("v1/messagecenter/index")
    Observable<MessageBaseBean> getMessages(@Query("last_id") int last_id, @Query("type") int type);
}
