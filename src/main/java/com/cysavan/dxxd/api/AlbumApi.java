package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AlbumCommentBean;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.AllAlbumBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 专辑课程详情
 */

public interface AlbumApi {
    /**
     * 首页精致专辑数据
     */
    @GET("v1/album/albumhome")
    Observable<List<AllAlbumBean>> getAlbumHome();

    /**
     * 专辑课程详情列表
     */
    @GET("v1/album/goodsInfo/{album_id}")
    Observable<AlbumCourseListBean> getAlbumGoodsInfo(@Path(value = "album_id") int album_id);

    /**
     * 专辑评论
     *
     * @param page     页数
     * @param sort     排序
     */
    @GET("v1/album/comment/{album_id}/{page}/{sort}")
    Observable<AlbumCommentBean> getAlbumComments(@Path(value = "album_id") int album_id, @Path(value = "page") int page, @Path(value = "sort") String sort);

    /**
     * 课程详情新
     */
    @GET("trade/v1/goods/{good_sn}/info")
    Observable<GoodsInfoNewBean> getGoodsInfo(@Path(value = "good_sn") String good_sn);

    /**
     * 专辑评论点赞
     */
    @POST("v1/album/commentlike/{album_comment_id}")
    Observable<Object> likeAlbumComment(@Body RequestBody body, @Path(value = "album_comment_id") int album_comment_id);

    /**
     * 专辑评论取消点赞
     */
    @POST("v1/album/commentunlike/{album_comment_id}")
    Observable<Object> unlikeAlbumComment(@Body RequestBody body, @Path(value = "album_comment_id") int album_comment_id);

    /**
     * 发布专辑评论
     */
    @POST("v1/album/commentsave/{album_id}")
    Observable<Object> saveAlbumComment(@Body RequestBody body, @Path(value = "album_id") int album_id, @Query("content") String content);

    /**
     * 专辑评论删除
     */
    @POST("v1/album/commentdelete/{album_comment_id}")
    Observable<Object> deleteAlbumComment(@Body RequestBody body, @Path(value = "album_comment_id") int album_comment_id);

    /**
     * 专辑课程购买记录
     */
    @GET("v1/user/purchasedalbum")
    Observable<List<AlbumMYPurchaseBean>> getPurchasedAlbums();
}
