/*
 * Turns media-button key presses into single, double and triple click callbacks on the listener
 * held by HeadSetManager. Each key release adds to a count shared by all instances. The first
 * release starts a one-second window on a Timer, and a third release fires the triple click at
 * once and cancels the window. When the window ends, the timer task posts the count as a message
 * to a Handler, which calls the listener.
 */
package com.cysavan.dxxd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.cysavan.dxxd.utils.HeadSetManager;

import java.util.Timer;
import java.util.TimerTask;

public class MediaButtonReceiver extends BroadcastReceiver {

    private static int clickCount;//点击次数，单击：1 双击：2
    private static DelayedClickTask clickTask = null;//处理不同点击事件的Task
    /**
     * Daemon timer, so its thread does not keep the process alive; each receiver instance owns
     * one.
     */
    private Timer timer = null;
    private HeadSetManager.HeadSetListener callback = null;

    /**
     * Moves work from the timer thread to the Looper of the thread that built the receiver, so
     * listener calls run there; the message what values match the click counts.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                callback.onSingleClick();
            }else if(msg.what==2){
                callback.onDoubleClick();
            }else if(msg.what==3){
                callback.onTripleClick();
            }
            return false;
        }
    });

    public MediaButtonReceiver(){
        timer = new Timer(true);
        // The listener is read once here; if it is null, onReceive ignores every press.
        callback = HeadSetManager.getInstance().getHeadSetListener();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if(callback!=null){
                try {
                    // Counting only releases means one press and release adds exactly one click.
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        // The timer thread's task reads and resets the same count.
                        synchronized (MediaButtonReceiver.class) {
                            if(clickCount==0){//如果是第一次点击
                                clickCount++;
                                clickTask = new DelayedClickTask();
                                timer.schedule(clickTask, 1000);
                            }else if(clickCount==1){//如果是第二次点击
                                clickCount++;
                            }else if(clickCount==2){//如果是第三次点击
                                clickCount=0;
                                clickTask.cancel();
                                callback.onTripleClick();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 延迟触发的点击任务
     */
    private class DelayedClickTask extends TimerTask {
        @Override
        public void run() {
            synchronized (MediaButtonReceiver.class) {
                // A task whose window a newer first click has replaced does nothing.
                if (clickTask != this) return;
                try {
                    // Example: two releases inside the window leave the count at 2, so message 2
                    // is sent and onDoubleClick runs.
                    if(clickCount == 1){
                        handler.sendEmptyMessage(1);
                    }else if(clickCount==2){
                        handler.sendEmptyMessage(2);
                    }
                    clickCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
