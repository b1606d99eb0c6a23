/*
 * Encodes queued PCM chunks to MP3 on its own looper thread and appends the bytes to one output
 * file. The recording side adds copies of sample blocks through queueSamples; each periodic
 * position notification from the AudioRecord, delivered on this thread, encodes the oldest chunk.
 * Message 1 on the handler encodes everything left, flushes the encoder, closes the file and quits
 * the looper, which ends the thread. start must be called before getHandler.
 */
package com.cysavan.dxxd.audio;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zhuomogroup.ylyk.jni.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编码线程
 */
public class Mp3EncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {

    private EncodeHandler handler;

    /**
     * Synchronized because the reader thread appends while this thread removes from the front;
     * order is first in, first out.
     */
    private List<AudioChunk> pendingChunks = Collections.synchronizedList(new ArrayList<AudioChunk>());

    private FileOutputStream outputStream;

    private byte[] mp3Buffer;

    public Mp3EncodeThread(File file, int bufferSize) throws FileNotFoundException {
        super("DataEncodeThread");
        this.outputStream = new FileOutputStream(file);
        // Example: a bufferSize of 3840 gives 7200 + 3840 × 2 × 1.25 = 16800 bytes.
        this.mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
    }

    /**
     * getLooper blocks until the new thread has prepared its looper, so the handler exists once
     * start returns.
     */
    @Override
    public synchronized void start() {
        super.start();
        handler = new EncodeHandler(getLooper(), this);
    }

    private void ensureHandlerReady() {
        if (handler == null) {
            throw new IllegalStateException();
        }
    }

    public Handler getHandler() {
        ensureHandlerReady();
        return handler;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        // do nothing

    }

    /**
     * Runs on this thread because the recorder registers the listener with this thread's handler.
     */
    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        encodeNextChunk();
    }

    /**
     * Takes at most one chunk, oldest first, and returns its sample count, or 0 when the queue is
     * empty; the drain loop stops on that 0. A failed write is only logged and that chunk's output
     * is lost.
     */
    private int encodeNextChunk() {
        int len = 0;

        if (pendingChunks.size() > 0) {
            AudioChunk audioChunk = pendingChunks.remove(0);
            short[] chunkBuffer = audioChunk.getSamples();
            len = audioChunk.getLength();
            int bytesEncoded = LameUtil.encode(chunkBuffer, chunkBuffer, len, mp3Buffer);
            if (bytesEncoded > 0) {
                try {
                    outputStream.write(mp3Buffer, 0, bytesEncoded);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return len;
    }

    /**
     * When the flush yields bytes, writes them and then, even if that write fails, closes the file
     * and the LameUtil session.
     */
    private void flushEncoder() {
        int len = LameUtil.flush(mp3Buffer);

        if (len > 0) {
            try {
                outputStream.write(mp3Buffer, 0, len);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
            }
        }
    }

    /**
     * Called from the reader thread; the chunk copies the array, so the caller may reuse it at
     * once.
     */
    public void queueSamples(short[] samples, int length) {
        AudioChunk audioChunk = new AudioChunk(samples, length);
        pendingChunks.add(audioChunk);
    }

    private static class EncodeHandler extends Handler {
        private Mp3EncodeThread encoder;

        public EncodeHandler(Looper looper, Mp3EncodeThread encoder) {
            super(looper);
            this.encoder = encoder;
        }

        /**
         * On message 1: drains the queue chunk by chunk, drops anything else still queued on this
         * handler, flushes and closes, then quits the looper so the thread ends and any join
         * returns.
         */
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                while (encoder.encodeNextChunk() > 0) {
                }
                removeCallbacksAndMessages(null);
                encoder.flushEncoder();
                getLooper().quit();
            }
        }
    }

    private class AudioChunk {
        private short[] samples;
        private int length;

        public AudioChunk(short[] samples, int length) {
            // Copies the whole array, elements past length included, because the caller overwrites
            // it on the next read.
            this.samples = samples.clone();
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getLength() {
            return length;
        }
    }
}
