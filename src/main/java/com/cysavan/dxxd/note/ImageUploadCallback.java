package com.cysavan.dxxd.note;

/**
 * On success fileKeys holds the uploaded keys joined with "|". On failure it is null.
 */
public interface ImageUploadCallback {
    void onResult(boolean isSuccessful, String fileKeys);
}
