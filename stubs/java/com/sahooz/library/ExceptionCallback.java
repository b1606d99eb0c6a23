// Stand-in for the country picker's ExceptionCallback (com.sahooz.library): told when the country list can't
// be read.
package com.sahooz.library;

public interface ExceptionCallback {
    void onIOException(Exception e);
}
