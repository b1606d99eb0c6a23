/*
 * Declares loading share images and sharing a rendered root view.
 */
package com.cysavan.dxxd.image;

import android.view.View;

public interface SharePresenter {

    void loadImages();

    void share(View root);
}
