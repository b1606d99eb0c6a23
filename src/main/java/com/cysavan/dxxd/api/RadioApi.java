/*
 * Retrofit calls for the radio station section: the audio list, album detail, station home,
 * station detail and station list, topics, the category tree and one category's albums, plus
 * subscribing to and unsubscribing from a radio album. Most reads post a RequestBody built by the
 * caller, while subscription and category albums are GETs keyed by an int id in the path.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AudioListSongBean;
import com.cysavan.dxxd.bean.RadioClassifyAlbumBean;
import com.cysavan.dxxd.bean.RadioClassifyBean;
import com.cysavan.dxxd.bean.RadioFMInfoBean;
import com.cysavan.dxxd.bean.RadioFreeFMBean;
import com.cysavan.dxxd.bean.RadioManuscriptBean;
import com.cysavan.dxxd.bean.RadioSpecialBean;
import com.cysavan.dxxd.bean.RadioStationHomePageBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * subscribeRadio and unsubscribeRadio are GET requests that differ only in the path:
 * fm_album_id=42 gives v1/radiostation/subscribe/42 or v1/radiostation/unsubscribe/42, and both
 * return an untyped Observable<Object>. getClassAlbums builds v1/album/classalbums/{classId} from
 * an int in the same way.
 */
public interface RadioApi {

    /**
     * 歌曲列表
     */
    @POST("v1/radiostation/audiolist")
    Observable<List<AudioListSongBean>> getAudioList(@Body RequestBody body);

    /**
     * 订阅电台
     */
    @GET("v1/radiostation/subscribe/{fm_album_id}")
    Observable<Object> subscribeRadio(@Path(value = "fm_album_id") int fm_album_id);


    /**
     * 取消订阅
     */
    @GET("v1/radiostation/unsubscribe/{fm_album_id}")
    Observable<Object> unsubscribeRadio(@Path(value = "fm_album_id") int fm_album_id);


    /**
     * 获得电台详细内容
     */
    @POST("v1/radiostation/albumdetail")
    Observable<RadioFMInfoBean> getAlbumDetail(@Body RequestBody body);


    /**
     * 电台首页
     */
    @POST("v1/radiostation/home")
    Observable<RadioStationHomePageBean> getRadioStationHome(@Body RequestBody body);

    /**
     * 电台详情
     */
    @POST("v1/radiostation/radiostationdetail")
    Observable<RadioManuscriptBean> getRadioStationDetail(@Body RequestBody body);


    /**
     * 电台列表
     */
    @POST("v1/Radiostation/radioStationList")
    Observable<List<RadioFreeFMBean>> getRadioStations(@Body RequestBody body);


    /**
     * 电台专题
     */
    @POST("v1/special/index")
    Observable<RadioSpecialBean> getRadioSpecial(@Body RequestBody body);


    /**
     * 分类目录
     */
    @POST("v1/album/classtree")
    Observable<List<RadioClassifyBean>> getClassTree(@Body RequestBody body);


    /**
     * 分类专辑
     */
    @GET("v1/album/classalbums/{classId}")
    Observable<List<RadioClassifyAlbumBean>> getClassAlbums(@Path(value = "classId") int classId);


}
