/*
 * Declares what a comment presenter for an answer offers: first load, later pages by number,
 * posting a comment, and cancelling pending requests.
 */
package com.cysavan.dxxd.answercomments;

import okhttp3.RequestBody;

public interface AnswerCommentsActions {

    /**
     * 加载评论列表
     */
    void loadComments(int answerId, int sort);


    /**
     * 加载评论列表的下一页
     */
    void loadCommentsPage(int answerId, int sort, int page);


    /**
     * 提交评论
     */
    void submitComment(RequestBody requestBody);


    /**
     * 取消未完成的请求
     */
    void detachView();
}
