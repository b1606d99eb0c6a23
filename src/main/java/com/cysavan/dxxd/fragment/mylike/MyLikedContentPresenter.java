/*
 * Performs the liked-content requests: loading the liked list and removing a like from a course or
 * a verse. Each method subscribes on the io scheduler, observes on the Android main thread,
 * registers its Disposable with addDisposable, and reports back by setting what and obj on the
 * given MvpMessage and calling send. The list uses what 0, a verse unlike what 4 and a course
 * unlike what 5; errors are printed or dropped and never sent.
 */
package com.cysavan.dxxd.fragment.mylike;

import com.cysavan.dxxd.api.FreeCourseCommentApi;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.MyContentBean;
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

public class MyLikedContentPresenter extends BasePresenter {

    /**
     * The caller supplies the page body, and the request goes to UserApi.getMyQuestionList; a null
     * list produces no message.
     */
    public void loadLikedContent(final MvpMessage message, RequestBody body) {
        TeachingClient client = TeachingClient.getInstance();
        Observable<List<MyContentBean>> observable = client.createService(UserApi.class).getMyQuestionList(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyContentBean>>() {
                    @Override
                    public void onNext(List<MyContentBean> myContentBeans) {
                        onListLoaded(myContentBeans);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void onListLoaded(List<MyContentBean> myContentBeans){
                        if(myContentBeans!=null){
                            message.what = 0;
                            message.obj = myContentBeans;
                            message.send();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Builds {"course_id": id} itself; put can throw JSONException, which passes to the caller.
     * Only a non-null reply is sent, as what 5.
     */
    public void unlikeCourse(final MvpMessage message, String id) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("course_id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        TeachingClient client = TeachingClient.getInstance();
        Observable<Object> observable = client.createService(FreeCourseCommentApi.class).removeCourseThumbsUp(body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            message.what = 5;
                            message.obj = o;
                            message.send();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Same flow as unlikeCourse but keyed by verse_word_id and sent to removeVerseThumbsUp; the
     * reply goes out as what 4 even when it is null, and errors are dropped without a message.
     */
    public void unlikeVerse(final MvpMessage message, String id) throws JSONException {
        TeachingClient client = TeachingClient.getInstance();
        JSONObject object = new JSONObject();
        object.put("verse_word_id",id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Observable<Object> observable = client.createService(FreeCourseCommentApi.class).removeVerseThumbsUp(requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        message.what = 4;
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
