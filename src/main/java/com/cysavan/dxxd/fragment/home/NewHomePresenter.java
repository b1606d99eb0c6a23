/*
 * Runs the home screen's network calls with RxJava: each method gets a service from the
 * TeachingClient singleton, runs the request on the io scheduler, delivers results on the Android
 * main thread, and registers the subscription through addDisposable. Results reach the view by
 * filling the given MvpMessage's what and obj and calling send: 0 for a loaded page, 3 for a load
 * error, 1 for a like and 2 for an unlike.
 */
package com.cysavan.dxxd.fragment.home;

import com.cysavan.dxxd.api.FreeCourseCommentApi;
import com.cysavan.dxxd.api.HomeApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomePresenter extends BasePresenter {

    /**
     * Wraps page in a body such as {"page":1}; put can throw JSONException, which the caller
     * catches.
     */
    public void loadHomePage(final MvpMessage message, int page) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("page",page);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        TeachingClient client = TeachingClient.getInstance();

        Observable<List<NewHomePageBean>> listObservable = client.createService(HomeApi.class).getNewHomePage(requestBody);
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NewHomePageBean>>() {
                    @Override
                    public void onNext(List<NewHomePageBean> newHomePageBeen) {
                        onPageLoaded(newHomePageBeen);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // Helper on the observer; a null list sends nothing, so in that case the view
                    // neither updates nor stops its spinner.
                    public void  onPageLoaded(List<NewHomePageBean> newHomePageBeen){
                        if (newHomePageBeen != null) {
                            message.what = 0;
                            message.obj = newHomePageBeen;
                            message.send();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable rides in obj, but the view uses what 3 only to end the
                        // refresh animation.
                        message.what = 3;
                        message.obj = e;
                        message.send();
                    }
                });
    }
    /**
     * Takes a body the caller has already built, so this method does not shape the id itself. A
     * failed request sends no message, leaving the count and the selection unchanged.
     */
    public void likeWord(final MvpMessage message, RequestBody body){
        TeachingClient client = TeachingClient.getInstance();

        Observable<Object> observable = client.createService(FreeCourseCommentApi.class).verseThumbsUp(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        message.what = 1;
                        message.obj = o;
                        message.send();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    /**
     * Mirrors likeWord but calls removeVerseThumbsUp and replies with what 2; errors likewise
     * produce no message.
     */
    public void unlikeWord(final MvpMessage message,RequestBody body){
        TeachingClient client = TeachingClient.getInstance();

        Observable<Object> observable = client.createService(FreeCourseCommentApi.class).removeVerseThumbsUp(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        message.what = 2;
                        message.obj = o;
                        message.send();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

}
