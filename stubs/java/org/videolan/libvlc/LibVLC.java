// Stand-in for LibVLC (org.videolan.libvlc.LibVLC): the served AAR's native player does not run here.
// This instance only carries the context for the clock-driven MediaPlayer stand-in.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    private final Context appContext;
    private boolean released;

    public LibVLC(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    Context getAppContext() {
        return appContext;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
