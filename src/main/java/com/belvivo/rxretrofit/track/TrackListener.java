/*
 * Receives finished or failed Track records, plus a reset whenever a call starts.
 */
package com.belvivo.rxretrofit.track;

public interface TrackListener {
    void report(Track track);
    void reset();
}
