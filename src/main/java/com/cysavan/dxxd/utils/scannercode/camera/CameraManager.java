package com.cysavan.dxxd.utils.scannercode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for QR scanning: opens it on the preview surface (portrait, rotated 90
 * degrees), hands single preview frames to a handler, keeps auto-focusing, and defines the
 * framing rectangle, the square in the middle of the screen where codes are read.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point screenResolution;
    private Point previewResolution;
    private Rect framingRect;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            Camera.Size preview = camera.getParameters().getPreviewSize();
            previewResolution = new Point(preview.width, preview.height);
            camera.setDisplayOrientation(90);
        }
    }

    /** The supported preview size (landscape) closest to the screen's shape and size. */
    private Camera.Size bestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return null;
        }
        int longSide = Math.max(screenResolution.x, screenResolution.y);
        int shortSide = Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long score = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.cancelAutoFocus();
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with obj the YUV data, arg1 the
     * frame width and arg2 its height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null) {
                        handler.obtainMessage(what, previewResolution.x, previewResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** Focuses once; when done, message what goes to handler (after which focus is asked again). */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(what, 1500);
                        }
                    }
                });
            } catch (RuntimeException e) {
                // Cameras without auto focus: the fixed focus is used.
            }
        }
    }

    /** The scan square on screen: 5/8 of the screen width, centred. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int side = width * 5 / 8;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in the coordinates of a preview frame rotated to portrait
     * (previewHeight wide, previewWidth high).
     */
    public Rect getFramingRectInPreview() {
        Rect rect = new Rect(getFramingRect());
        if (previewResolution == null || screenResolution == null) {
            return rect;
        }
        int portraitWidth = previewResolution.y;
        int portraitHeight = previewResolution.x;
        rect.left = rect.left * portraitWidth / screenResolution.x;
        rect.right = rect.right * portraitWidth / screenResolution.x;
        rect.top = rect.top * portraitHeight / screenResolution.y;
        rect.bottom = rect.bottom * portraitHeight / screenResolution.y;
        return rect;
    }
}
