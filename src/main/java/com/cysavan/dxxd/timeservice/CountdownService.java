package com.cysavan.dxxd.timeservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.cysavan.dxxd.api.FreeApi;
import com.cysavan.dxxd.bean.FreeVipTime;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Countdown of the free trial membership. Started and bound by MainActivity. It asks the server
 * for the membership times (v1/vip/checkVipTime, seconds) and, while a trial (at most 89280 s
 * long, as the membership screen counts it) still runs, reports the time left every second to the
 * listener; when it runs out, or has already run out, it reports 0:0:0. refresh() asks again,
 * e.g. after a purchase.
 */
public class CountdownService extends Service {

    /** Longest membership that still counts as a trial, in seconds. */
    private static final long TRIAL_MAX_SECONDS = 89280;

    private final CountdownBinder binder = new CountdownBinder();
    private CountdownListener listener;
    private CountDownTimer timer;
    private Disposable request;

    @Override
    public void onCreate() {
        super.onCreate();
        loadVipTime();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopTimer();
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    private void loadVipTime() {
        if (request != null) {
            request.dispose();
        }
        TeachingClient.getInstance().createService(FreeApi.class).checkVipTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FreeVipTime>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                    }

                    @Override
                    public void onNext(FreeVipTime vipTime) {
                        onVipTime(vipTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onVipTime(FreeVipTime vipTime) {
        stopTimer();
        long end = Long.parseLong(String.valueOf(vipTime.getEnd_time()));
        long start = Long.parseLong(String.valueOf(vipTime.getStart_time()));
        long server = Long.parseLong(String.valueOf(vipTime.getServer_time()));
        if (end - start > TRIAL_MAX_SECONDS) {
            // A paid membership: nothing to count down.
            return;
        }
        long left = end - server;
        if (left <= 0) {
            report(0);
            return;
        }
        timer = new CountDownTimer(left * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                report((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                timer = null;
                report(0);
            }
        };
        timer.start();
    }

    private void report(long secondsLeft) {
        if (listener != null) {
            listener.onTimeChanged((int) (secondsLeft / 3600), (int) (secondsLeft % 3600 / 60),
                    (int) (secondsLeft % 60));
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class CountdownBinder extends Binder {

        public void setListener(CountdownListener countdownListener) {
            listener = countdownListener;
        }

        /** Reloads the membership times, e.g. after the membership changed. */
        public void refresh() {
            loadVipTime();
        }
    }

    public interface CountdownListener {
        /** Time left of the trial; 0, 0, 0 once it has ended. */
        void onTimeChanged(int hours, int minutes, int seconds);
    }
}
