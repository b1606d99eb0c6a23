/*
 * Sends the note-list and note-delete requests for YPlanNoteActivity and reports each outcome
 * through the MvpMessage the caller passes in. Each request runs on the io scheduler and is
 * observed on the main thread. The result goes into the message's what and obj fields before send
 * is called. loadNotes posts code 0 with the list, or code 17 with the error.
 */
package com.cysavan.dxxd.activity.note;

import com.cysavan.dxxd.api.DeepYPlanApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.YPlanNoteBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class YPlanNotePresenter extends BasePresenter {

    public void loadNotes(final MvpMessage msg) {
        // The Observer is raw, so each emission is cast to a list of YPlanNoteBean in onNext.
        TeachingClient.getInstance().createService(DeepYPlanApi.class).getUserNotes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更显UI
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleNotes((List<YPlanNoteBean>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void handleNotes(List<YPlanNoteBean> yplans) {
                        // A null list sends nothing, so the screen keeps its previous state.
                        if (yplans != null) {
                            msg.what = 0;
                            msg.obj = yplans;
                            msg.send();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 17 makes the activity show its no-network panel; the throwable
                        // travels as obj.
                        if (e != null) {
                            msg.what = 17;
                            msg.obj = e;
                            msg.send();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * deepCourseId is passed as a string. Only a non-null response posts code 1. Errors post
     * nothing, and the activity has already removed the note locally by then.
     */
    public void deleteNote(final MvpMessage msg, String deepCourseId) {
        TeachingClient.getInstance().createService(DeepYPlanApi.class).removeUserNote(deepCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())    //请求完成后在主线程更显UI
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response object is passed through unparsed as obj.
                        if (o != null) {
                            msg.what = 1;
                            msg.obj = o;
                            msg.send();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
