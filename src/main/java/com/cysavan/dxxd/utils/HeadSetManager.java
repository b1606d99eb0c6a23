package com.cysavan.dxxd.utils;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.cysavan.dxxd.receiver.MediaButtonReceiver;

/**
 * @desc「耳机按键管理」: the one listener for headset button clicks (read by
 * {@link MediaButtonReceiver}, which tells single, double and triple clicks apart) and the
 * registration of that receiver for the media button.
 */
public class HeadSetManager {

    private static HeadSetManager instance;

    private HeadSetListener headSetListener;

    private HeadSetManager() {
    }

    public static synchronized HeadSetManager getInstance() {
        if (instance == null) {
            instance = new HeadSetManager();
        }
        return instance;
    }

    public HeadSetListener getHeadSetListener() {
        return headSetListener;
    }

    public void setHeadSetListener(HeadSetListener headSetListener) {
        this.headSetListener = headSetListener;
    }

    /** 注册耳机按键广播接收者 */
    public void registerMediaButton(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(
                new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName()));
    }

    /** 耳机按键回调 */
    public interface HeadSetListener {
        void onSingleClick();

        void onDoubleClick();

        void onTripleClick();
    }
}
