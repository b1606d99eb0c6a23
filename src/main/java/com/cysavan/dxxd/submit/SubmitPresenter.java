package com.cysavan.dxxd.submit;

/**
 * Sends a like for a note, and implementations report back through SubmitView.
 */
public interface SubmitPresenter {
    void submit(int targetType, long noteId, int likesCount, String status, long sid);
}
