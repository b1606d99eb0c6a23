/*
 * Sends course requests as JSON bodies through TeachingClient's FreeCourseCommentApi service and
 * runs each call on RxJava's IO scheduler. Results are delivered on the Android main thread, where
 * each one is written into the caller's MvpMessage and sent. Every network method follows the same
 * path: build a JSONObject, wrap it as a UTF-8 JSON RequestBody, subscribe, pass the Disposable to
 * addDisposable, and on a non-null result set what and obj and call send. Reading aloud is
 * separate from the network calls: an engine made in the constructor serves speak until
 * stopSpeaking releases it, and nothing creates it again.
 */
package com.cysavan.dxxd.activity.article;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.cysavan.dxxd.api.FreeCourseCommentApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.bean.FreeCourseCommentBean;
import com.cysavan.dxxd.bean.FreeTextContentBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads article content, comments and like/unlike results over the network and dispatches them to
 * the view. The message.what code tells the kind of result: 0 content, 2 comments, 3 posted
 * comment, 4 like, 5 unlike. It also wraps a TextToSpeech engine for reading content aloud.
 */
public class ArticlePresenter extends BasePresenter {
    /**
     * Created only in the constructor and set to null by stopSpeaking; speak checks for null to
     * know whether the engine is gone.
     */
    private TextToSpeech tts;

    public ArticlePresenter(Context context){
        // The engine is bound to the given Context here; onInit keeps nothing, so speak has no
        // init flag to check and relies on setLanguage's result instead.
        tts=new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

            }
        });
    }

    /*获取图文/音频内容*/
    public void loadArticle(final MvpMessage message, String courseId) throws JSONException {
        // The loading indicator is hidden after a non-null result has been dispatched or on error; a
        // null result returns without hiding it.
        final MvpView view = message.getView();
        // Shown before the request is built, so the hide in handleContent or onError is what
        // removes it.
        view.showLoading();
        JSONObject jsonObj = new JSONObject();
        // The same courseId goes under both "id" and "courseId"; for "42" the body is
        // {"id":"42","courseId":"42"}.
        jsonObj.put("id", courseId);
        jsonObj.put("courseId", courseId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        // subscribeOn(io) keeps the HTTP call off the main thread, and observeOn(mainThread) moves
        // every callback onto it. That is what lets onNext and onError call view and message
        // methods directly.
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).getFreeCourseDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request's Disposable goes to the inherited addDisposable as soon as
                        // the subscription starts, before any result or error arrives.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object t) {
                        // The raw Observer receives Object, so this cast fixes the type the view
                        // will find in obj alongside what 0.
                        handleContent((FreeTextContentBean)t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleContent(FreeTextContentBean content){
                        if (content == null) {
                            return;
                        }
                        // The caller's single MvpMessage is reused by writing what and obj and
                        // then sending. Because this runs on the main thread, the pair is set and
                        // sent before any other callback can overwrite it.
                        message.what=0;
                        message.obj=content;
                        message.send();
                        view.hideLoading();
                    }
                });
    }

    /*加载音频*/
    public void loadAudio(final MvpMessage message, String word){

    }

    /*
    * 开始朗读
    * @param content 待朗读的内容
    * @return 朗读状态标识
    * @return -1 当前无法朗读
    * @return 0 可以朗读
    * */
    public int speak(String content){
        // Returns -1 when US English data is missing or unsupported, or when the engine was
        // already released by stopSpeaking, in which case nothing is spoken.
        int result=tts != null ? 0 : -1;
        if (tts != null) {
            // The language is set again on each call, so every speak rechecks whether US English
            // is available before queuing anything.
            int languageResult=tts.setLanguage(Locale.US);
            if(languageResult == TextToSpeech.LANG_MISSING_DATA ||
                    languageResult == TextToSpeech.LANG_NOT_SUPPORTED){
                result=-1;
            }else{
                tts.setPitch(1.0f);
                // QUEUE_FLUSH drops anything still playing or queued, so a new speak replaces the
                // previous text rather than following it.
                tts.speak(content,TextToSpeech.QUEUE_FLUSH,null);
            }
        }
        return result;
    }


    /*关闭朗读*/
    public int stopSpeaking(){
        // Stops current speech, releases the engine and clears the field. A second call finds null
        // and does nothing, and 0 is returned either way.
        if(tts != null){
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        return 0;
    }

    /*获取评论*/
    public void loadComments(final MvpMessage message, String courseId) throws JSONException {
        // Builds the same body as loadArticle, {"id":…,"courseId":…}, but sends it to
        // getFreeCourseComments and never touches the loading indicator.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("id", courseId);
        jsonObj.put("courseId", courseId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).getFreeCourseComments(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object t) {
                        handleComments((List<FreeCourseCommentBean>)t);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleComments(List<FreeCourseCommentBean> comments) {
                        // A null list sends nothing, but an empty list is still sent, so the view
                        // has to handle zero comments.
                        if (comments != null) {
                            message.what = 2;
                            message.obj = comments;
                            message.send();
                        }
                    }
                });
    }

    /*发布评论
    * @param content 评论内容
    * @param ids ids[0] 文章id, ids[1] 被回复的评论id
    * */
    public void postComment(final MvpMessage message,String content,String... ids) throws JSONException {
        // ids must hold at least two entries: ids[0] is read directly and ids[1] is only checked
        // for null, so a caller that is not replying passes null as the second. Example: ("Nice",
        // "42", null) sends {"course_id":"42","comment":"Nice"}, while ("Nice", "42", "7") also
        // adds "comment_id":"7".
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("course_id", ids[0]);
        jsonObj.put("comment", content);
        if(ids[1]!=null){
            jsonObj.put("comment_id",ids[1]);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).submitComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object t) {
                        // Only non-null results reach the view; this pattern repeats in the like
                        // and unlike calls.
                        if(t!=null){
                            // obj holds whatever the service emitted, with no cast, so the view
                            // decides how to read the posted-comment result.
                            message.what=3;
                            message.obj=t;
                            message.send();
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

    /*
    * 点赞
    * */
    public void likeCourse(final MvpMessage message,String courseId) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Uses the key course_id, as postComment does, rather than the id/courseId pair of the two
        // load methods; for "42" the body is {"course_id":"42"}.
        jsonObj.put("course_id", courseId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).courseThumbsUp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object t) {
                        // Only a non-null result reaches the view; an empty response or a failure
                        // sends no message, so the view's like state changes only through what 4.
                        if(t!=null){
                            message.what=4;
                            message.obj=t;
                            message.send();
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

    /*
    * 取消点赞
    * */
    public void unlikeCourse(final MvpMessage message,String courseId) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("course_id", courseId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        // Builds the same body as likeCourse; only the endpoint and the code 5 differ, so the view
        // tells like and unlike results apart by what alone.
        TeachingClient.getInstance().createService(FreeCourseCommentApi.class).removeCourseThumbsUp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object t) {
                        // Mirrors likeCourse: the result is sent uncast in obj, and nothing is
                        // sent when it is null.
                        if(t!=null){
                            message.what=5;
                            message.obj=t;
                            message.send();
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
