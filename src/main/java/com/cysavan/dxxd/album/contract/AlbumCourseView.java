package com.cysavan.dxxd.album.contract;

import com.cysavan.dxxd.bean.AlbumCourseListBean;

/**
 * AlbumCoursePresenter reports load errors as plain strings, either the response body text or an
 * exception message.
 */
public interface AlbumCourseView {

    /**
     * call http request load album course success
     */
    void onCourseLoaded(AlbumCourseListBean bean);

    /**
     * call http request load album error
     */
    void onCourseError(String e);


    /**
     * cached http course data
     */
    void onCourseCached(AlbumCourseListBean bean);

    /**
     * call http request load album course page error
     */
    void onCoursePageError(String e);

    /**
     * call http request load album course page success
     */
    void onCoursePageLoaded(AlbumCourseListBean bean);
}
