/*
 * Declares the Retrofit endpoints for the deep-learning plan: tag lookup and saving, the plan exam
 * with its last score and submission, plan creation, chapter exercises and quizzes, same-city
 * rankings, graduation and group status. Most calls post a RequestBody built by the caller. The
 * chapter exercise, chapter quiz and quiz result lookups instead pass the chapter id as a query
 * parameter. Each method returns an RxJava Observable whose request runs when it is subscribed,
 * and the calls typed Observable<Object> leave the response body untyped.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.DeepExerciseSubmitBean;
import com.cysavan.dxxd.bean.DeepGraduateBean;
import com.cysavan.dxxd.bean.ExamPlanCreateBean;
import com.cysavan.dxxd.bean.ExamPlanInterestAbilityBean;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.bean.ExamQuestionResultBean;
import com.cysavan.dxxd.bean.ExamRankScoreBean;
import com.cysavan.dxxd.bean.ExamRankTimeBean;
import com.cysavan.dxxd.bean.IsSetGroupBean;
import com.cysavan.dxxd.bean.QuizQuestionBean;
import com.cysavan.dxxd.bean.QuizResultBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getChapterQuiz uses the same v1/DeepYPlan/chapter path as getChapterContent in DeepYPlanApi, but
 * it sends chapterId as an int and parses the reply as QuizQuestionBean. The same endpoint is
 * therefore read into two different bean types.
 */
public interface DeepLearnApi {

    /**
     * 获得深度学习标签
     */
    @GET("v1/Deep/tags")
    Observable<ExamPlanInterestAbilityBean> getDeepTags();

    /**
     * 获取深度学习计划考试题目
     */
    @POST("v1/DeepLearning/exam")
    Observable<List<ExamQuestionBean>> getDeepExam(@Body RequestBody body);

    /**
     * 获取深度学习计划考试上次成绩
     */
    @POST("v1/DeepLearning/getlastexamscore")
    Observable<ExamQuestionResultBean> getLastExamScore(@Body RequestBody body);


    /**
     * 提交深度学习计划考试答案
     */
    @POST("v1/DeepLearning/examSubmit")
    Observable<Object> submitDeepExam(@Body RequestBody body);


    /**
     * 保存自己的深度学习标签
     */
    @POST("v1/Deep/saveUserTags")
    Observable<Object> saveUserTags(@Body RequestBody body);


    /**
     * 深度学习计划开启、开始
     */
    @POST("v1/DeepYPlan/create")
    Observable<ExamPlanCreateBean> createDeepPlan(@Body RequestBody body);

    // ====================== 课程练习题接口 ==========================

    /**
     * 获取章节练习题
     *
     * @param deep_chapter_id 章节id
     */
    @GET("v1/DeepYPlan/chapterExercise")
    Observable<List<ExamQuestionBean>> getChapterExercise(@Query("deep_chapter_id") int deep_chapter_id);

    /**
     * 提交章节练习题
     */
    @POST("v1/DeepYPlan/chapterExerciseSubmit")
    Observable<DeepExerciseSubmitBean> submitChapterExercise(@Body RequestBody body);

    /**
     * 查看章节测验题
     *
     * @param chapterId 章节id
     */
    @GET("v1/DeepYPlan/chapter")
    Observable<QuizQuestionBean> getChapterQuiz(@Query("chapterId") int chapterId);


    /**
     * 提交章节测验题
     *
     */
    @POST("v1/DeepYPlan/chapterQuizSubmit")
    Observable<Object> submitChapterQuiz(@Body RequestBody body);

    /**
     * 查看章节测验结果
     */
    @GET("v1/DeepYPlan/chapterQuizResult")
    Observable<QuizResultBean> getChapterQuizResult(@Query("deep_chapter_id") int deep_chapter_id);


    /**
     * Same-city ranking by score; the caller builds the request body and the reply is parsed into
     * ExamRankScoreBean.
     */
    @POST("v1/DeepLearning/getTheSameCityRankings")
    Observable<ExamRankScoreBean> getSameCityScoreRankings(@Body RequestBody body);

    /**
     * Time-based counterpart of the ranking above; it posts to a separate endpoint and is parsed
     * into ExamRankTimeBean rather than the score bean.
     */
    @POST("v1/DeepLearning/getTheSameCityTimeRankings")
    Observable<ExamRankTimeBean> getSameCityTimeRankings(@Body RequestBody body);


    /**
     * 判断深学计划结业状态
     */
    @POST("v1/DeepYPlan/graduate")
    Observable<DeepGraduateBean> graduateDeepPlan(@Body RequestBody body);

    /**
     * 判断是否设置过群
     */
    @POST("v1/DeepLearning/issetcwgroup")
    Observable<IsSetGroupBean> isSetCwGroup(@Body RequestBody body);
}
