package com.cysavan.dxxd.submit;

/**
 * Sends a like through CourseApi.createLike, and implementations report back through SubmitView.
 */
public interface SubmitPresenter {
    void submit(int status, long userId, int courseId, String type, long parentId);
}
