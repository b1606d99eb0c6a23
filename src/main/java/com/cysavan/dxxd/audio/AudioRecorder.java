/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz and streams it into an MP3 file, named
 * after the start time, in the chosen directory. startRecord builds the AudioRecord and an
 * Mp3EncodeThread, then starts a reader thread that copies each block of samples into the
 * encoder's queue; periodic position notifications make the encoder thread encode queued chunks as
 * they arrive. stopRecord only clears the shared flag; the reader thread then stops the device,
 * asks the encoder to drain, flush and close, waits for it to end, and posts the finish callback
 * through mainHandler.
 */
package com.cysavan.dxxd.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.zhuomogroup.ylyk.jni.LameUtil;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制器
 */
public class AudioRecorder {

    private AudioRecord audioRecord = null;

    private static final AudioFormat format = AudioFormat.PCM_16BIT;

    /**
     * Written by the caller's thread and polled by the reader thread on each loop; volatile makes
     * stopRecord's false visible there.
     */
    private volatile boolean recording = false;

    private Mp3EncodeThread encoder;

    private int bufferSize;

    /**
     * Reused for every read, so the encoder queue must keep copies rather than this array.
     */
    private short[] sampleBuffer;

    /**
     * Root-mean-square level of the latest block read, updated from the reader thread.
     */
    private int amplitude;

    private String filePath;

    private RecordCallback callback;

    private final String dirPath;

    /**
     * Bound to the Looper of the thread that constructs the recorder, so callbacks run there;
     * message 1 means started, 2 means finished with filePath. Returning false lets Handler's own
     * handleMessage also run.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (callback != null) {
                switch (msg.what) {
                    case 1:
                        callback.onRecordStart();
                        break;
                    case 2:
                        callback.onRecordFinish(filePath);
                        break;
                }
            }
            return false;
        }
    });

    public AudioRecorder(String recordDir) {
        File file = new File(recordDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        dirPath = recordDir;
    }

    public AudioRecorder() {
        this(Environment.getExternalStorageDirectory() + "/SampleApp/record/");
    }

    public void startRecord() throws IOException {
        if (recording) {
            return;
        }
        this.recording = true;

        // Recreates the directory if it vanished after construction.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File mp3 = new File(dirPath, System.currentTimeMillis() + ".mp3");
        // This path is what onRecordFinish later reports.
        filePath = mp3.getAbsolutePath();
        // On any failure the half-built AudioRecord is released and the flag cleared so a later
        // startRecord can retry, then the exception is rethrown.
        try {
            prepareEncoder(mp3);

            // Posted rather than called, so onRecordStart runs on mainHandler's thread.
            Message message = mainHandler.obtainMessage();
            message.what = 1;
            mainHandler.sendMessage(message);
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            this.recording = false;
            throw e;
        }

        new Thread() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (recording) {
                    // Blocks until samples arrive; only positive counts are queued, which keeps
                    // every queued chunk non-empty for the encoder's drain loop.
                    int read = audioRecord.read(sampleBuffer, 0, bufferSize);
                    if (read > 0) {
                        encoder.queueSamples(sampleBuffer, read);
                        computeAmplitude(sampleBuffer, read);
                    }
                }
                // Reached only after stopRecord() clears the flag, once the current read
                // returns.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                // Message 1 tells the encoder to encode every remaining chunk, flush, close the
                // file and quit its looper.
                Message.obtain(encoder.getHandler(), 1).sendToTarget();
                // The finish goes out once the encoder thread has drained, flushed and closed the
                // file, and has ended.
                try {
                    encoder.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                Message statusMessage = mainHandler.obtainMessage();
                statusMessage.what = 2;
                mainHandler.sendMessage(statusMessage);

            }

            // Example: samples 3 and -4 give (9 + 16) / 2 = 12.5, whose square root 3.53 truncates
            // to 3. Each square is at most 32768², which still fits in an int.
            private void computeAmplitude(short[] audioData, int length) {
                double amplitude = 0;
                for (int i = 0; i < length; i++) {
                    amplitude += audioData[i] * audioData[i];
                }
                if (length > 0) {
                    AudioRecorder.this.amplitude = (int) Math.sqrt(amplitude / length);
                }
            }
        }.start();
    }

    public void stopRecord() {
        recording = false;
    }

    private void prepareEncoder(File outputFile) throws IOException {
        bufferSize = AudioRecord.getMinBufferSize(44100, android.media.AudioFormat.CHANNEL_IN_MONO, format.getEncoding());
        int bytesPerSample = format.getBytesPerSample();
        int samples = bufferSize / bytesPerSample;
        // 样本数向上取整为通知周期 160 的倍数
        if (samples % 160 != 0) {
            // Example: a minimum of 3584 bytes is 1792 samples; 1792 % 160 = 32, so the size grows
            // to 2 × (1792 + 128) = 3840 bytes, 1920 samples.
            bufferSize = bytesPerSample * (samples + (160 - samples % 160));
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                android.media.AudioFormat.CHANNEL_IN_MONO, format.getEncoding(), bufferSize);

        // Holds bufferSize shorts, the count each read asks for.
        sampleBuffer = new short[bufferSize];

        LameUtil.init(44100, 1, 44100, 32, 7);

        // start must run before getHandler, which throws IllegalStateException while the handler
        // is unset.
        encoder = new Mp3EncodeThread(outputFile, bufferSize);
        encoder.start();
        audioRecord.setRecordPositionUpdateListener(encoder, encoder.getHandler());
        // Every 160 frames the device calls the encoder on its own thread, and each call encodes
        // one queued chunk.
        audioRecord.setPositionNotificationPeriod(160);

    }

    /**
     * Replaces any earlier callback; null silences both notifications.
     */
    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public interface RecordCallback {
        void onRecordStart();

        void onRecordFinish(String recordPath);
    }
}
