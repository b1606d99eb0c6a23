package com.cysavan.dxxd.share2;

import android.content.Intent;

/**
 * Each method hands one kind of content to a share channel; the implementation decides which
 * channel and how.
 */
public interface ShareTarget {

    /**
     *
     * @param text share text
     */
    void shareText(String text);

    /**
     *
     * @param videoPath share video
     */
    void shareVideo(String videoPath);

    /**
     *
     * @param imagePath share image
     */
    void shareImage(String imagePath);

    /**
     *
     * @param intent share result Intent
     */
    void handleResult(Intent intent);

}
