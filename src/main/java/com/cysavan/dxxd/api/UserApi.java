/*
 * Retrofit interface for user endpoints. It covers profile data and sign-in, fans and follows,
 * liked items, avatar and profile updates, addresses, the learning calendar, an upload token,
 * goods, version, user type and sharing records. Calls mix GET with query or path parameters, form
 * posts built from fields or a map, JSON RequestBody posts and one DELETE. Each call returns an
 * Observable whose element type is the bean the response is parsed into.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.CalendarMarkBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.LearnCalendarListBean;
import com.cysavan.dxxd.bean.MyCareFransBean;
import com.cysavan.dxxd.bean.MyContentBean;
import com.cysavan.dxxd.bean.MyLikedCourseBean;
import com.cysavan.dxxd.bean.MyLikedTipsAnswerBean;
import com.cysavan.dxxd.bean.OtherInfoBean;
import com.cysavan.dxxd.bean.PayUpdateBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.bean.RecShareBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.bean.UserTypeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {

    @GET("v1/user/my")
    Observable<IndexUserInfoBean> getMyInfo();

    /**
     * The long timestamp becomes its decimal string in the form body.
     */
    @FormUrlEncoded
    @POST("v1/user/sign")
    Observable<List<Object>> signIn(@Field("timestamp") long timestamp);

    /**
     * user_id fills a path segment, so it must not be null.
     */
    @GET("v1/user/{user_id}")
    Observable<List<UserInfoBean>> getUserInfo(@Path("user_id") String user_id);

    @FormUrlEncoded
    @POST("v1/fans/save")
    Observable<Object> saveFan(@Field("type") String type, @Field("target_id") String target_id);

    @GET("v1/user/zone/{user_id}")
    Observable<List<OtherInfoBean>> getOtherInfo(
            @Path("user_id") String user_id,
            @Query("page") String page,
            @Query("size") String size);

    /**
     * Uses the same URL as getMyLikedCourse; the type query decides what the server returns, and
     * the caller must pick the method whose bean list matches that type.
     */
    @GET("v1/user/mylike")
    Observable<List<MyLikedTipsAnswerBean>> getMyTipsAnswerLiked(
            @Query("user_id") String user_id,
            @Query("page") String page,
            @Query("size") String size,
            @Query("type") String type);

    @GET("v1/user/mylike")
    Observable<List<MyLikedCourseBean>> getMyLikedCourse(
            @Query("user_id") String user_id,
            @Query("page") String page,
            @Query("size") String size,
            @Query("type") String type);

    @FormUrlEncoded
    @POST("v1/user/changeavatar")
    Observable<Object> changeAvatar(@FieldMap Map<String, String> params);

    /**
     * Uses the same map rules as changeAvatar; only the entries present in the map are sent.
     */
    @FormUrlEncoded
    @POST("v1/user/update")
    Observable<Object> updateUserInfo(@FieldMap Map<String, String> params);


    /**
     * The body is sent as given, so its content type is whatever the caller set when building the
     * RequestBody.
     */
    @POST("v1/freecourse/myLike")
    Observable<List<MyContentBean>> getMyQuestionList(@Body RequestBody params);

    @GET("v1/address")
    Observable<List<AddressBean>> getAddressList();

    /**
     * The address id goes in the path and the new fields go in the caller-built body.
     */
    @POST("v1/address/update/{address_id}")
    Observable<Object> updateAddress(@Path("address_id") String address_id, @Body RequestBody body);

    /**
     * A DELETE with only the path id; no body is sent.
     */
    @DELETE("v1/address/{address_id}")
    Observable<Object> deleteAddress(@Path("address_id") String address_id);

    @GET("v1/fans/read")
    Observable<List<MyCareFransBean>> getMyFollows(@Query("type") String type,
                                                   @Query("page") String page,
                                                   @Query("size") String size);

    /**
     * Shares the v1/user/calendar URL with getUserCalendar; the two differ only in the bean the
     * response is parsed into.
     */
    @GET("v1/user/calendar")
    Observable<List<LearnCalendarListBean>> getLearnCalendarList(@Query("type") String type,
                                                                 @Query("date") String date);

    @POST("v1/address")
    Observable<Object> createAddress(@Body RequestBody body);

    /**
     * The body decides what the requested tokens cover; the response is parsed as a single bean,
     * not a list.
     */
    @POST("v1/qiniu/uploadtokens")
    Observable<QiNiuUploadTokenBean> getUploadToken(@Body RequestBody body);

    @GET("v1/goods/{id}")
    Observable<PayUpdateBean> getGoods(@Path("id") String id);

    @GET("v1/user/calendar")
    Observable<List<CalendarMarkBean>> getUserCalendar(@Query("type") String type,
                                                       @Query("date") String date);

    /**
     * The relative path has no v1 prefix, so it resolves directly against the client's base URL.
     */
    @GET("version")
    Observable<Object> upDateVersion();

    /**
     * POST with no parameters and no body.
     */
    @POST("v1/vip/getUserType")
    Observable<UserTypeBean>  getUserType();

    @POST("v1/user/saveuserrec")
    Observable<RecShareBean> saveUserRec(@Body RequestBody params);
}
