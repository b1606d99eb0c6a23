/*
 * Splits scanning over two threads: this Handler, on the thread that creates it, changes state and
 * asks the camera for frames and focus, while a HandlerThread with its own Handler runs the ZXing
 * decode. A frame goes from CameraManager to decodeHandler as MSG_DECODE, and decode posts
 * MSG_DECODE_SUCCEEDED or MSG_DECODE_FAILED back here. The State field gates the loop: SUCCESS
 * lets a new round start, PREVIEW keeps focusing, and DONE stops both. CameraManager must be
 * initialized and opened before construction, because the constructor starts the preview.
 */
package com.cysavan.dxxd.utils.scannercode.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.radiostation.QRScannerActivity;
import com.cysavan.dxxd.utils.scannercode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of QRScannerActivity on the main thread: starts the preview, hands preview
 * frames to a decoding thread one at a time (the next one after a failed decode), keeps the
 * camera focusing, and gives a decoded code to the activity's handleDecode. After a result the
 * loop waits until the activity sends R.id.restart_preview.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Private ids exchanged between this handler, the decoding thread and CameraManager callbacks;
     * restart_preview comes from outside as a resource id.
     */
    private static final int MSG_AUTO_FOCUS = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_DECODE = 4;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QRScannerActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Hints are set in the constructor; afterwards the reader is used only on the decoding thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(QRScannerActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // No formats given means QR codes only.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        // Rotation and decoding run here so they do not block this handler's thread.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };

        // Starting in SUCCESS is what lets the restartPreviewAndDecode call below begin the first
        // round; in any other state that method does nothing.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == MSG_AUTO_FOCUS) {
            // Focus continuously while scanning.
            if (state == State.PREVIEW) {
                // requestAutoFocus posts MSG_AUTO_FOCUS again 1.5 s after each focus, so this
                // loops until the state leaves PREVIEW.
                CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            }
        } else if (message.what == MSG_DECODE_SUCCEEDED) {
            // Leaving PREVIEW also ends the focus loop at its next MSG_AUTO_FOCUS.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == MSG_DECODE_FAILED) {
            state = State.PREVIEW;
            // Each failed frame asks for exactly one more, so one decode is in progress at a time.
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        // A second restart_preview during a running round is ignored, so it cannot start a second
        // frame request or focus loop.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /** Runs on the decoding thread. The landscape frame is turned to portrait first. */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes are used, the luminance plane at the start of the YUV
        // frame; the colour bytes after it are ignored.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90 degrees clockwise: pixel (x, y) goes to row x, column height-1-y of a
                // frame height wide. Example with width 4, height 2: pixel (0,0) lands at index 1,
                // the end of row 0.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        // A new Rect each call, so intersecting it does not change CameraManager's cached
        // rectangle.
        Rect rect = CameraManager.get().getFramingRectInPreview();
        // Clips the scan square to the portrait frame so the crop given to the luminance source
        // stays inside the data.
        rect.intersect(0, 0, portraitWidth, portraitHeight);
        Result result = null;
        if (rect.width() > 0 && rect.height() > 0) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth,
                    portraitHeight, rect.left, rect.top, rect.width(), rect.height(), false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // No code in this frame.
            } finally {
                // Clears the reader's state after every attempt so the next frame starts fresh.
                reader.reset();
            }
        }
        if (result != null) {
            // Posted to this handler, so the result is handled on its own thread, not the decoding
            // thread.
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    /** Stops the preview and the decoding thread; no message reaches the activity afterwards. */
    public void quitSynchronously() {
        // From here restartPreviewAndDecode and the autofocus branch do nothing.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Looper looper = decodeThread.getLooper();
        if (looper != null) {
            // Quitting the looper drops decode requests still waiting in its queue.
            looper.quit();
        }
        try {
            // Waits up to 500 ms for a running decode, so its posted result is normally queued
            // before the removals below.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // Going on with shutting down.
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(MSG_AUTO_FOCUS);
    }
}
