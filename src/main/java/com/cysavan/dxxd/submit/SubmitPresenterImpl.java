/*
 * Posts a like for a course through CourseApi.createLike, obtained from TeachingClient. The
 * request runs on the RxJava IO scheduler and the callback runs on the Android main thread. The
 * view gets the same onSubmitted call whether the server answers or the call fails, so it cannot
 * tell success from failure. It learns only that the attempt has ended.
 */
package com.cysavan.dxxd.submit;

import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SubmitPresenterImpl implements SubmitPresenter {

    /************************************************************************
     * Data
     ************************************************************************/
    private SubmitView view;

    /************************************************************************
     * Retrofit
     ************************************************************************/
    private CourseApi service = TeachingClient.getInstance().createService(CourseApi.class);

    /************************************************************************
     * Constructor
     ************************************************************************/

    public SubmitPresenterImpl(SubmitView view) {
        this.view = view;
    }

        /**
         * Numbers go out as decimal text, so userId 1024 becomes "1024". type is passed
         * unchanged.
         */
        @Override
        public void submit(int status, long userId, int courseId, String type, long parentId) {
            // A raw Observer accepts whatever item type createLike emits, and the item itself is
            // never read.
            Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Runs once per emitted item. If the stream completes without an item, onComplete
                // does nothing and the view gets no call.
                view.onSubmitted();
            }

            @Override
            public void onError(Throwable e) {
                // 提交失败时同样通知视图
                view.onSubmitted();
            }

            @Override
            public void onComplete() {
            }
        };

        // The argument order must match createLike: status, user id, course id, type, then
        // parent id.
        service.createLike(
                Integer.toString(status),
                Long.toString(userId),
                Integer.toString(courseId),
                type,
                Long.toString(parentId)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
