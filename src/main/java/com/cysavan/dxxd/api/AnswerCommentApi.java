package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AnswerCommentListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 答案以及评论
 */

public interface AnswerCommentApi {
    /**
     * 获取答案以及评论
     *
     * @param answer_id 不可缺少
     */
    @GET("v1/Coursequsetion/{answer_id}/commentlist")
    Observable<List<AnswerCommentListBean>> getAnswerComments(@Path(value = "answer_id") int answer_id, @Query("sort") int sort);

    /**
     * 获取分页答案以及评论
     *
     * @param page      页码
     */
    @GET("v1/Coursequsetion/{answer_id}/commentlist")
    Observable<List<AnswerCommentListBean>> getAnswerCommentsPage(@Path(value = "answer_id") int answer_id, @Query("sort") int sort, @Query("page") int page);


    /**
     * 发布答案回复
     *
     * @param body 参数
     */
    @POST("v1/coursequsetion/createcomment")
    Observable<Object> createAnswerComment(@Body RequestBody body);


}
