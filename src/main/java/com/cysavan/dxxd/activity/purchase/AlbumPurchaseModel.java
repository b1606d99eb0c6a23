/*
 * Loads the user's purchased albums, an album's course list and a goods record. Each runs as an
 * RxJava request on the IO scheduler and sends its result on the main thread through the caller's
 * MvpMessage. The what codes come in pairs per request: 0/1 for purchased albums, 2/3 for courses
 * and 4/5 for goods info, with the even code carrying the result in obj. A null result sends
 * nothing, and a failure leaves obj unchanged.
 */
package com.cysavan.dxxd.activity.purchase;

import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * Holds no fields; each method works only on its arguments and the message it is given.
 */
class AlbumPurchaseModel extends BasePresenter {

    /**
     * 获取已经购买的专辑
     **/

    public void loadPurchasedAlbums(final MvpMessage message) {
        try {
            // getPurchasedAlbums takes no arguments, so this request carries no album or user id
            // of its own.
            TeachingClient.getInstance().createService(AlbumApi.class).getPurchasedAlbums().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<AlbumMYPurchaseBean>>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(List<AlbumMYPurchaseBean> f) {
                    handleList(f);
                }

                // An empty list is not null, so it is still sent as code 0, and the receiver must
                // handle zero albums.
                private void handleList(List<AlbumMYPurchaseBean> f) {
                    if (f != null) {
                        message.what = 0;
                        message.obj = f;
                        message.send();
                    }
                }

                @Override
                public void onError(Throwable f) {
                    // Code 1 is sent without obj, for both asynchronous and synchronous failures.
                    message.what = 1;
                    message.send();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            message.what = 1;
            message.send();
            e.printStackTrace();
        }
    }


    /**
     * Loads the album's course list; success is 2 and failure is 3 here, not the 0/1 used by
     * AlbumOrderModel, so each model's receiver keeps its own mapping.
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
                                message.what = 2;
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
            message.what = 3;
            message.send();
            e.printStackTrace();
        }
    }


    /*
    获取商品信息
     */

    public void loadGoodsInfo(final MvpMessage message, String goodsSn) {
        try {
            // Looks up one goods record by goodsSn; success is code 4 with the bean, and any
            // failure is code 5.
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
                        // Code 4 carries the goods record; a null bean sends nothing.
                        message.what = 4;
                        message.obj = f;
                        message.send();
                    }
                }

                @Override
                public void onError(Throwable f) {
                    message.what = 5;
                    message.send();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            message.what = 5;
            message.send();
            e.printStackTrace();
        }
    }

}
