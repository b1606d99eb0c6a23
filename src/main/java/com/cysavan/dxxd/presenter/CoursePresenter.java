/*
 * Loads course lists from the teaching API and passes them to a list view callback. Each load
 * method builds an RxJava Observer that hands non-null results to onListLoaded with true and
 * failures to onLoadError, then subscribes it to the YlkerApi call, which runs on the io scheduler
 * and reports on the Android main thread. The service is made once in the constructor from
 * TeachingClient, so the client exists before any load.
 */
package com.cysavan.dxxd.presenter;

import com.cysavan.dxxd.api.YlkerApi;
import com.cysavan.dxxd.bean.YkerBean;
import com.cysavan.dxxd.callback.YkerCallbacks;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 课程数据推送中心
 */
public class CoursePresenter {

    private YlkerApi service;
    private YkerCallbacks.YkerListCallback view;

    /**
     * 构造器方法
     * @param viewCall 课程列表回调
     */
    public CoursePresenter(YkerCallbacks.YkerListCallback viewCall) {
        // The first TeachingClient.getInstance call also builds the shared signing client.
        this.service = TeachingClient.getInstance().createService(YlkerApi.class);
        this.view = viewCall;
    }

    /**
     * 获取我关注的课程
     * @param page 页码
     * @param size 当前显示条数
     * @param lastId 上一页最后一条的id
     */
    public void loadFollowedCourses(String page, String size, String lastId) {
        Observer subscriber = new Observer() {

            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Object data) { handleCourses((List<YkerBean>) data); }

            public void handleCourses(List<YkerBean> data) {
                // A null list is dropped, so the view gets neither data nor an error.
                if (data != null)
                    view.onListLoaded(data, true);
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the exception message reaches the view, and that message may be null.
                view.onLoadError(throwable.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // The request runs on the io scheduler and callbacks arrive on the main thread, so view
        // methods may update the UI directly.
        service.getMyFocusYlkers(page, size, lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取所有课程
     * @param page 页码
     * @param size 当前显示条数
     * @param lastId 上一页最后一条的id
     */

    public void loadAllCourses(String page, String size, String lastId) {
        // Same handling as loadFollowedCourses; only the endpoint called differs.
        Observer subscriber  = new Observer() {

            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Object data) { handleCourses((List<YkerBean>) data); }

            public void handleCourses(List<YkerBean> data) {
                if (data != null)
                    view.onListLoaded(data, true);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onLoadError(throwable.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // Calls the all-courses endpoint with the same threading as the followed-courses load.
        service.getYlkers(page, size, lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
