/*
 * Keeps three matrices: baseMatrix fits the drawable to the view for the chosen scale type,
 * suppMatrix holds the user's zoom and pan, and drawMatrix is base followed by supp, the only one
 * handed to the view. Touch events go first to a ScaleGestureDetector, whose pinches post-scale
 * suppMatrix. They then go to a GestureDetector, whose taps, double taps, long presses and drags
 * call the listeners, cycle zoom levels or post-translate suppMatrix. Each zoom or pan step ends
 * in checkAndDisplayMatrix, which centres or pulls back the image before setting the draw matrix.
 * A bounds change or a new scale type rebuilds baseMatrix and drops the zoom.
 */
package com.cysavan.dxxd.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, double-tap zoom and drag of the zoomed image, through the view's
 * image matrix. A single tap goes to the OnViewTapListener and the view's click listener, a long
 * press to its long-click listener. While the image is not zoomed and at an edge, drags are left
 * to the parent (a ViewPager can then turn the page).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Zoom levels are read from suppMatrix alone, so 1.0 is the fitted image; a double tap cycles
     * through all three, and a pinch may shrink to about half of MIN_SCALE before onTouch springs
     * back.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    /**
     * Fits the drawable into the view for scaleType; only updateBaseMatrix changes it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix in view coordinates; reset to identity whenever
     * baseMatrix is rebuilt.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch result, overwritten by each getDrawMatrix call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so each call overwrites the rectangle an earlier caller got.
     */
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Only chooses how baseMatrix fits; the view itself stays in MATRIX mode.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnViewTapListener viewTapListener;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // ImageView applies setImageMatrix only in MATRIX mode.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener, and since onTouch consumes the events the view's own click
        // handling does not run; the click and long-click listeners are therefore kept here and
        // called from the gesture callbacks.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The test runs before scaling: growing is allowed below MAX_SCALE and shrinking
                // above half of MIN_SCALE, so one step can pass a bound, e.g. scale 2.9 with
                // factor 1.1 gives 3.19.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
                    // Scaling about the pinch focus keeps the point under the fingers in place.
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                // Returning true marks the event handled, so the next factor is measured from this
                // event.
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                if (clickListener != null) {
                    clickListener.onClick(imageView);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 goes to 2, below 3 to 3, otherwise back to 1: 1, 2, 3, 1 in turn, and
                // 2.5 jumps to 3.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(imageView);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch runs; the scale detector moves the image then.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX is previous minus current position, so a finger moving right gives a
                // negative value and the negation shifts the image right.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // Read after clamping, so the edges show where the image really stopped.
                RectF rect = getDisplayRect();
                // An image no wider than the view is centred, so both tests can hold: view width
                // 1000 and rect 100..900 with a rightward drag (distanceX < 0) sets atLeft. The
                // 0.5 px slack absorbs float rounding.
                boolean atLeft = rect != null && rect.left >= -0.5f && distanceX < 0;
                boolean atRight = rect != null && rect.right <= imageView.getWidth() + 0.5f && distanceX > 0;
                if (imageView.getParent() != null) {
                    // At an edge and dragging outward the parent may intercept again (a ViewPager
                    // can turn the page); otherwise it is kept out.
                    imageView.getParent().requestDisallowInterceptTouchEvent(!(atLeft || atRight));
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setScaleType(ImageView.ScaleType type) {
        if (type != ImageView.ScaleType.MATRIX) {
            scaleType = type;
            update();
        }
    }

    /** Recomputes the fitted base matrix, e.g. after a new drawable, and resets the zoom. */
    public void update() {
        updateBaseMatrix(imageView.getDrawable());
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Length of the first column, equal to the x scale because suppMatrix only gets uniform
        // scales and translations.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    private void setScale(float scale, float focusX, float focusY) {
        // Turns an absolute target into a relative factor: from 2 to 3 gives 1.5, about the focus
        // point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable events are not consumed and the view handles them itself.
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // From the first touch the parent is kept out; onScroll hands control back at an edge.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector runs first so onScroll sees whether this event belongs to a pinch.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            // Zoomed out below the fitted size: spring back.
            RectF rect = getDisplayRect();
            if (rect != null) {
                // Scales back to the fitted size about the image centre; checkAndDisplayMatrix
                // then centres it.
                setScale(MIN_SCALE, rect.centerX(), rect.centerY());
            }
        }
        // Always consumed so the detectors get the whole event stream.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only a real bounds change rebuilds, since update also drops the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    private void updateBaseMatrix(Drawable drawable) {
        // Both reset first, so each early return leaves the identity matrix and no zoom.
        suppMatrix.reset();
        baseMatrix.reset();
        if (drawable == null) {
            imageView.setImageMatrix(baseMatrix);
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Before the first layout the view is 0 by 0, and a drawable without intrinsic size
        // reports -1; the identity matrix stays until a later layout change calls again.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            imageView.setImageMatrix(baseMatrix);
            return;
        }
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        switch (scaleType) {
            case CENTER:
                // Original size, centred: 200x100 in 1000x500 moves by (400, 200); a larger
                // drawable gets negative offsets and is cropped.
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            case CENTER_CROP: {
                // Covers the view: 500x500 in 1000x500 gives max(2, 1) = 2, so 1000x1000 shifted
                // by (0, -250).
                float scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Like CENTER_CROP but with the smaller ratio capped at 1, so it shrinks to fit
                // and never enlarges.
                float scale = Math.min(1f, Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                // FIT_CENTER, the initial type, and any type not listed land here.
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Base applies first and supp after, so supp's focus points and shifts are in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Intrinsic bounds mapped into view coordinates by the current draw matrix.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the image from leaving gaps at the sides it covers, then shows the matrix. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        // Per axis: if it fits, centre; if larger, close a gap at one side. View height 800, rect
        // top 50 and height 600 give dy = (800 - 600) / 2 - 50 = 50, so the top moves to 100.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Same rule horizontally, against the full view size with padding included.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The correction goes into suppMatrix so later gestures start from the corrected position.
        suppMatrix.postTranslate(dx, dy);
        imageView.setImageMatrix(getDrawMatrix());
    }

    public interface OnViewTapListener {
        /** A single tap anywhere on the view, at view coordinates x, y. */
        void onViewTap(View view, float x, float y);
    }
}
