/*
 * Loads and posts comments on an answer through AnswerCommentApi and reports them to
 * AnswerCommentsView. Each call builds the service from TeachingClient, runs on the IO scheduler
 * and delivers on the main thread. Every subscription's Disposable is collected in one
 * CompositeDisposable, so detachView cancels whatever is still in flight. The first page and later
 * pages report through separate view callbacks, each forwarding only the first list element.
 */
package com.cysavan.dxxd.answercomments;

import android.util.Log;

import com.cysavan.dxxd.api.AnswerCommentApi;
import com.cysavan.dxxd.bean.AnswerCommentListBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

public class AnswerCommentsPresenter implements AnswerCommentsActions{

    private AnswerCommentsView view;

    /**
     * Shared by loadComments, loadCommentsPage and submitComment; each adds its subscription here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void detachView() {
        // clear() disposes every pending request but, unlike dispose(), leaves the container
        // usable, so requests made after detachView are still tracked and still run.
        disposables.clear();
    }

    public AnswerCommentsPresenter(AnswerCommentsView view) {
        this.view = view;
    }

    @Override
    public void loadComments(int answerId, int sort) {
        // The service is created anew on each call rather than cached in a field.
        TeachingClient.getInstance()
                .createService(AnswerCommentApi.class)
                .getAnswerComments(answerId, sort)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AnswerCommentListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before any result or error, so the request can be
                        // cancelled by detachView from the moment it starts.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<AnswerCommentListBean> list) {
                        handleComments(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void handleComments(List<AnswerCommentListBean> data) {
        // Only the first bean of the response list reaches the view.
        AnswerCommentListBean result = data.get(0);
        view.onCommentsLoaded(result);
    }

    @Override
    public void loadCommentsPage(int answerId, int sort, int page) {
        TeachingClient.getInstance()
                .createService(AnswerCommentApi.class)
                .getAnswerCommentsPage(answerId, sort, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AnswerCommentListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<AnswerCommentListBean> list) {
                        handleCommentsPage(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page failures use their own callback, so the view can tell them apart
                        // from a failed first load.
                        view.onCommentsPageError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Later pages follow the same rule as the first: only the first bean of the list is forwarded.
     */
    private void handleCommentsPage(List<AnswerCommentListBean> data) {
        AnswerCommentListBean result = data.get(0);
        view.onCommentsPageLoaded(result);
    }

    @Override
    public void submitComment(RequestBody requestBody) {
        TeachingClient.getInstance()
                .createService(AnswerCommentApi.class)
                .createAnswerComment(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.e("AnswerCommentsPresenter", "onNext");
                        view.onCommentSubmitted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AnswerCommentsPresenter", "onError");
                        // Submission failures reuse onLoadError, the same callback as a failed
                        // first-page load.
                        view.onLoadError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
