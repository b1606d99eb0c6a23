/*
 * Logs a debug line when its broadcast arrives and does nothing else.
 */
package com.cysavan.dxxd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TimeOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("接收到广播进行关闭音乐了", "接收到广播进行关闭音乐了");
    }
}
