/*
 * Loads course details from the network through CourseApi, keeps the first returned course as Gson
 * JSON in the local course table keyed by course id, and can replay that cached copy to the UI. It
 * also fetches question details, submits answers and sends like requests. Every request subscribes
 * on the io scheduler and observes on the Android main thread, so each callback method runs on the
 * main thread. Numeric ids are turned into decimal strings before they reach the API, for example
 * 42L becomes "42".
 */
package com.cysavan.dxxd.data;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.QuestionsDetailBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.dao.LocalCourseBean;
import com.cysavan.dxxd.dao.LocalCourseDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Each constructor stores only the callback it is given and leaves the others null. The course
 * methods need CourseDetailCallback, fetchQuestions needs QuestionDetailCallback, and
 * submitAnswer needs SubmitCallback. Only sendRequest checks for a missing callback, and it then
 * skips the report.
 */
public class CourseRepository {

    private TipsCallbacks.CourseDetailCallback courseCallback;
    private TipsCallbacks.QuestionDetailCallback questionCallback;
    private TipsCallbacks.SubmitCallback submitCallback;
    /**
     * Used only by sendRequest, and only when isDetail is false.
     */
    private TipsCallbacks.ToggleCallback listCallback;

    /**
     * Built once per repository from the shared TeachingClient instance; every request method here
     * goes through it.
     */
    private CourseApi api = TeachingClient.getInstance().createService(CourseApi.class);

    /**
     * 课程详情读取回调
     */
    public CourseRepository(TipsCallbacks.CourseDetailCallback callback) {
        this.courseCallback = callback;
    }

    /**
     * 提交结果回调
     */
    public CourseRepository(TipsCallbacks.SubmitCallback callback) {
        this.submitCallback = callback;
    }

    public CourseRepository(TipsCallbacks.ToggleCallback callback) {
        this.listCallback = callback;
    }

    public CourseRepository(TipsCallbacks.QuestionDetailCallback callback) {
        this.questionCallback = callback;
    }

    /**
     * 读取课程详情
     * @param courseId 课程id
     */
    public void loadCourseDetails(final String courseId) {
        // Only the first element of the response list is used. A null or empty list, or a null
        // first element, is reported as a data error. The result is cached before the callback
        // runs, so a later loadCourseCache returns it.
        Observer<List<CourseDetailsBean>> observer = new Observer<List<CourseDetailsBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CourseDetailsBean> courses) {
                handleCourses(courses);
            }

            private void handleCourses(List<CourseDetailsBean> courses) {
                // All three checks are needed: a null list, an empty list and a null first element
                // each go to the else branch instead of throwing.
                if (courses != null && !courses.isEmpty() && courses.get(0) != null) {
                    CourseDetailsBean result = courses.get(0);

                    // The bean is serialized to JSON so the cache stores text that loadCourseCache
                    // and restoreCachedCourse can turn back into a CourseDetailsBean.
                    final Gson gson = new Gson();
                    final String json = gson.toJson(result);

                    // save course to local database
                    LocalCourseBean course = LocalCourseDaoUtil.INSTANCE.queryByCourseId(courseId);

                    // No row for this id yet means insert; otherwise the existing row's JSON is
                    // overwritten, so the table holds one row per course id.
                    if (course == null) {
                        course = new LocalCourseBean();
                        course.setCourseId(courseId);
                        course.setJson(json);
                        LocalCourseDaoUtil.INSTANCE.add(course);
                    } else {
                        course.setCourseId(courseId);
                        course.setJson(json);
                        LocalCourseDaoUtil.INSTANCE.update(course);
                    }

                    // Runs only after the cache write, and always passes true as the second
                    // argument.
                    courseCallback.onCourseLoaded(result, true);
                } else {
                    courseCallback.onError("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures arrive here with the throwable's message, which is null when
                // the exception was created without one.
                courseCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        // fetch from cloud
        api.getCourseReadDetails("" + courseId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加载缓存课程到UI
     * @param courseId 课程id
     */
    public void loadCourseCache(String courseId) {
        // load from local database
        LocalCourseBean localCourse = LocalCourseDaoUtil.INSTANCE.queryByCourseId(courseId);

        // No callback is made when the id has no row or the row has no JSON, so the caller hears
        // nothing on a cache miss.
        if (localCourse != null && localCourse.getJson() != null) {
            final Gson gson = new Gson();
            CourseDetailsBean course = gson.fromJson(localCourse.getJson(), CourseDetailsBean.class);
            // Goes to onCachedCourseLoaded rather than onCourseLoaded, which the network path
            // uses.
            courseCallback.onCachedCourseLoaded(course, true);
        }
    }

    /**
     * 通过另一接口读取课程详情
     * @param courseId 课程id
     */
    public void fetchCourseSummary(final String courseId) {
        // Same handling as loadCourseDetails through a different endpoint. Both write the same
        // cache row, so the response handled last is the one cached.
        Observer<List<CourseDetailsBean>> observer = new Observer<List<CourseDetailsBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CourseDetailsBean> courses) {
                handleCourses(courses);
            }

            private void handleCourses(List<CourseDetailsBean> courses) {
                if (courses != null && !courses.isEmpty() && courses.get(0) != null) {
                    CourseDetailsBean result = courses.get(0);

                    final Gson gson = new Gson();
                    final String json = gson.toJson(result);

                    // save course to local database
                    LocalCourseBean course = LocalCourseDaoUtil.INSTANCE.queryByCourseId(courseId);

                    // Same insert-or-update as loadCourseDetails, keyed by the same course id.
                    if (course == null) {
                        course = new LocalCourseBean();
                        course.setCourseId(courseId);
                        course.setJson(json);
                        LocalCourseDaoUtil.INSTANCE.add(course);
                    } else {
                        course.setCourseId(courseId);
                        course.setJson(json);
                        LocalCourseDaoUtil.INSTANCE.update(course);
                    }

                    courseCallback.onCourseLoaded(result, true);
                } else {
                    courseCallback.onError("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures use the same courseCallback.onError as the data-error case, so the
                // callback can tell them apart only by the message text.
                courseCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        // fetch from cloud
        api.getHeavyCourse("" + courseId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加载缓存课程到UI
     * @param courseId 课程id
     */
    public void restoreCachedCourse(String courseId) {
        // load from local database
        LocalCourseBean localCourse = LocalCourseDaoUtil.INSTANCE.queryByCourseId(courseId);

        // Same lookup and deserialization as loadCourseCache, with the same silence on a cache
        // miss.
        if (localCourse != null && localCourse.getJson() != null) {
            final Gson gson = new Gson();
            CourseDetailsBean course = gson.fromJson(localCourse.getJson(), CourseDetailsBean.class);
            courseCallback.onCachedCourseLoaded(course, true);
        }
    }

    /**
     * 读取问题详情
     */
    public void fetchQuestions(long courseId, long questionId, String sort, String page, String size) {
        // Unlike the course loaders, nothing is cached: only the first question in the response is
        // passed on, and errors go to onQuestionError.
        Observer<List<QuestionsDetailBean>> observer = new Observer<List<QuestionsDetailBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<QuestionsDetailBean> questions) {
                handleQuestions(questions);
            }

            private void handleQuestions(List<QuestionsDetailBean> questions) {
                // A null list, an empty list or a null first element is reported with the same
                // data error text used for courses.
                if (questions != null && !questions.isEmpty() && questions.get(0) != null) {
                    QuestionsDetailBean result = questions.get(0);

                    questionCallback.onQuestionLoaded(result, true);
                } else {
                    questionCallback.onQuestionError("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The stack trace is printed before the message is forwarded; the message may be
                // null.
                questionCallback.onQuestionError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        // Argument order is question id first, then course id; sort, page and size are passed
        // through unchanged.
        api.getQuestionDetails("" + questionId, "" + courseId, sort, page, size)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 提交答案
     */
    public void submitAnswer(long albumId, long courseId, long questionId, String answer) {
        // The response body is ignored: any emitted value counts as success, and only a stream
        // error counts as failure.
        Observer<Object> observer = new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object question) {
                // Called once per emitted value; success is always reported as true.
                submitCallback.onSubmitSuccess(true);
            }

            @Override
            public void onError(Throwable e) {
                submitCallback.onSubmitError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        // Album, course and question ids are sent as decimal strings, for example albumId 3
        // becomes "3"; the answer text is passed as given.
        api.createQuestion("" + albumId, "" + courseId, "" + questionId, answer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发送请求
     * @param isDetail 为true时回调详情，否则回调列表
     */
    public void sendRequest(final boolean isDetail, int status, long userId, long courseId, String type,
            long parentId) {
        // isDetail decides which callback hears the outcome: true uses courseCallback and forwards
        // the raw response, false uses listCallback and reports only true.
        Observer<Object> observer = new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                if (isDetail && courseCallback != null) {
                    // The response object is handed over unchanged, with no parsing here.
                    courseCallback.onLikeResult(response);
                } else if (!isDetail && listCallback != null) {
                    listCallback.onLikeToggled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors follow the same isDetail routing as successes.
                if (isDetail && courseCallback != null) {
                    courseCallback.onError(e.getMessage());
                } else if (!isDetail && listCallback != null) {
                    listCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // All numeric arguments become decimal strings, for example status 1 and parentId 0 become
        // "1" and "0"; type is passed as given.
        api.createLike("" + status, "" + userId, "" + courseId, type, "" + parentId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
