package com.cysavan.dxxd.activity.purchase;

import com.cysavan.dxxd.api.AlbumApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;

import java.util.List;

/**
 * Loads purchased albums, an album's course list and goods info. Codes are 0/1 for the purchased
 * list, 2/3 for courses and 4/5 for goods info, independent of the numbers in the other models.
 */
class AlbumPurchaseModel extends BasePresenter {

    /**
     * 获取已经购买的专辑
     **/

    public void loadPurchasedAlbums(final MvpMessage message) {
        try {
            TeachingClient.getInstance().create(AlbumApi.class).getPurchasedAlbums().b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new k<List<AlbumMYPurchaseBean>>() {
                @Override
                public void a(io.a.b.b_2 d) {

                }

                @Override
                public void a_(List<AlbumMYPurchaseBean> f) {
                    handleList(f);
                }

                private void handleList(List<AlbumMYPurchaseBean> f) {
                    // An empty list is non-null and is dispatched with code 0. Only a null value
                    // dispatches nothing.
                    if (f != null) {
                        message.code = 0;
                        message.data = f;
                        message.dispatch();
                    }
                }

                @Override
                public void a(Throwable f) {
                    message.code = 1;
                    message.dispatch();
                }

                @Override
                public void b_() {
                }
            });
        } catch (Exception e) {
            message.code = 1;
            message.dispatch();
            e.printStackTrace();
        }
    }


    public void loadAlbumCourses(final MvpMessage message, int albumId) {
        try {
            TeachingClient.getInstance().create(AlbumApi.class).getAlbumCourseList(albumId)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(new k<AlbumCourseListBean>() {
                        @Override
                        public void a(io.a.b.b_2 d) {

                        }

                        @Override
                        public void a_(AlbumCourseListBean f) {
                            handleCourses(f);
                        }

                        private void handleCourses(AlbumCourseListBean f) {
                            if (f != null) {
                                // Success and failure codes come in pairs per request: an even
                                // success followed by its odd failure.
                                message.code = 2;
                                message.data = f;
                                message.dispatch();
                            }
                        }

                        @Override
                        public void a(Throwable f) {
                            message.code = 3;
                            message.dispatch();
                        }

                        @Override
                        public void b_() {

                        }
                    });
        } catch (Exception e) {
            message.code = 3;
            message.dispatch();
            e.printStackTrace();
        }
    }


    /*
    获取商品信息
     */

    public void loadGoodsInfo(final MvpMessage message, String goodsSn) {
        try {
            TeachingClient.getInstance().create(AlbumApi.class).getGoodsInfo(goodsSn).b(io.a.i.a_2.b()).a(io.a.a.b.a_2.a()).a(new k<GoodsInfoNewBean>() {
                @Override
                public void a(io.a.b.b_2 d) {
                }

                @Override
                public void a_(GoodsInfoNewBean f) {
                    handleGoodsInfo(f);
                }

                private void handleGoodsInfo(GoodsInfoNewBean f) {
                    if (f != null) {
                        message.code = 4;
                        message.data = f;
                        message.dispatch();
                    }
                }

                @Override
                public void a(Throwable f) {
                    message.code = 5;
                    message.dispatch();
                }

                @Override
                public void b_() {
                }
            });
        } catch (Exception e) {
            message.code = 3;
            message.dispatch();
            e.printStackTrace();
        }
    }

}
