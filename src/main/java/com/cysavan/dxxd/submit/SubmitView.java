/*
 * Callback telling a screen that a like submission has ended.
 */
package com.cysavan.dxxd.submit;

public interface SubmitView {
    void onSubmitted();
}
