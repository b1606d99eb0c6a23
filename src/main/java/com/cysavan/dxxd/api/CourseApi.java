package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.CourseShareBean;
import com.cysavan.dxxd.bean.QuestionsDetailBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 课程详情
 */

public interface CourseApi {
    /**
     * 课程列表
     *
     * @param page     页码
     * @param size     大小
     * @param sort     排序
     * @param order    顺序
     */
    @GET("v1/course/{album_id}")
    Observable<List<AlbumCourseListBean>> getCourseList(@Path(value = "album_id") long album_id, @Query(value = "page") int page, @Query(value = "size") int size,
                                                 @Query(value = "sort") String sort, @Query(value = "order") String order);

    /**
     * 课程列表,不需要分页
     *
     * @param album_id 专辑id
     * @param order    顺序
     */
    @GET("v1/course/{album_id}")
    Observable<List<AlbumCourseListBean>> getCourseListByOrder(@Path(value = "album_id") long album_id, @Query(value = "order") String order);


    /**
     * 课程列表,分页
     *
     * @param album_id 专辑id
     * @param page     页码
     * @param size     大小
     * @param order    顺序
     */
    @GET("v1/course/{album_id}")
    Observable<List<AlbumCourseListBean>> getCourseListPaged(@Path(value = "album_id") long album_id, @Query(value = "order") String order, @Query(value = "page") int page, @Query(value = "size") int size);

    /**
     * 课程列表,带ischeck参数
     */
    @GET("v1/course/{album_id}")
    Observable<List<AlbumCourseListBean>> getCourseListChecked(@Path(value = "album_id") long album_id, @Query(value = "order") String order, @Query(value = "ischeck") String ischeck);


    /**
     * 课程详情
     */
    @GET("v1/course/{courseId}/read")
    Observable<List<CourseDetailsBean>> getCourseReadDetails(@Path(value = "courseId") String courseId);


    /**
     * 课程列表更多
     */
    @GET("v1/course/{courseId}/heavycourse")
    Observable<List<CourseDetailsBean>> getHeavyCourse(@Path(value = "courseId") String courseId);

    /**
     * 创建问题
     */
    @FormUrlEncoded
    @POST("v1/Coursequsetion/create")
    Observable<Object> createQuestion(@Field("album_id") String album_id, @Field("course_id") String course_id, @Field("question_id") String question_id,
                               @Field("answer") String answer);

    /**
     * 问题详情列表
     */
    @GET("v1/coursequsetion/{question_id}")
    Observable<List<QuestionsDetailBean>> getQuestionDetails(@Path(value = "question_id") String question_id, @Query(value = "course_id") String course_id,
                                                      @Query(value = "sort") String sort, @Query(value = "page") String page, @Query(value = "size") String size);

    /**
     * 课程分享
     */
    @GET("v1/user/shareinfo")
    Observable<CourseShareBean> getCourseShareInfo(@Query("course_id") String course_id, @Query("date") String date);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("v1/coursequsetion/createlike")
    Observable<Object> createLike(@Field("status") String status, @Field("user_id") String user_id, @Field("course_id") String course_id,
                           @Field("type") String type, @Field("parent_id") String parent_id);
}
