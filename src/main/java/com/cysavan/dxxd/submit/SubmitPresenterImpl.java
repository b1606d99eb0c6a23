package com.cysavan.dxxd.submit;

import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The view must not be null, because both handlers call it unchecked.
 */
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
         * Numbers go out as decimal text, so noteId 1024 becomes "1024". status is passed
         * unchanged.
         */
        @Override
        public void submit(int targetType, long noteId, int likesCount, String status, long sid) {
            Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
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

        // The argument order must match createLike: target type, note id, likes count, status,
        // then sid.
        service.createLike(
                Integer.toString(targetType),
                Long.toString(noteId),
                Integer.toString(likesCount),
                status,
                Long.toString(sid)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
