/*
 * Each onDraw paints a mask around the scan square, eight corner bars and one scan-line bar with a
 * single Paint whose color is switched between passes. The square comes from
 * CameraManager.getFramingRect and is moved into this view's coordinates. The line animates by
 * moving lineTop one step per draw and asking for the next draw of just the square 16 ms later,
 * about 60 frames a second; drawViewfinder sends it back to the top.
 */
package com.cysavan.dxxd.utils.scannercode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cysavan.dxxd.utils.scannercode.camera.CameraManager;

/**
 * Overlay of the camera preview: darkens everything outside the scan square, marks its corners
 * and moves a scan line down through it while scanning.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = Color.parseColor("#60000000");
    private final int frameColor = Color.parseColor("#1FB8CA");
    private final int cornerLength;
    private final int cornerWidth;
    private final int lineHeight;
    private final int lineStep;
    /**
     * -1 lies outside the square, so the check in onDraw puts the line back at the square's top.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp turned into pixels: at density 3, corners are 60 px long and 12 px
        // thick.
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
        lineHeight = (int) (2 * density);
        // At least 1 px, so the line moves even when 2 * density rounds down to 0.
        lineStep = Math.max(1, (int) (2 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // get returns null until CameraManager.init has run; the view then draws nothing.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        // The framing rectangle is in screen coordinates; this view may not start at the top.
        int[] location = new int[2];
        getLocationOnScreen(location);
        frame = new Rect(frame);
        frame.offset(-location[0], -location[1]);
        int width = getWidth();
        int height = getHeight();

        paint.setColor(maskColor);
        // The four bands (above, left, right, below) do not overlap, so no part of the mask is
        // darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(frameColor);
        // Each corner is two bars, one along each edge, drawn inside the square.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Wraps to the top once the line would pass the bottom edge.
        if (lineTop < frame.top || lineTop + lineHeight > frame.bottom) {
            lineTop = frame.top;
        }
        // Inset by cornerWidth so the line stays between the vertical corner bars.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + lineHeight, paint);
        lineTop += lineStep;
        // Only the square is invalidated, which keeps each animation frame small.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Restarts the overlay, e.g. when scanning starts again. */
    public void drawViewfinder() {
        lineTop = -1;
        invalidate();
    }
}
