/*
 * Wraps the radio calls of RadioApi, built through TeachingClient. Each public method sends one
 * request on an IO thread and answers on the main thread by setting what, and on success obj, on
 * the MvpMessage it was given, then calling send. The list, album and manuscript requests post a
 * JSON body, while subscribe and unsubscribe pass the album id as it is. The class declares no
 * fields of its own, so no call here depends on an earlier one, and each call answers only on its
 * own message. A null response sends nothing, and some failures before a call starts are only
 * logged.
 */
package com.cysavan.dxxd.activity.radiostation;

import com.cysavan.dxxd.api.RadioApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.AudioListSongBean;
import com.cysavan.dxxd.bean.RadioFMInfoBean;
import com.cysavan.dxxd.bean.RadioFreeFMBean;
import com.cysavan.dxxd.bean.RadioManuscriptBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Each load method reports back on the MvpMessage it is given, using a what code of this
 * presenter: 0 station list, 1 album detail, 2 album failure, 3 audio list, 4/6 subscribe
 * success/failure, 5/7 unsubscribe success/failure, 8 manuscript, 9 a failed station or audio list
 * (the view's refresh loads both again), 10 a failed manuscript. A new request must pick an unused
 * code.
 */
class RadioStationPresenter extends BasePresenter {

    public RadioStationPresenter() {
    }

    /**
     * The station list is requested with an empty JSON object, "{}", as its body.
     */
    public void loadFreeFmList(final MvpMessage message) {
        /*
         * 加载电台列表
         * */
        try {
            JSONObject json = new JSONObject();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            TeachingClient.getInstance().createService(RadioApi.class).getRadioStations(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<RadioFreeFMBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<RadioFreeFMBean> mFreeFMBeen) {
                            // A null list sends nothing. A failed request sends code 9.
                            if (mFreeFMBeen != null) {
                                message.what = 0;
                                // The list is handed on as it arrived; an empty list still counts
                                // as success and is sent as code 0.
                                message.obj = mFreeFMBeen;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 9 is also the failure code of loadAudioList, so when both are loaded
                            // one failure message can't be matched to its request by code.
                            message.what = 9;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // An exception while building or starting the request is only logged; unlike
            // loadAlbumInfo, no code is sent for it.
            e.printStackTrace();
        }
    }

    /**
     * Both ways of failing, an exception while building the request and an error from the call,
     * report code 2.
     */
    public void loadAlbumInfo(final MvpMessage message, String albumId) {
        try {
            JSONObject json = new JSONObject();
            // The album is looked up by albumId under the "album_id" key, e.g. {"album_id":"12"}.
            json.put("album_id", albumId);
            // A null albumId removes the key, so the body becomes "{}".
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            TeachingClient.getInstance().createService(RadioApi.class).getAlbumDetail(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RadioFMInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(RadioFMInfoBean radioFMInfoBean) {
                            // A null detail sends nothing, so neither 1 nor 2 arrives.
                            if (radioFMInfoBean != null) {
                                message.what = 1;
                                message.obj = radioFMInfoBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 2;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
            message.send();
        }
    }

    /**
     * Same shape as loadFreeFmList: an empty "{}" body, the song list as obj under code 3, and
     * code 9 on a failed call.
     */
    public void loadAudioList(final MvpMessage message) {

        try {
            JSONObject json = new JSONObject();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            TeachingClient.getInstance().createService(RadioApi.class).getAudioList(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<AudioListSongBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<AudioListSongBean> audioListSongBeen) {
                            if (audioListSongBeen != null) {
                                message.what = 3;
                                // An empty song list is still sent as code 3.
                                message.obj = audioListSongBeen;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 9;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Only logged here; no code 9 is sent for a failure before the call starts.
            e.printStackTrace();
        }
    }

    /**
     * Calls subscribeRadio with albumId. Any non-null response counts as success (4), and the
     * payload is passed on untyped.
     */
    public void subscribeAlbum(final MvpMessage message, final int albumId) {
        try {
            // No JSON body is built; albumId goes straight to the service method, so the catch can
            // only see failures from getting the service or starting the call.
            TeachingClient.getInstance().createService(RadioApi.class).subscribeRadio(albumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object s) {
                            // A null response sends no message; the obj handed on is whatever the
                            // service decoded.
                            if (s != null) {
                                message.what = 4;
                                message.obj = s;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 6;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the call starts reports the same 6 as a failed call.
            message.what = 6;
            message.send();
        }
    }

    /**
     * albumId need not be final here, since the observer below doesn't read it.
     */
    public void unsubscribeAlbum(final MvpMessage message, int albumId) {
        try {
            // Calls unsubscribeRadio, the counterpart of subscribeAlbum, with codes 5 for success
            // and 7 for failure.
            TeachingClient.getInstance().createService(RadioApi.class).unsubscribeRadio(albumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object s) {
                            // As in subscribeAlbum, only a non-null response counts; a null one
                            // sends nothing.
                            if (s != null) {
                                message.what = 5;
                                message.obj = s;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 7;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Same as a failed call: 7 after logging.
            message.what = 7;
            message.send();
        }
    }

    /**
     * Requests the content detail through getRadioStationDetail and hands the RadioManuscriptBean
     * on as obj under code 8.
     */
    public void loadManuscript(final MvpMessage message, String contentId) {

        try {
            JSONObject json = new JSONObject();
            // The content is requested under the "id" key. A failure sends code 10.
            json.put("id", contentId);
            // A null contentId leaves the key out, so the body is just "{}".
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            TeachingClient.getInstance().createService(RadioApi.class).getRadioStationDetail(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RadioManuscriptBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(RadioManuscriptBean radioManuscriptBean) {
                            // A null bean sends no message.
                            if (radioManuscriptBean != null) {
                                message.what = 8;
                                message.obj = radioManuscriptBean;
                                message.send();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            message.what = 10;
                            message.send();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Only logged; code 10 is sent only for an error from the call itself, not for a
            // failure here.
            e.printStackTrace();
        }
    }

}
