/*
 * Lazily creates and caches two background-priority HandlerThreads, one for reporting and one for
 * tracking, and hands out a Handler on each looper. Both getters are synchronized on the class, so
 * concurrent first calls share one thread.
 */
package belvivo.sdk.track;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

final class TrackHandlers {
    private static HandlerThread reportThread;
    private static Handler reportHandler;

    public  static  synchronized Handler getReportHandler(){
        // A null looper means the thread is no longer alive, so a new thread and handler replace
        // the old pair.
        if (reportHandler == null || reportThread == null || reportThread.getLooper() == null) {
            reportThread = new HandlerThread("ux_track_report_thread", Process.THREAD_PRIORITY_BACKGROUND);
            reportThread.start();
            reportHandler = new Handler(reportThread.getLooper());
        }
        return reportHandler;
    }
    private static HandlerThread trackThread;
    private static  Handler trackHandler;
    public  static synchronized Handler getTrackHandler(){
        if (trackHandler == null || trackThread == null || trackThread.getLooper() == null) {
            trackThread = new HandlerThread("ux_track_thread", Process.THREAD_PRIORITY_BACKGROUND);
            trackThread.start();
            trackHandler = new Handler(trackThread.getLooper());
        }
        return trackHandler;
    }

}
