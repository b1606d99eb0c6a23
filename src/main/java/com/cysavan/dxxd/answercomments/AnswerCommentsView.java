/*
 * Callbacks the comments presenter makes on the main thread: first-page and later-page results
 * each have success and failure, plus one for a posted comment.
 */
package com.cysavan.dxxd.answercomments;

import com.cysavan.dxxd.bean.AnswerCommentListBean;

public interface AnswerCommentsView {

    /**
     * 评论列表加载成功
     */
    void onCommentsLoaded(AnswerCommentListBean answerCommentListBean);


    /**
     * 评论列表加载失败
     */
    void onLoadError(Throwable e);


    /**
     * 评论列表分页加载成功
     */
    void onCommentsPageLoaded(AnswerCommentListBean answerCommentListBean);


    /**
     * 评论列表分页加载失败
     */
    void onCommentsPageError(Throwable e);


    /**
     * 发起评论成功
     */
    void onCommentSubmitted();

}
