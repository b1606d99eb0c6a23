// Stand-in for LibVLC's Media (org.videolan.libvlc.Media): a media location (URI or local path), reference
// counted like the native object: the creator holds one reference, a player that takes it holds another.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;

public class Media {
    private final LibVLC libVlc;
    private final Uri uri;
    private int references = 1;

    public Media(LibVLC libVlc, Uri uri) {
        this.libVlc = libVlc;
        this.uri = uri;
    }

    /** A local file path. */
    public Media(LibVLC libVlc, String path) {
        this(libVlc, Uri.fromFile(new File(path)));
    }

    public Uri getUri() {
        return uri;
    }

    LibVLC getLibVlc() {
        return libVlc;
    }

    synchronized boolean retain() {
        if (references <= 0) {
            return false;
        }
        references++;
        return true;
    }

    public synchronized void release() {
        if (references > 0) {
            references--;
        }
    }

    public synchronized boolean isReleased() {
        return references <= 0;
    }
}
