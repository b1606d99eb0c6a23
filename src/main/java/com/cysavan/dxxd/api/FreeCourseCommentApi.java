/*
 * Retrofit calls for a free course page: loading the course detail and its comments, submitting a
 * comment, and liking or unliking three kinds of targets, namely verses, comments and the course
 * itself. Every call posts a RequestBody built by the caller, so the caller, not this interface,
 * sets the content type and field names.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.FreeCourseCommentBean;
import com.cysavan.dxxd.bean.FreeTextContentBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each like call has a matching removal on its own endpoint: verseThumbsUp with
 * removeVerseThumbsUp, commentThumbsUp with removeCommentThumbsUp, and courseThumbsUp with
 * removeCourseThumbsUp. All six return an untyped Observable<Object>.
 */
public interface FreeCourseCommentApi {

    /**
     * 免费课程详情
     */
    @POST("v1/freecourse/freecoursedetail")
    Observable<FreeTextContentBean> getFreeCourseDetail(@Body RequestBody body);


    /**
     * 获得免费课程评论
     */
    @POST("v1/freecourse/freeCourseComment")
    Observable<List<FreeCourseCommentBean>> getFreeCourseComments(@Body RequestBody body);


    /**
     * 提交免费课程评论
     */
    @POST("v1/Freecoursecomment/commentSubmit")
    Observable<Object> submitComment(@Body RequestBody body);

    /**
     * 经文点赞
     */
    @POST("v1/verseword/verseWordThumbsUp")
    Observable<Object> verseThumbsUp(@Body RequestBody body);

    /**
     * 课程详情评论点赞
     */
    @POST("v1/freecoursecomment/commentThumbsUp")
    Observable<Object> commentThumbsUp(@Body RequestBody body);


    /**
     * 课程点赞
     */
    @POST("v1/freecoursecomment/courseThumbsUp")
    Observable<Object> courseThumbsUp(@Body RequestBody body);

    /**
     * 经文点赞取消
     */
    @POST("v1/verseword/removeThumbsUp")
    Observable<Object> removeVerseThumbsUp(@Body RequestBody body);

    /**
     * 课程详情评论点赞取消
     */
    @POST("v1/freecoursecomment/removeCommentThumbsUp")
    Observable<Object> removeCommentThumbsUp(@Body RequestBody body);


    /**
     * 课程点赞取消
     */
    @POST("v1/freecoursecomment/removeCourseThumbsUp")
    Observable<Object> removeCourseThumbsUp(@Body RequestBody body);


}
