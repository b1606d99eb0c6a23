package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.OnlineDeepYPlanBean;
import com.cysavan.dxxd.bean.PreviewLearnResultBean;
import com.cysavan.dxxd.bean.YPlanNoteBean;

import io.a.g_2;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Deep plan progress, chapter content and notes. The form posts send every id as a string, while
 * use_time is a float field. getChapterContent shares its path with DeepLearnApi.getChapterQuiz
 * but reads the reply as chapter content. removeUserNote takes only the course id.
 */
public interface DeepYPlanApi {

    /**
     * 获取深学
     */
    @GET("v1/DeepYPlan/processing")
    g_2<OnlineDeepYPlanBean> getProcessingPlan();

    /**
     * 获取章节
     */
    @GET("v1/DeepYPlan/chapter")
    g_2<DeepLearnContentBean> getChapterContent(@Query("chapterId") String chapterId);

    /**
     * 预习使用时间
     */
    @FormUrlEncoded
    @POST("v1/DeepYPlan/previewUseTime")
    g_2<PreviewLearnResultBean> savePreviewUseTime(@Field("deep_chapter_id") String id, @Field("use_time") float useTime);

    /**
     * 保存笔记
     */
    @FormUrlEncoded
    @POST("v1/DeepCourse/saveUserNote")
    g_2<Object> saveUserNote(@Field("deep_course_id") String deepCourseId, @Field("content") String content);


    /**
     * 删除笔记
     */
    @FormUrlEncoded
    @POST("v1/DeepCourse/removeUserNote")
    g_2<Object> removeUserNote(@Field("deep_course_id") String deepCourseId);


    /**
     * 获取笔记
     */
    @GET("v1/DeepCourse/userNotes")
    g_2<List<YPlanNoteBean>> getUserNotes();


    /**
     * 保存用户进入页面的步骤
     */
    @FormUrlEncoded
    @POST("v1/DeepYPlan/chapterPerformStepSave")
    g_2<Object> saveChapterPerformStep(@Field("chapter_id") String chapter_id, @Field("perform_step") String perform_step);
}
