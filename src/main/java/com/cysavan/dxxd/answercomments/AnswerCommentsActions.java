package com.cysavan.dxxd.answercomments;

import okhttp3.RequestBody;

public interface AnswerCommentsActions {

    /**
     * 加载评论列表
     */
    void loadComments(int answerId, int app);


    /**
     * 加载评论的回复列表
     */
    void loadCommentReplies(int answerId, int commentId, int app);


    /**
     * 提交评论
     */
    void submitComment(RequestBody requestBody);


    /**
     * 取消未完成的请求
     */
    void detachView();
}
