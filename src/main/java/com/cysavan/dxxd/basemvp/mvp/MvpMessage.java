package com.cysavan.dxxd.basemvp.mvp;

import android.os.Handler;
import android.os.Looper;

/**
 * desc  :  mvp message: the view obtains one per request and hands it to the presenter; the
 * presenter fills in what (which result) and obj (the result) and sends it back, and the view
 * receives it in MvpView.setPresenter. args carries what the view attached when it asked.
 */
public class MvpMessage {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public int what;

    public Object obj;

    public Object[] args;

    private final MvpView target;

    private MvpMessage(MvpView target, Object[] args) {
        this.target = target;
        this.args = args;
    }

    public static MvpMessage obtain(MvpView target, Object... args) {
        return new MvpMessage(target, args);
    }

    public MvpView getView() {
        return target;
    }

    /**
     * Delivers this message to its view on the main thread: at once when called there, otherwise
     * posted to the main looper.
     */
    public void send() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setPresenter(this);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    target.setPresenter(MvpMessage.this);
                }
            });
        }
    }
}
