// Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc.MediaPlayer): the native player of the served
// AAR does not run here, so this one plays by the clock. play() opens the media (finding its length from
// the file or the HTTP resource, see MediaLength), then time runs at the set rate until the length is
// reached; pause, seek (setTime), rate, stop and release act on that clock. Events go to the listener on
// the main thread, as the library delivers them: Buffering, Playing, Paused, Stopped, TimeChanged,
// EndReached, EncounteredError.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class MediaPlayer {

    public static class Event extends VLCEvent {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        Event(int type, long arg1) {
            super(type, arg1);
        }

        public long getTimeChanged() {
            return arg1;
        }
    }

    public interface EventListener {
        void onEvent(VLCEvent event);
    }

    private static final long TICK_MS = 250;

    private enum State { IDLE, OPENING, PLAYING, PAUSED, STOPPED, ENDED, ERROR }

    private final LibVLC libVlc;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private volatile EventListener listener;
    private Media media;
    private State state = State.IDLE;
    /** Length in ms of the current media; -1 until it has been opened. */
    private long length = -1;
    /** Play position in ms at baseClock. */
    private long baseTime;
    private long baseClock;
    private float rate = 1f;
    /** Tells an open that finished for an earlier media or play() from the current one. */
    private int openToken;
    private boolean released;

    public MediaPlayer(LibVLC libVlc) {
        this.libVlc = libVlc;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Takes its own reference to the media; the one held before is released. */
    public synchronized void setMedia(Media newMedia) {
        if (released) {
            return;
        }
        if (media != null) {
            media.release();
        }
        media = newMedia != null && newMedia.retain() ? newMedia : null;
        handler.removeCallbacks(tick);
        openToken++;
        state = State.IDLE;
        length = -1;
        baseTime = 0;
    }

    /** The current media with a new reference for the caller, or null. */
    public synchronized Media getMedia() {
        return media != null && media.retain() ? media : null;
    }

    public synchronized void play() {
        if (released || media == null) {
            return;
        }
        switch (state) {
            case OPENING:
            case PLAYING:
                return;
            case PAUSED:
                if (length >= 0) {
                    startClock();
                    return;
                }
                // still opening when it was paused: open again below
                break;
            case STOPPED:
            case ENDED:
            case ERROR:
                baseTime = 0;
                break;
            default:
                break;
        }
        state = State.OPENING;
        final int token = ++openToken;
        if (length >= 0) {
            opened(token, length);
            return;
        }
        final Media opening = media;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long found = MediaLength.find(libVlc.getAppContext(), opening.getUri());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        opened(token, found);
                    }
                });
            }
        }, "vlc-open").start();
    }

    private synchronized void opened(int token, long foundLength) {
        if (released || token != openToken) {
            return;
        }
        if (foundLength < 0) {
            state = State.ERROR;
            dispatch(Event.EncounteredError, 0);
            return;
        }
        length = foundLength;
        if (state != State.OPENING) {
            // paused or stopped while opening: the length is kept, playback waits for play()
            return;
        }
        if (length > 0 && baseTime > length) {
            baseTime = length;
        }
        dispatch(Event.Buffering, 100);
        startClock();
    }

    private void startClock() {
        state = State.PLAYING;
        baseClock = SystemClock.elapsedRealtime();
        dispatch(Event.Playing, 0);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private synchronized void onTick() {
        if (released || state != State.PLAYING) {
            return;
        }
        long time = currentTime();
        if (length > 0 && time >= length) {
            baseTime = length;
            state = State.ENDED;
            dispatch(Event.TimeChanged, length);
            dispatch(Event.EndReached, 0);
            return;
        }
        dispatch(Event.TimeChanged, time);
        handler.postDelayed(tick, TICK_MS);
    }

    private long currentTime() {
        if (state != State.PLAYING) {
            return baseTime;
        }
        long time = baseTime + (long) ((SystemClock.elapsedRealtime() - baseClock) * rate);
        return length > 0 ? Math.min(time, length) : time;
    }

    public synchronized void pause() {
        if (released) {
            return;
        }
        if (state == State.PLAYING) {
            baseTime = currentTime();
            handler.removeCallbacks(tick);
        } else if (state != State.OPENING) {
            return;
        }
        state = State.PAUSED;
        dispatch(Event.Paused, 0);
    }

    public synchronized void stop() {
        if (released || media == null || state == State.IDLE || state == State.STOPPED) {
            return;
        }
        handler.removeCallbacks(tick);
        openToken++;
        state = State.STOPPED;
        baseTime = 0;
        dispatch(Event.Stopped, 0);
    }

    /** Playing, or opening to play. */
    public synchronized boolean isPlaying() {
        return state == State.PLAYING || state == State.OPENING;
    }

    /** Play position in ms; -1 without media. */
    public synchronized long getTime() {
        return media == null ? -1 : currentTime();
    }

    /** Seeks to the given ms, within the media's length. */
    public synchronized void setTime(long time) {
        if (released || media == null) {
            return;
        }
        long target = Math.max(0, time);
        if (length > 0) {
            target = Math.min(target, length);
        }
        baseTime = target;
        baseClock = SystemClock.elapsedRealtime();
        if (state == State.ENDED && (length <= 0 || target < length)) {
            state = State.PAUSED;
        }
        dispatch(Event.TimeChanged, target);
    }

    /** Length in ms; 0 until the media has been opened, -1 without media. */
    public synchronized long getLength() {
        return media == null ? -1 : Math.max(0, length);
    }

    public synchronized void setRate(float newRate) {
        if (newRate <= 0) {
            return;
        }
        baseTime = currentTime();
        baseClock = SystemClock.elapsedRealtime();
        rate = newRate;
    }

    public synchronized float getRate() {
        return rate;
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        handler.removeCallbacks(tick);
        openToken++;
        released = true;
        listener = null;
        if (media != null) {
            media.release();
            media = null;
        }
        state = State.IDLE;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    private void dispatch(int type, long arg) {
        final Event event = new Event(type, arg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventListener current = listener;
                if (current != null) {
                    current.onEvent(event);
                }
            }
        });
    }
}
