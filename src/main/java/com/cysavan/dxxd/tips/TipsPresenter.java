/*
 * Sends note requests through NoteApi: publishing, deleting, liking and commenting on notes, and
 * loading notes by album, by time, by course, along with their comments. Every request runs on the
 * RxJava IO scheduler, and results reach the callbacks on the Android main thread. Each
 * constructor fills only some callback fields and leaves the rest null. An instance can therefore
 * serve only the methods whose callbacks it was given. The list loaders report just the first
 * element of the returned list, or null for a null or empty list, always with a true flag.
 */
package com.cysavan.dxxd.tips;

import android.text.TextUtils;

import retrofit2.HttpException;

import com.cysavan.dxxd.api.NoteApi;
import com.cysavan.dxxd.bean.AllTipsListForCourseBean;
import com.cysavan.dxxd.bean.PersonalTipsForAlbumBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.TipsCommentListBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsPresenter {

    /************************************************************************
     * 数据
     ************************************************************************/
    private TipsCallbacks.AllTipsCallback allTipsCallback;
    /**
     * allTipsCallback above is needed by loadCourseTips, and likeTipsCallback is needed by likeTips.
     */
    private TipsCallbacks.LikeTipsCallback likeTipsCallback;
    /**
     * publishNoteCallback is needed by submitTips and is set only by constructors that take a
     * PublishNoteCallback.
     */
    private TipsCallbacks.PublishNoteCallback publishNoteCallback;
    /**
     * Receives loadComments results and errors, and also createComment errors. Only the
     * (CommentListCallback, ResultCallback) constructor sets it.
     */
    private TipsCallbacks.CommentListCallback commentListCallback;
    /**
     * deleteCallback is needed by deleteTips.
     */
    private TipsCallbacks.DeleteCallback deleteCallback;
    /**
     * Receives only createComment's success. Its failures go to commentListCallback, so
     * createComment needs both fields set.
     */
    private TipsCallbacks.ResultCallback resultCallback;
    /**
     * Needed by loadAlbumTips. Only the constructor taking a single AlbumTipsCallback sets it.
     */
    private TipsCallbacks.AlbumTipsCallback albumTipsCallback;
    /**
     * timeTipsCallback is needed by loadTimeTips, loadTimeTipsById and loadTimeTipsByAlbum.
     */
    private TipsCallbacks.TimeTipsCallback timeTipsCallback;

    /************************************************************************
     * Retrofit
     ************************************************************************/
    private NoteApi tipsApi = TeachingClient.getInstance().createService(NoteApi.class);

    /************************************************************************
     * 构造方法
     ************************************************************************/
    public TipsPresenter(TipsCallbacks.AllTipsCallback allTipsCallback,
            TipsCallbacks.PublishNoteCallback publishNoteCallback) {
        // Suits loadCourseTips and submitTips. The like, delete, comment, result, album and time
        // callbacks stay null.
        this.allTipsCallback = allTipsCallback;
        this.publishNoteCallback = publishNoteCallback;
    }

    public TipsPresenter(TipsCallbacks.LikeTipsCallback likeTipsCallback) {
        // Suits only likeTips.
        this.likeTipsCallback = likeTipsCallback;
    }

    public TipsPresenter(TipsCallbacks.LikeTipsCallback likeTipsCallback,
            TipsCallbacks.DeleteCallback deleteCallback) {
        // Suits likeTips and deleteTips.
        this.likeTipsCallback = likeTipsCallback;
        this.deleteCallback = deleteCallback;
    }

    public TipsPresenter(TipsCallbacks.LikeTipsCallback likeTipsCallback,
            TipsCallbacks.DeleteCallback deleteCallback,
            TipsCallbacks.PublishNoteCallback publishNoteCallback) {
        // Suits likeTips, deleteTips and submitTips.
        this.likeTipsCallback = likeTipsCallback;
        this.deleteCallback = deleteCallback;
        this.publishNoteCallback = publishNoteCallback;
    }

    public TipsPresenter(TipsCallbacks.PublishNoteCallback publishNoteCallback) {
        // Suits only submitTips.
        this.publishNoteCallback = publishNoteCallback;
    }

    public TipsPresenter(TipsCallbacks.CommentListCallback commentListCallback, TipsCallbacks.ResultCallback resultCallback) {
        // Suits loadComments and createComment, since createComment splits its outcomes between
        // these two callbacks.
        this.commentListCallback = commentListCallback;
        this.resultCallback = resultCallback;
    }

    public TipsPresenter(TipsCallbacks.AlbumTipsCallback albumTipsCallback) {
        // Suits only loadAlbumTips.
        this.albumTipsCallback = albumTipsCallback;
    }

    public TipsPresenter(TipsCallbacks.TimeTipsCallback timeTipsCallback) {
        // Suits the three time-based loaders: loadTimeTips, loadTimeTipsById and
        // loadTimeTipsByAlbum.
        this.timeTipsCallback = timeTipsCallback;
    }

    public TipsPresenter(TipsCallbacks.TimeTipsCallback timeTipsCallback,
            TipsCallbacks.PublishNoteCallback publishNoteCallback) {
        // Suits the three time-based loaders and submitTips.
        this.timeTipsCallback = timeTipsCallback;
        this.publishNoteCallback = publishNoteCallback;
    }

    /************************************************************************
     * Retrofit帮助方法
     ************************************************************************/
    public void submitTips(
            String userId,
            String albumId,
            String courseId,
            String fileKeys,
            String content,
            String bucketSid
    ) {
        // The emitted item is never read, and each emitted item reports one success.
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // publishNoteCallback receives both onPublishSuccess and onError for this request.
                publishNoteCallback.onPublishSuccess(true);
            }

            @Override
            public void onError(Throwable e) {
                // For an HttpException, the text of the body from response().errorBody() is passed on instead of
                // the throwable's message. An OkHttp ResponseBody can be read only once, so
                // nothing may read it before this point.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        // string() reads the whole error body as text. If reading fails, the
                        // IOException's message is reported in its place after its stack trace is
                        // printed.
                        String errorInfo = body.string();
                        publishNoteCallback.onError(errorInfo);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        publishNoteCallback.onError(e1.getMessage());
                    }
                } else {
                    // Failures that are not HttpException, such as I/O errors, pass only the
                    // message, which may be null.
                    publishNoteCallback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };

        // fileKeys holds keys separated by "|", so "k1|k2" gives two entries. split drops trailing
        // empty parts, so "k1|" gives one entry, while "k1||k2" keeps an empty middle key.
        String[] keys = fileKeys.split("\\|");
        // fileKeys must be non-null, because split runs on it before the emptiness check. With
        // fileKeys "a|b" and bucketSid "s", the array gets two objects: file_key "a" and file_key
        // "b", each with bucket_sid "s".
        JSONArray mediaJSONArray = new JSONArray();
        // An empty fileKeys sends an empty media array rather than one entry with an empty key.
        if (!TextUtils.isEmpty(fileKeys)) {
            // Keys keep their order from fileKeys and are sent untrimmed, so "a| b" sends " b"
            // with its leading space.
            for (String key: keys) {
                JSONObject object = new JSONObject();
                try {
                    object.put("file_key", key);
                    // Every entry carries the same bucket_sid.
                    object.put("bucket_sid", bucketSid);
                    mediaJSONArray.put(object);
                } catch (JSONException e) {
                    // A failed put drops only that entry. The loop goes on and the request is
                    // still sent.
                    e.printStackTrace();
                }
            }
        }

        // The note is sent even when fileKeys is empty.
        tipsApi.createTips(userId, albumId, courseId, mediaJSONArray, content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs albumTipsCallback. It reports the first PersonalTipsForAlbumBean for userId through
     * showTips, or null when the list is null or empty. Errors pass only the message text.
     */
    public void loadAlbumTips(String userId) {
        Observer<List<PersonalTipsForAlbumBean>> observer = new Observer<List<PersonalTipsForAlbumBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PersonalTipsForAlbumBean> personalTipsForAlbumBeen) {
                handleAlbumTips(personalTipsForAlbumBeen);
            }

            private void handleAlbumTips(List<PersonalTipsForAlbumBean> personalTipsForAlbumBeen) {
                if (null!=personalTipsForAlbumBeen && personalTipsForAlbumBeen.size()>0) {
                    albumTipsCallback.showTips(personalTipsForAlbumBeen.get(0), true);
                } else {
                    albumTipsCallback.showTips(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                albumTipsCallback.showError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        tipsApi.getPersonalTipsForAlbum(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs timeTipsCallback. It loads notes for one user and course and reports the first
     * element, or null, through onLoaded.
     */
    public void loadTimeTipsById(String userId, String courseId) {
        Observer<List<PersonalTipsForTimeBean>> observer = new Observer<List<PersonalTipsForTimeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PersonalTipsForTimeBean> personalTipsForTimeBeen) {
                handleTimeTips(personalTipsForTimeBeen);
            }

            private void handleTimeTips(List<PersonalTipsForTimeBean> personalTipsForTimeBeen) {
                if (null!=personalTipsForTimeBeen && personalTipsForTimeBeen.size()>0) {
                    timeTipsCallback.onLoaded(personalTipsForTimeBeen.get(0), true);
                } else {
                    timeTipsCallback.onLoaded(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The stack trace is printed before the message, which may be null, reaches the
                // callback.
                e.printStackTrace();
                timeTipsCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // Appending "" leaves a non-null String unchanged but turns null into the text "null", so
        // a null id is sent as that word.
        tipsApi.getPersonalTipsById(userId + "", courseId + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs timeTipsCallback. page and size are passed through as text without checks. A returned
     * list of ten beans still reports only the first.
     */
    public void loadTimeTips(String userId, String page, String size) {
        Observer<List<PersonalTipsForTimeBean>> observer = new Observer<List<PersonalTipsForTimeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PersonalTipsForTimeBean> personalTipsForTimeBeen) {
                handleTimeTips(personalTipsForTimeBeen);
            }

            private void handleTimeTips(List<PersonalTipsForTimeBean> personalTipsForTimeBeen) {
                if (null!=personalTipsForTimeBeen && personalTipsForTimeBeen.size()>0) {
                    timeTipsCallback.onLoaded(personalTipsForTimeBeen.get(0), true);
                } else {
                    timeTipsCallback.onLoaded(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                timeTipsCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        tipsApi.getPersonalTipsForTime(userId, page, size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs allTipsCallback. courseId, page, size and sort go to getAllTipsListForCourse
     * unchanged, and the first element, or null, reaches onLoaded.
     */
    public void loadCourseTips(String courseId, String page, String size, String sort) {
        Observer<List<AllTipsListForCourseBean>> observer = new Observer<List<AllTipsListForCourseBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AllTipsListForCourseBean> allTipsListForCourseBeen) {
                handleCourseTips(allTipsListForCourseBeen);
            }

            private void handleCourseTips(List<AllTipsListForCourseBean> allTipsListForCourseBeen) {
                if (null!=allTipsListForCourseBeen && allTipsListForCourseBeen.size()>0) {
                    allTipsCallback.onLoaded(allTipsListForCourseBeen.get(0), true);
                } else {
                    allTipsCallback.onLoaded(null, true);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors give only the message text, which may be null.
                allTipsCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        tipsApi.getAllTipsListForCourse(courseId, page, size, sort)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs likeTipsCallback. Numbers go out as decimal text, so id 42 becomes "42". type is passed
     * unchanged.
     */
    public void likeTips(
            int status,
            long userId,
            long courseId,
            String type,
            long id
    ) {
        // The response item is never read, and each emitted item reports a positive result.
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                likeTipsCallback.onLikeResult(true);
            }

            @Override
            public void onError(Throwable e) {
                // Failures pass only the throwable's message.
                likeTipsCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // The arguments are positional, so their order must match NoteApi.createLike: status, user
        // id, course id, type, then the note id.
        tipsApi.createLike(status + "", userId + "", courseId + "", type, id + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs commentListCallback. noteId, page, size and sort are sent unchanged. The first
     * TipsCommentListBean, or null, goes to onLoaded, and errors go to onError as message text.
     */
    public void loadComments(String noteId, String page, String size, String sort) {
        Observer<List<TipsCommentListBean>> observer = new Observer<List<TipsCommentListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TipsCommentListBean> tipsCommentListBeen) {
                handleCommentList(tipsCommentListBeen);
            }

            private void handleCommentList(List<TipsCommentListBean> tipsCommentListBeen) {
                if (null!=tipsCommentListBeen && tipsCommentListBeen.size()>0) {
                    commentListCallback.onLoaded(tipsCommentListBeen.get(0), true);
                } else {
                    commentListCallback.onLoaded(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                commentListCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        tipsApi.getTipsCommentList(noteId, page, size, sort)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs deleteCallback for both outcomes.
     */
    public void deleteTips(String answerId, String albumId, String noteId, String questionId, String userId,
            String courseId) {
        // The response body is never read, and each emitted item reports one success.
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                deleteCallback.onDeleteSuccess(true);
            }

            @Override
            public void onError(Throwable e) {
                deleteCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // The six ids are positional, so their order must match NoteApi.deleteTips exactly, or
        // values would land in the wrong parameters.
        tipsApi.deleteTips(answerId, albumId, noteId, questionId, userId, courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs timeTipsCallback, which it shares with the other two time loaders. Overlapping calls
     * on one instance report to the same callback in whatever order their responses arrive.
     */
    public void loadTimeTipsByAlbum(String userId, String albumId, String page, String size) {
        Observer<List<PersonalTipsForTimeBean>> observer = new Observer<List<PersonalTipsForTimeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PersonalTipsForTimeBean> personalTipsForTimeBeen) {
                handleTimeTips(personalTipsForTimeBeen);
            }

            private void handleTimeTips(List<PersonalTipsForTimeBean> personalTipsForTimeBeen) {
                if (null!=personalTipsForTimeBeen && personalTipsForTimeBeen.size()>0) {
                    timeTipsCallback.onLoaded(personalTipsForTimeBeen.get(0), true);
                } else {
                    timeTipsCallback.onLoaded(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                timeTipsCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        tipsApi.getTipsByAlbum(userId, albumId, page, size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Needs both commentListCallback and resultCallback, since success and failure go to different
     * callbacks. replyToUserId is passed as given.
     */
    public void createComment(String userId, String noteId, String content, String replyToUserId) {
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                resultCallback.onSuccess(true);
            }

            @Override
            public void onError(Throwable e) {
                commentListCallback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // The arguments are positional and must follow NoteApi.createTipsComment's order: user,
        // note, content, then the user being replied to.
        tipsApi.createTipsComment(userId, noteId, content, replyToUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
