/*
 * A scheduler on one daemon thread holds one pending task that finishes the activity; each
 * onActivity call cancels it and schedules a fresh one, so the five minutes count from the latest
 * call. The constructor starts the first wait.
 */
package com.cysavan.dxxd.utils.scannercode.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scanner after five minutes without activity, so the camera does not run on and drain
 * the battery. onActivity() restarts the wait; shutdown() stops it.
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    // A daemon thread does not keep the process alive if shutdown is never called.
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        inactivityFuture = executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs on the timer thread, not the UI thread.
                activity.finish();
            }
        }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private void cancel() {
        if (inactivityFuture != null) {
            // true also interrupts the task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        // After this, onActivity would be rejected by the executor with
        // RejectedExecutionException, so it must not be called again.
        executor.shutdown();
    }
}
