/*
 * Fetches an album's course listing through CourseApi and reports it to an AlbumCourseView. Each
 * network request runs on the RxJava IO scheduler and is observed on the Android main thread.
 * Success unwraps only the first element of the returned list through handleResult,
 * handlePageResult or handleResultAndCache, and a null or empty list produces no callback. Errors
 * become a message string: loadAlbumCourse, loadAlbumCourseBySort, loadAlbumCourseByOrder and
 * fetchAlbumCourseAndCache send it to onCourseError, the two page loaders to onCoursePageError.
 * fetchAlbumCourseAndCache also stores the first bean as JSON through LocalCourseDaoUtil, keyed by
 * album id and sort type, and loadCachedAlbumCourse reads such an entry back synchronously into
 * onCourseCached.
 */
package com.cysavan.dxxd.album.contract;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.dao.LocalCourseBean;
import com.cysavan.dxxd.dao.LocalCourseDaoUtil;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.ResponseBody;

public class AlbumCoursePresenter {

    /**
     * Built once in the constructor and shared by every request method, so one presenter reuses a
     * single service instance.
     */
    private CourseApi courseApi;
    /**
     * Receives every result and error; for network requests those calls arrive on the main thread
     * because of observeOn.
     */
    private AlbumCourseView view;

    public AlbumCoursePresenter(AlbumCourseView view) {
        // TeachingClient's singleton builds the Retrofit implementation of CourseApi; the view is
        // stored afterwards but not used until a request answers.
        courseApi = TeachingClient.getInstance().createService(CourseApi.class);
        this.view = view;
    }


    /**
     * Full load: the first bean goes to onCourseLoaded, failures go to onCourseError.
     */
    public void loadAlbumCourse(long albumId, int page, int pageSize, String sort, String order) {
        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // callbacks back to the main thread, where the view may touch its widgets.
        courseApi.getCourseList(albumId, page, pageSize, sort, order)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AlbumCourseListBean>>() {
                    // The Disposable is not kept, so this request runs until it succeeds or fails
                    // and cannot be cancelled from the presenter.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumCourseListBean> list) {
                        // The call emits the whole response list once; handleResult decides what
                        // the view sees.
                        handleResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For an HttpException, the view gets the text of the ResponseBody from
                        // exception.response().errorBody(). If that body is null, the IOException thrown here
                        // supplies the fixed message instead. An IOException while reading the
                        // body is also passed on by its message.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody body = exception.response().errorBody();
                            try {
                                if (body != null) view.onCourseError(body.string());
                                else throw new IOException("responesBody is null ");
                            } catch (IOException ie) {
                                view.onCourseError(ie.getMessage());
                            }
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            // Connection refusals and failed host lookups pass on their own
                            // message, exactly as the final branch does for any other error.
                            view.onCourseError(e.getMessage());
                        } else {
                            view.onCourseError(e.getMessage());
                        }
                    }

                    // Nothing to do on completion, because onNext has already delivered the
                    // result.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The service method takes mode before page and pageSize, so the arguments are reordered here;
     * results go to onCourseLoaded or onCourseError.
     */
    public void loadAlbumCourseBySort(long albumId, int page, int pageSize, String mode) {
        courseApi.getCourseListPaged(albumId, mode, page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AlbumCourseListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumCourseListBean> list) {
                        handleResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as loadAlbumCourse: error body text, the IOException
                        // message, or the throwable's message, all to onCourseError.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody body = exception.response().errorBody();
                            try {
                                if (body != null) view.onCourseError(body.string());
                                else throw new IOException("responesBody is null ");
                            } catch (IOException ie) {
                                view.onCourseError(ie.getMessage());
                            }
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            view.onCourseError(e.getMessage());
                        } else {
                            view.onCourseError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unpaged variant that sends only the album id and sortType; results take the same path as
     * loadAlbumCourse.
     */
    public void loadAlbumCourseByOrder(long albumId, String sortType) {
        courseApi.getCourseListByOrder(albumId, sortType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AlbumCourseListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumCourseListBean> list) {
                        handleResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as loadAlbumCourse, delivered to onCourseError.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody body = exception.response().errorBody();
                            try {
                                if (body != null) view.onCourseError(body.string());
                                else throw new IOException("responesBody is null ");
                            } catch (IOException ie) {
                                view.onCourseError(ie.getMessage());
                            }
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            view.onCourseError(e.getMessage());
                        } else {
                            view.onCourseError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * albumId and sortType are final because the callback reuses them as the cache key. isCheck
     * only goes into the request.
     */
    public void fetchAlbumCourseAndCache(final long albumId, final String sortType, String isCheck) {
        courseApi.getCourseListChecked(albumId, sortType, isCheck)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AlbumCourseListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumCourseListBean> list) {
                        // The captured albumId and sortType become the cache key, matching the
                        // values the request was made with.
                        handleResultAndCache(list, albumId, sortType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is written to the cache, so an entry stored by an
                        // earlier fetch stays readable through loadCachedAlbumCourse.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody body = exception.response().errorBody();
                            try {
                                if (body != null) view.onCourseError(body.string());
                                else throw new IOException("responesBody is null ");
                            } catch (IOException ie) {
                                view.onCourseError(ie.getMessage());
                            }
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            view.onCourseError(e.getMessage());
                        } else {
                            view.onCourseError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the first element counts: for a list [a, b], a goes to onCourseLoaded and b is dropped.
     * A null or empty list leads to no callback at all, neither loaded nor error.
     */
    private void handleResult(List<AlbumCourseListBean> list) {
        if (list != null && list.size() > 0) {
            AlbumCourseListBean albumCourseListBean = list.get(0);
            view.onCourseLoaded(albumCourseListBean);
        }
    }

    // stores the first result as JSON in the local course cache before showing it
    private void handleResultAndCache(List<AlbumCourseListBean> list, long albumId, String sortType) {
        if (list != null && list.size() > 0) {

            AlbumCourseListBean albumCourseListBean = list.get(0);

            // Serialising the bean with Gson yields the string that loadCachedAlbumCourse later
            // parses back into an AlbumCourseListBean.
            Gson gson = new Gson();
            String json = gson.toJson(albumCourseListBean);
            // The album id is stored as text built by "" + albumId (42 becomes "42");
            // loadCachedAlbumCourse builds its key the same way, so the two lookups match.
            LocalCourseBean localCourseBean = LocalCourseDaoUtil.INSTANCE.queryByAlbumId("" + albumId, sortType);

            // When a row already exists for this album and sort type, it is updated in place
            // rather than a second row being added.
            if (localCourseBean != null) {
                // albumId and sortType are set again to the same values the query used; only the
                // JSON actually changes.
                localCourseBean.setAlbumId("" + albumId);
                localCourseBean.setSortType(sortType);
                localCourseBean.setJson(json);
                LocalCourseDaoUtil.INSTANCE.update(localCourseBean);
            } else {
                LocalCourseBean newBean = new LocalCourseBean();
                newBean.setSortType(sortType);
                newBean.setAlbumId("" + albumId);
                newBean.setJson(json);
                LocalCourseDaoUtil.INSTANCE.add(newBean);
            }

            // The view hears of the result only after the cache write has been issued.
            view.onCourseLoaded(albumCourseListBean);
        }
    }

    /**
     * Reads the cache on the calling thread with no scheduler involved. When no entry exists, or
     * its JSON is the empty string, the view gets no callback.
     */
    public void loadCachedAlbumCourse(long albumId, String sortType) {
        LocalCourseBean localCourseBean = LocalCourseDaoUtil.INSTANCE.queryByAlbumId("" + albumId, sortType);
        if (localCourseBean != null && !"".equals(localCourseBean.getJson())) {
            Gson gson = new Gson();
            // Reverses the Gson serialisation done in handleResultAndCache.
            AlbumCourseListBean albumCourseListBean = gson.fromJson(localCourseBean.getJson(), AlbumCourseListBean.class);
            view.onCourseCached(albumCourseListBean);
        }
    }


    /**
     * Sends the same request as loadAlbumCourse, but success goes to onCoursePageLoaded and errors
     * to onCoursePageError, so the view can tell page loads from full loads.
     */
    public void loadAlbumCoursePage(long albumId, int page, int pageSize, String sort, String order) {
        courseApi.getCourseList(albumId, page, pageSize, sort, order)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AlbumCourseListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumCourseListBean> list) {
                        // Page results use handlePageResult, so they reach onCoursePageLoaded
                        // instead of onCourseLoaded.
                        handlePageResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same error mapping as loadAlbumCourse, delivered to
                        // onCoursePageError.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody body = exception.response().errorBody();
                            try {
                                if (body != null) view.onCoursePageError(body.string());
                                else throw new IOException("responesBody is null ");
                            } catch (IOException ie) {
                                view.onCoursePageError(ie.getMessage());
                            }
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            view.onCoursePageError(e.getMessage());
                        } else {
                            view.onCoursePageError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Forwards the first bean to onCoursePageLoaded; a null or empty list triggers no callback.
     */
    private void handlePageResult(List<AlbumCourseListBean> list) {
        if (list != null && list.size() > 0) {
            AlbumCourseListBean albumCourseListBean = list.get(0);
            view.onCoursePageLoaded(albumCourseListBean);
        }
    }

    /**
     * 加载专辑剧集列表
     */
    public void loadAlbumCourseList(long albumId, String sort, int page, int pageSize) {
        // Sends the same request as loadAlbumCourseBySort, with sort placed in the mode slot, and
        // routes results to onCoursePageLoaded and onCoursePageError.
        courseApi.getCourseListPaged(albumId, sort, page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AlbumCourseListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumCourseListBean> list) {
                        handlePageResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as loadAlbumCourse, delivered to onCoursePageError.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody body = exception.response().errorBody();
                            try {
                                if (body != null) view.onCoursePageError(body.string());
                                else throw new IOException("responesBody is null ");
                            } catch (IOException ie) {
                                view.onCoursePageError(ie.getMessage());
                            }
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            view.onCoursePageError(e.getMessage());
                        } else {
                            view.onCoursePageError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
