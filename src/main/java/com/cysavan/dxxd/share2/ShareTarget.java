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
     * @param image share image
     */
    void shareImage(String image);

    /**
     *
     * @param linkUrl share link
     */
    void shareLink(String linkUrl);

    /**
     *
     * @param intent share Intent
     */
    void shareIntent(Intent intent);

}
