package com.cysavan.dxxd.api;

import com.cysavan.dxxd.bean.TeacherInfosBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 老师简介
 */

public interface TeacherApi {

    /**
     * 老师简介
     */
    @GET("v1/teacher/read/{teacher_id}")
    Observable<List<TeacherInfosBean>> getTeacherInfos(@Path(value = "teacher_id") int teacher_id);
}
