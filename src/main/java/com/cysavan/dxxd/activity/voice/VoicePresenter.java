/*
 * Sends the voice course screen's requests to the server through TeachingClient and hands each
 * result back by filling in the caller's MvpMessage and calling send(). Each request method builds
 * or receives a JSON RequestBody and runs the call on the io scheduler, observing on the main
 * thread. It registers each subscription with the base presenter through addDisposable. The
 * presenter also owns a TextToSpeech engine, created in the constructor and shut down in detach,
 * which speak() uses to read text aloud in US English.
 */
package com.cysavan.dxxd.activity.voice;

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
 * Issues this screen's network requests and reports each result back through the MvpMessage passed
 * in. message.what says which request answered: 0 content, 2 comments, 3 posted comment, 4 favorite,
 * 5 favorite removed.
 */
public class VoicePresenter extends BasePresenter {

  /**
   * Created once per presenter from the context passed in and used by speak() until detach calls
   * shutdown.
   */
  private TextToSpeech textToSpeech;

  public VoicePresenter(Context context) {
    textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
      @Override public void onInit(int status) {
      }
    });
  }

  /** Also shuts the speech engine down, when the screen is destroyed. */
  @Override public void detach() {
    super.detach();
    textToSpeech.shutdown();
  }

  public void loadCourseContent(final MvpMessage message, String id) throws JSONException {
    // The same id is sent under both keys, so id "42" gives a body of {"id":"42","courseId":"42"}.
    // With a null id, Android's JSONObject.put removes the mapping and the body is {}.
    JSONObject json = new JSONObject();
    json.put("id", id);
    json.put("courseId", id);

    RequestBody body;
    // The media type tells the server the body is JSON and makes OkHttp encode the string as
    // UTF-8.
    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

    final MvpView view = message.getView();
    // Loading is shown before the request and hidden after a non-null result has been
    // delivered or when the request fails.
    view.showLoading();

    // The request runs on the io scheduler and results arrive on the main thread, so send()
    // and the view calls happen there.
    TeachingClient.getInstance()
        .createService(FreeCourseCommentApi.class)
        .getFreeCourseDetail(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<FreeTextContentBean>() {

          @Override public void onSubscribe(Disposable d) {
            // Handing the Disposable to the base presenter lets it dispose of this request later.
            VoicePresenter.this.addDisposable(d);
          }

          @Override public void onNext(FreeTextContentBean freeLectureCourseContent) {
            onContent(freeLectureCourseContent);
          }

          private void onContent(FreeTextContentBean f) {
            // A null item sends nothing and leaves the loading indicator showing.
            if (f != null) {
              // Setting what and obj on the shared message before send() is the whole reply; the
              // caller reads what to tell this result from the others.
              message.what = 0;
              message.obj = f;
              message.send();
              view.hideLoading();
            }
          }

          // On failure no message is sent and the loading indicator is hidden.
          @Override public void onError(Throwable e) {
            view.hideLoading();
          }

          @Override public void onComplete() {
          }
        });
  }

  public void prepareRequest(MvpMessage message, String id) {
  }

  public void loadComments(final MvpMessage message, String id) throws JSONException {
    JSONObject json = new JSONObject();
    // Same two-key body as loadCourseContent, but no loading indicator is shown or hidden for
    // comments.
    json.put("id", id);
    json.put("courseId", id);

    RequestBody body;
    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

    TeachingClient.getInstance()
        .createService(FreeCourseCommentApi.class)
        .getFreeCourseComments(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<FreeCourseCommentBean>>() {
          @Override public void onSubscribe(Disposable d) {
            VoicePresenter.this.addDisposable(d);
          }

          @Override
          public void onNext(List<FreeCourseCommentBean> freeCourseCommentBeen) {
            onComments(freeCourseCommentBeen);
          }

          private void onComments(List<FreeCourseCommentBean> f) {
            // A non-null list is sent even when empty, so the caller gets what 2 with zero
            // comments.
            if (f != null) {
              message.what = 2;
              message.obj = f;
              message.send();
            }
          }

          // A failed request sends no message, so the caller gets no reply for this request.
          @Override public void onError(Throwable e) {
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * The caller builds the body; this method only sends it and forwards any non-null response
   * object unparsed as obj.
   */
  public void postComment(final MvpMessage message, RequestBody body) {
    TeachingClient.getInstance()
        .createService(FreeCourseCommentApi.class)
        .submitComment(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override public void onSubscribe(Disposable d) {
            VoicePresenter.this.addDisposable(d);
          }

          @Override public void onNext(Object f) {

            if (f != null) {
              message.what = 3;
              message.obj = f;
              message.send();
            }
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * Same flow as postComment with a different endpoint; the raw response goes out as obj with what
   * 4.
   */
  public void likeCourse(final MvpMessage message, RequestBody body) {
    TeachingClient.getInstance()
        .createService(FreeCourseCommentApi.class)
        .courseThumbsUp(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override public void onSubscribe(Disposable d) {
            VoicePresenter.this.addDisposable(d);
          }

          @Override public void onNext(Object f) {

            if (f != null) {
              message.what = 4;
              message.obj = f;
              message.send();
            }
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * Mirror of likeCourse for removing the favorite; a caller reusing one MvpMessage for both must
   * read what to tell the two replies apart.
   */
  public void unlikeCourse(final MvpMessage message, RequestBody body) {
    TeachingClient.getInstance()
        .createService(FreeCourseCommentApi.class)
        .removeCourseThumbsUp(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override public void onSubscribe(Disposable d) {
            VoicePresenter.this.addDisposable(d);
          }

          @Override public void onNext(Object f) {

            if (f != null) {
              message.what = 5;
              message.obj = f;
              message.send();
            }
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * 播放英语
   */
  public int speak(String text) {
    // 0 is returned both when the text was queued and when textToSpeech is null; only a missing or
    // unsupported US English voice gives -1.
    int result = 0;
    if (textToSpeech != null) {
      // The language is set again on every call, and its result decides whether speaking is
      // attempted at all.
      int languageResult = textToSpeech.setLanguage(Locale.US);
      if (TextToSpeech.LANG_MISSING_DATA == languageResult || TextToSpeech.LANG_NOT_SUPPORTED == languageResult) {
        result = -1;
      } else {
        textToSpeech.setPitch(1.0f);//方法用来控制音调
        // QUEUE_FLUSH drops any utterance still queued or playing, so a new call interrupts the
        // previous one; the null third argument passes no extra parameters.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
      }
    }
    return result;
  }
}
