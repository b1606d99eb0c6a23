/*
 * Retrofit interface for notes: reading them by course, time or album, listing and posting note
 * comments, and creating, deleting and liking notes. Most methods send form-encoded fields. The
 * course note list and the comment list instead put the id in the URL path and send page, size and
 * sort as query parameters on a POST with no body. Every numeric value, such as ids, page and
 * size, is passed as a String. Each call returns an Observable that the caller subscribes to. The
 * list responses are parsed straight into bean lists, with no wrapper.
 */
package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.AllTipsListForCourseBean;
import com.cysavan.dxxd.bean.PersonalTipsForAlbumBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.TipsCommentListBean;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NoteApi {

    @FormUrlEncoded()
    @POST("v1/note/readnotebyid")
    Observable<List<PersonalTipsForTimeBean>> getPersonalTipsById( @Field("user_id") String user_id,
                                                                   @Field("course_id") String course_id);

    /**
     * Paging is by page and size, both sent as plain strings; nothing in the interface fixes a
     * base page number or a maximum size.
     */
    @FormUrlEncoded()
    @POST("v1/note/readfortime")
    Observable<List<PersonalTipsForTimeBean>> getPersonalTipsForTime(@Field("user_id") String user_id,
                                                                @Field("page") String page,
                                                                @Field("size") String size );


    /**
     * Takes only user_id and returns one list of album groupings, with no paging parameters.
     */
    @FormUrlEncoded()
    @POST("v1/note/readforalbum")
    Observable<List<PersonalTipsForAlbumBean>>  getPersonalTipsForAlbum(@Field("user_id") String user_id);

    /**
     * page and size are sent as the strings given.
     */
    @FormUrlEncoded()
    @POST("v1/note/readnoteforalbumid")
    Observable<List<PersonalTipsForTimeBean>>  getTipsByAlbum(@Field("user_id") String user_id,
                                                              @Field("album_id") String album_id,
                                                              @Field("page") String page,
                                                              @Field("size") String size);

    /**
     * Retrofit rejects a null course_id because it fills a path segment, whereas a null page, size
     * or sort is simply left out of the query string.
     */
    @POST("v1/note/coursenote/{course_id}")
    Observable<List<AllTipsListForCourseBean>> getAllTipsListForCourse(@Path("course_id") String course_id,
                                                                       @Query("page") String page,
                                                                       @Query("size") String size,
                                                                       @Query("sort") String sort);

    /**
     * Uses the same path-plus-query layout as the course note list, keyed by note_id instead of
     * course_id.
     */
    @POST("v1/note/notecommentlist/{note_id}")
    Observable<List<TipsCommentListBean>> getTipsCommentList(@Path("note_id") String note_id,
                                                             @Query("page") String page,
                                                             @Query("size") String size,
                                                             @Query("sort") String sort);

    /**
     * byreply_user_id is a separate field from user_id, so a comment can be sent with or without a
     * replied-to user; a null value drops the field.
     */
    @FormUrlEncoded()
    @POST("v1/note/createnotecomment")
    Observable<Object> createTipsComment(@Field("user_id") String user_id,
                                         @Field("note_id") String note_id,
                                         @Field("content") String content,
                                         @Field("byreply_user_id") String byreply_user_id);

    /**
     * images_url is a JSONArray in a form field, so Retrofit's default string conversion calls
     * toString() and sends the array as JSON text, for example ["a.jpg","b.jpg"].
     */
    @FormUrlEncoded()
    @POST("v1/note/create")
    Observable<Object>  createTips(@Field("user_id") String user_id,
                                   @Field("album_id") String album_id,
                                   @Field("course_id") String course_id,
                                   @Field("images_url") JSONArray images_url,
                                   @Field("content") String content);

    /**
     * All six ids are sent as form fields, and any that are null are left out of the request.
     */
    @FormUrlEncoded()
    @POST("v1/note/delete")
    Observable<Object>  deleteTips(@Field("answer_id") String answer_id,
                                   @Field("album_id") String album_id,
                                   @Field("note_id") String note_id,
                                   @Field("question_id") String question_id,
                                   @Field("user_id") String user_id,
                                   @Field("course_id") String course_id);

    /**
     * status, type and id are passed through as strings; the interface gives them no fixed set of
     * values.
     */
    @FormUrlEncoded()
    @POST("v1/note/createlike")
    Observable<Object>  createLike(@Field("status") String status,
                                   @Field("user_id") String user_id,
                                   @Field("course_id") String course_id,
                                   @Field("type") String type,
                                   @Field("id") String id);

}
