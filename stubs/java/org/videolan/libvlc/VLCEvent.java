// Stand-in for LibVLC's VLCEvent (org.videolan.libvlc.VLCEvent): an event with its type and arguments.
package org.videolan.libvlc;

public class VLCEvent {
    public final int type;
    protected final long arg1;

    protected VLCEvent(int type, long arg1) {
        this.type = type;
        this.arg1 = arg1;
    }
}
