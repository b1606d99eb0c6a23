/*
 * Sends album comment requests (load, post, like, cancel like, delete) and course list and goods
 * info requests through a service from TeachingClient. Each request runs on RxJava's IO scheduler
 * and its callbacks run on the Android main thread. Every method writes what (and obj on success)
 * into the caller's MvpMessage and calls send(), so the receiver learns the outcome only from the
 * code. Nothing keeps the subscriptions, and a completion with no item sends no message.
 * Exceptions thrown while a request is built are caught and reported as failures.
 */
package com.cysavan.dxxd.activity.purchase;

import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.AlbumCommentBean;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Issues album comment, course and goods requests and reports each outcome through the given
 * MvpMessage. The what code set before send() is all the receiver has to tell which request
 * finished: 0/1 comments, 2 post, 4 like, 5 cancel like, 6 delete, 3 any failure of those four,
 * 7/8 courses, 9/10 goods info.
 */
class AlbumCommentModel extends BasePresenter {

    /**
     * 获取专辑评论
     */

    public void loadAlbumComments(final MvpMessage message, int albumId, String sort, int page, String pageSize) {
        // The try covers only building and subscribing; once subscribed, network failures arrive
        // in onError rather than in the catch.
        try {
            // getAlbumComments receives albumId, page and sort in that order. subscribeOn(io)
            // keeps the call off the main thread, and observeOn(mainThread) moves every callback,
            // and so every send(), back onto the main thread.
            TeachingClient.getInstance().createService(AlbumApi.class).getAlbumComments(albumId, page, sort).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<AlbumCommentBean>() {
                // The Disposable is not kept, so nothing here can cancel the request once it has
                // started.
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(AlbumCommentBean f) {
                    handleComment(f);
                }

                // Sends code 0 with the AlbumCommentBean in obj; a null item sends nothing, so the
                // receiver gets no reply at all in that case.
                private void handleComment(AlbumCommentBean f) {
                    if (f != null) {
                        message.what = 0;
                        message.obj = f;
                        message.send();
                    }
                }

                // Failure sends code 1 without touching obj, so obj still holds whatever an
                // earlier send left there; the receiver should not read obj for code 1.
                @Override
                public void onError(Throwable f) {
                    message.what = 1;
                    message.send();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            // An exception thrown before or during subscribe is reported with the same code 1 as
            // an asynchronous error.
            message.what = 1;
            message.send();
            e.printStackTrace();
        }
    }

    /**
     * Posts a comment. The album id and the text are sent twice: in a JSON body under album_id and
     * content, and as separate arguments to saveAlbumComment. Success sends 2 with the response in
     * obj; any failure sends 3.
     */
    public void postComment(final MvpMessage message, int albumId, String contant) {
        try {
            JSONObject jsonObjectparam = new JSONObject();
            jsonObjectparam.put("album_id", albumId);
            jsonObjectparam.put("content", contant);
            // RequestBody.create with the media type application/json; charset=utf-8 turns the
            // JSONObject's string form into the body. For albumId 12 and the text hi, the body
            // carries album_id 12 and content hi.
            TeachingClient.getInstance().createService(AlbumApi.class).saveAlbumComment(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectparam.toString()), albumId, contant)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(Object f) {
                            // The response is typed Object, so any non-null item counts as
                            // success; what the reply contains is not checked here.
                            if (f != null) {
                                message.what = 2;
                                message.obj = f;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable f) {
                            // Code 3 is shared by post, like, cancel-like and delete failures, so
                            // a receiver with several of these in flight cannot tell which one
                            // failed.
                            message.what = 3;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            // Anything thrown while the body is built or the call is created is printed and then
            // reported as code 3.
            e.printStackTrace();
            message.what = 3;
            message.send();
        }
    }

    /**
     * 取消点赞
     */
    public void unlikeComment(final MvpMessage message, int commentId) {
        try {
            JSONObject jsonObjectparam = new JSONObject();
            // The body key album_comment_id is the same one used by like and delete.
            jsonObjectparam.put("album_comment_id", commentId);
            // The comment id goes both into the JSON body and in its own argument to
            // unlikeAlbumComment.
            TeachingClient.getInstance().createService(AlbumApi.class).unlikeAlbumComment(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectparam.toString()), commentId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(Object f) {
                            if (f != null) {
                                // Cancel-like success is 5 while like success is 4. The receiver
                                // maps by number, so these must not be swapped.
                                message.what = 5;
                                message.obj = f;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable f) {
                            // Failure uses the shared code 3, not a code of its own; obj is left
                            // as it was.
                            message.what = 3;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
            message.send();
        }
    }

    /**
     * 点赞
     */
    public void likeComment(final MvpMessage message, int commentId) {
        try {
            JSONObject jsonObjectparam = new JSONObject();
            jsonObjectparam.put("album_comment_id", commentId);
            // Same body shape as cancel-like and delete; only the API method and the success code
            // 4 differ.
            TeachingClient.getInstance().createService(AlbumApi.class).likeAlbumComment(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectparam.toString()), commentId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(Object f) {
                            if (f != null) {
                                // Any non-null response counts as a successful like and is passed
                                // on in obj.
                                message.what = 4;
                                message.obj = f;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable f) {
                            message.what = 3;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
            message.send();
        }
    }

    /**
     * 删除评论
     */
    public void deleteComment(final MvpMessage message, int commentId) {
        try {
            JSONObject jsonObjectparam = new JSONObject();
            jsonObjectparam.put("album_comment_id", commentId);
            // Delete sends the comment id the same two ways as like and cancel-like; this method
            // changes no local state.
            TeachingClient.getInstance().createService(AlbumApi.class).deleteAlbumComment(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectparam.toString()), commentId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(Object f) {
                            if (f != null) {
                                // Delete success is code 6 with the response in obj.
                                message.what = 6;
                                message.obj = f;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable f) {
                            message.what = 3;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            message.what = 3;
            message.send();
        }
    }

    /**
     * Loads the album's course list through getAlbumGoodsInfo, which yields an
     * AlbumCourseListBean. Success is 7 and failure is 8, so these codes do not collide with the
     * comment codes.
     */
    public void loadAlbumCourses(final MvpMessage message, int albumId) {
        try {
            TeachingClient.getInstance().createService(AlbumApi.class).getAlbumGoodsInfo(albumId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AlbumCourseListBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(AlbumCourseListBean f) {
                            handleCourses(f);
                        }

                        private void handleCourses(AlbumCourseListBean f) {
                            if (f != null) {
                                // Code 7 carries the course list; a null list sends nothing.
                                message.what = 7;
                                message.obj = f;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable f) {
                            // Failure is 8 and leaves obj unchanged.
                            message.what = 8;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            message.what = 8;
            message.send();
            e.printStackTrace();
        }
    }


    /*
    获取商品信息
     */
    public void loadGoodsInfo(final MvpMessage message, String goodsSn) {
        // Looks up one goods record by goodsSn. A non-null GoodsInfoNewBean is sent as 9, and an
        // asynchronous error is sent as 10.
        try {
            TeachingClient.getInstance().createService(AlbumApi.class).getGoodsInfo(goodsSn).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<GoodsInfoNewBean>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(GoodsInfoNewBean f) {
                    handleGoodsInfo(f);
                }

                private void handleGoodsInfo(GoodsInfoNewBean f) {
                    if (f != null) {
                        // Code 9 carries the goods record in obj.
                        message.what = 9;
                        message.obj = f;
                        message.send();
                    }
                }

                @Override
                public void onError(Throwable f) {
                    message.what = 10;
                    message.send();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            message.what = 8;
            message.send();
            e.printStackTrace();
        }
    }


}
