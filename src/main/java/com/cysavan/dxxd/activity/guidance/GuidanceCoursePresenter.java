/*
 * Fetches a chapter's guidance course and the chapter's exercise list from the server and reports
 * each result to the view through an MvpMessage, using what 0 and 17 for the course and what 1 and
 * 33 for the exercises. A fetched course is also written to prefs as JSON under a key built from
 * the chapter id. loadCachedCourse reads that same key back, so the two must keep building the key
 * identically. Results are delivered on the Android main thread, and a null result posts nothing.
 */
package com.cysavan.dxxd.activity.guidance;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.DeepLearnContentBean;
import com.cysavan.dxxd.bean.ExamQuestionBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.PrefsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GuidanceCoursePresenter extends BasePresenter {

    /**
     * onNext casts whatever the service emits to DeepLearnContentBean, and a non-null course is
     * passed to handleCourse; a failure posts the Throwable with what 17.
     */
    public void fetchCourse(final MvpMessage message, final String chapterId) {
        TeachingClient.getInstance()
                .createService(DeepYPlanApi.class)
                .getChapterContent(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleCourse((DeepLearnContentBean) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t != null) {
                            message.what = 17;
                            message.obj = t;
                            message.send();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The view is messaged before the prefs write, so a failure while serialising
                    // or storing the course is swallowed and does not stop the course from being
                    // shown.
                    public void handleCourse(DeepLearnContentBean course) {
                        if (course != null) {
                            message.what = 0;
                            message.obj = course;
                            message.send();
                            // save to sp
                            try {
                                Gson gson = new Gson();
                                String data = gson.toJson(course);
                                // The key is the prefix plus the chapter id, so chapter "42" gives
                                // "DEEP_GUIDANCE_COURSE_LOCAL42", the same key loadCachedCourse
                                // reads.
                                PrefsUtils.put(YLApp.getAppContext(), "DEEP_GUIDANCE_COURSE_LOCAL" + chapterId, data);
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
    }

    /**
     * This is static, so it needs no presenter instance. It returns null when nothing is stored
     * for the chapter, and otherwise a CourseCache holding the course parsed from the stored JSON.
     */
    public static CourseCache loadCachedCourse(String chapterId) {
        // The cast assumes the value under this key is a String, which is what fetchCourse writes.
        String data = (String) PrefsUtils.get(YLApp.getAppContext(), "DEEP_GUIDANCE_COURSE_LOCAL" + chapterId, "");
        CourseCache courseCache = null;
        if (!"".equals(data)) {
            Gson gson = new Gson();
            courseCache = new CourseCache();
            courseCache.setCourse(gson.fromJson(data, DeepLearnContentBean.class));
        }
        return courseCache;
    }

    /**
     * Unlike fetchCourse, this takes the chapter id as an int. The try only catches exceptions
     * thrown while the chain is built and subscribed; request failures arrive in onError and post
     * what 33.
     */
    public void fetchChapterExercises(final MvpMessage message, final int chapterId) {
        try {
            TeachingClient.getInstance()
                    .createService(DeepLearnApi.class)
                    .getChapterExercise(chapterId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleQuestions((List<ExamQuestionBean>) o);
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (t != null) {
                                message.what = 33;
                                message.obj = t;
                                message.send();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleQuestions(List<ExamQuestionBean> questions) {
                            if (questions != null) {
                                message.what = 1;
                                message.obj = questions;
                                message.send();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps a single cached course; the field is package-private, so code in this package can also
     * set it directly.
     */
    public static class CourseCache {
        DeepLearnContentBean course;

        public DeepLearnContentBean getCourse() {
            return course;
        }

        public void setCourse(DeepLearnContentBean course) {
            this.course = course;
        }
    }
}
