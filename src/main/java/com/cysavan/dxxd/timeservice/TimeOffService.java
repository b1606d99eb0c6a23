package com.cysavan.dxxd.timeservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.cysavan.dxxd.bean.TimerStopBean;
import com.cysavan.dxxd.receiver.TimeOffReceiver;
import com.cysavan.dxxd.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sleep timer of the players. Started and bound by the player screens; the countdown runs in the
 * service, so it goes on when the screen that set it closes. Every second the listener gets the
 * remaining time as text; when it runs out, playback is stopped through a TimerStopBean on
 * EventBus (right away, or at the end of the current course when that option was chosen), the
 * chosen timer option (Prefs TIME_OFF_STATR) is cleared, and the listener gets onTimeOff.
 */
public class TimeOffService extends Service {

    private final TimeOffBinder binder = new TimeOffBinder();
    private TimeOffListener listener;
    private CountDownTimer timer;
    private String offTime;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        cancel();
        super.onDestroy();
    }

    private void start(long millis, final boolean stopAtCourseEnd) {
        cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                offTime = format(millisUntilFinished);
                if (listener != null) {
                    listener.onTimeUpdate(offTime);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                offTime = null;
                PrefsUtils.put(TimeOffService.this, "TIME_OFF_STATR", 0);
                TimerStopBean stopBean = new TimerStopBean();
                // false stops at once, true at the end of the current course (as the player service reads it)
                stopBean.setStopAtCourseEnd(stopAtCourseEnd);
                EventBus.getDefault().post(stopBean);
                sendBroadcast(new Intent(TimeOffService.this, TimeOffReceiver.class));
                if (listener != null) {
                    listener.onTimeOff();
                }
            }
        };
        timer.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        offTime = null;
    }

    /** Remaining time as "mm:ss", or "h:mm:ss" from one hour up. */
    private static String format(long millis) {
        long totalSeconds = (millis + 999) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public class TimeOffBinder extends Binder {

        public void setListener(TimeOffListener timeOffListener) {
            listener = timeOffListener;
        }

        /**
         * Starts (or restarts) the timer for millis; stopAtCourseEnd lets the current course
         * play to its end instead of stopping at once.
         */
        public void startTimer(long millis, boolean stopAtCourseEnd) {
            start(millis, stopAtCourseEnd);
        }

        public void cancelTimer() {
            cancel();
        }

        /** Remaining time as shown to the user, null when no timer runs. */
        public String getOffTime() {
            return offTime;
        }
    }

    public interface TimeOffListener {
        /** Called every second with the remaining time. */
        void onTimeUpdate(String time);

        /** The timer ran out. */
        void onTimeOff();
    }
}
