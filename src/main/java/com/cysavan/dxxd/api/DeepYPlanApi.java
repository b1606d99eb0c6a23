/*
 * Declares the plan-side Retrofit calls: fetching the plan in progress and a chapter's content,
 * reporting preview time and the step reached in a chapter, and saving, removing and listing user
 * notes. Every write here is form-encoded, so each @Field becomes one name=value pair. Notes are
 * saved and removed by deep course id, while the note list takes no parameters.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.OnlineDeepYPlanBean;
import com.cysavan.dxxd.bean.PreviewLearnResultBean;
import com.cysavan.dxxd.bean.YPlanNoteBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * savePreviewUseTime sends use_time as the float's string form, so 12.5f goes out as use_time=12.5
 * next to deep_chapter_id. Chapter ids travel as strings here, not as ints.
 */
public interface DeepYPlanApi {

    /**
     * 获取深学
     */
    @GET("v1/DeepYPlan/processing")
    Observable<OnlineDeepYPlanBean> getProcessingPlan();

    /**
     * 获取章节
     */
    @GET("v1/DeepYPlan/chapter")
    Observable<DeepLearnContentBean> getChapterContent(@Query("chapterId") String chapterId);

    /**
     * 预习使用时间
     */
    @FormUrlEncoded
    @POST("v1/DeepYPlan/previewUseTime")
    Observable<PreviewLearnResultBean> savePreviewUseTime(@Field("deep_chapter_id") String id, @Field("use_time") float useTime);

    /**
     * 保存笔记
     */
    @FormUrlEncoded
    @POST("v1/DeepCourse/saveUserNote")
    Observable<Object> saveUserNote(@Field("deep_course_id") String deepCourseId, @Field("content") String content);


    /**
     * 删除笔记
     */
    @FormUrlEncoded
    @POST("v1/DeepCourse/removeUserNote")
    Observable<Object> removeUserNote(@Field("deep_course_id") String deepCourseId);


    /**
     * 获取笔记
     */
    @GET("v1/DeepCourse/userNotes")
    Observable<List<YPlanNoteBean>> getUserNotes();


    /**
     * 保存用户进入页面的步骤
     */
    @FormUrlEncoded
    @POST("v1/DeepYPlan/chapterPerformStepSave")
    Observable<Object> saveChapterPerformStep(@Field("chapter_id") String chapter_id, @Field("perform_step") String perform_step);
}
