/*
 * Hands touch handling to a PhotoViewAttacher that the constructor creates around this view. The
 * click and long-click setters pass listeners to the attacher instead of the view, and the scale
 * type and each new drawable are handed to it as well.
 */
package com.cysavan.dxxd.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with pinch and double-tap zoom (see PhotoViewAttacher). Click, long-click and tap
 * listeners are served by the attacher, which owns the view's touches.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        attacher.setOnClickListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        attacher.setOnLongClickListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher is still null while ImageView's constructor runs, and that constructor may
        // set the scale type or image from XML attributes. Such calls go straight to ImageView.
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Once the attacher exists, it is told about every new drawable through update.
        if (attacher != null) {
            attacher.update();
        }
    }
}
