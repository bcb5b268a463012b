/*
 * Plays a traffic-light schedule as a map marker that updates once per second. start keeps the
 * entries that have not ended, takes the first one and starts a single-thread timer. Each tick
 * redraws the marker for the current entry and counts remainingSeconds down, moving to the next
 * pending entry when it reaches zero. When the queue is empty the controller stops, removes the
 * marker and notifies the listener. The running flag is shared between the timer thread and
 * callers of stop.
 */
package com.amap.sctx.lightinfo;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.lightinfo.model.LightEntry;
import com.amap.sctx.lightinfo.model.LightSchedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LightCountdownController {

    /**
     * Direction code taken from the schedule in start; the views use it to choose left, right,
     * turnaround or plain light images.
     */
    private int currentState;
    /**
     * Seconds left in the current entry. It is set to endTime minus startTime when an entry is
     * taken and decremented after each draw.
     */
    private int remainingSeconds;
    private LightEntry currentEntry;
    /**
     * Entries still to be played, in schedule order; collectEntries fills the list and tick drains
     * it from the front.
     */
    private final LinkedList<LightEntry> pending;
    private ScheduledExecutorService timer;
    private LightSchedule schedule;
    private LightImages lightImages;
    private LightMarkerManager overlay;
    private LightListener listener;
    private AtomicBoolean running = new AtomicBoolean(true);
    private final Context context;

    public LightCountdownController(Context context, AMap amap, LightImages lightImages) {
        pending = new LinkedList<LightEntry>();
        this.context = context;
        overlay = new LightMarkerManager(amap);
        this.lightImages = lightImages;
    }

    // Keeps only entries that have not ended yet, clamping their start to the current second.
    private static void collectEntries(LightSchedule schedule, LinkedList<LightEntry> linkedlist) {
        ArrayList<LightEntry> arraylist = schedule.entries;
        // Times are compared in whole seconds, so entry times are epoch seconds. Example: with now
        // at 1000, an entry from 990 to 1030 is kept with startTime 1000 (30 seconds left), while
        // one ending at 1000 is dropped.
        long now = System.currentTimeMillis() / 1000L;
        Iterator itr = arraylist.iterator();
        do {
            if (!itr.hasNext()) {
                break;
            }
            LightEntry lightEntry = (LightEntry) itr.next();
            if (now < lightEntry.endTime) {
                // The clamp writes into the schedule's own entry objects rather than copies.
                lightEntry.startTime = Math.max(now, lightEntry.startTime);
                linkedlist.add(lightEntry);
            }
        } while (true);
    }

    /**
     * Status 1 draws a countdown with remainingSeconds split into digits (125 gives 1, 2, 5).
     * Statuses 10, 20 and 11 draw a plain green light. Any other status hides the marker instead
     * of removing it.
     */
    private void drawEntry(LightEntry lightEntry) {
        if (lightEntry.status == 1) {
            CountdownView countdView = new CountdownView(context, lightImages);
            countdView.showCountdown(currentState, remainingSeconds / 100, remainingSeconds % 100 / 10, remainingSeconds % 10);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(countdView);
            LatLng latLng = SctxUtil.createLatLng(schedule.latitude, schedule.longitude);
            overlay.updateMarker(latLng, countdView.offset[0], countdView.offset[1], bitmap);
        } else if (lightEntry.status == 10 || lightEntry.status == 20 || lightEntry.status == 11) {
            TrafficLightView trafLightView = new TrafficLightView(context, lightImages);
            trafLightView.showLight(currentState);
            BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromView(trafLightView);
            LatLng latLng1 = SctxUtil.createLatLng(schedule.latitude, schedule.longitude);
            overlay.updateMarker(latLng1, trafLightView.offset[0], trafLightView.offset[1], bitmap1);
        } else {
            hideOverlay();
        }
    }

    /**
     * Any earlier executor is shut down first so only one timer calls tick. The first tick runs at
     * once, and each later one starts one second after the previous one ends.
     */
    private void startTimer() {
        if (timer != null) {
            if (!timer.isShutdown()) {
                timer.shutdown();
            }
            timer = null;
        }
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleWithFixedDelay(new Runnable() {

            public final void run() {
                tick();
            }

        }, 0L, 1L, TimeUnit.SECONDS);
    }

    private void stopTimer() {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
        }
    }

    private void clearOverlay() {
        overlay.removeMarker();
    }

    // Runs once per second: moves to the next entry when the current one has run out.
    private void tick() {
        // After stop, ticks that are already queued return without drawing.
        if (!running.get()) {
            return;
        }

        // Entries change only here. An entry with 30 seconds draws 30 down to 1 over 30 ticks, and
        // the next tick takes the next entry.
        if (remainingSeconds <= 0) {
            if (pending.isEmpty()) {
                // stop runs before the listener is called, so the marker is already removed when
                // onFinished fires.
                stop();
                notifyFinished();
                return;
            }
            currentEntry = pending.pollFirst();
            remainingSeconds = (int) (currentEntry.endTime - currentEntry.startTime);
        }
        drawEntry(currentEntry);
        remainingSeconds--;
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    private void hideOverlay() {
        overlay.hideMarker();
    }

    /**
     * Clears running so queued ticks do nothing, shuts the timer down and removes the marker. The
     * timer field is kept, and startTimer replaces it on the next start.
     */
    public final void stop() {
        running.set(false);
        stopTimer();
        clearOverlay();
    }

    /**
     * A null context or schedule returns without notifying the listener. A schedule with no
     * unfinished entries notifies the listener at once and starts no timer.
     */
    public final void start(LightSchedule schedule) {
        if (context == null) {
            return;
        }
        if (schedule == null) {
            return;
        }
        this.schedule = schedule;
        // Clearing first drops any entries left over from an earlier schedule.
        pending.clear();
        currentState = schedule.direction;
        LinkedList<LightEntry> linkedlist = pending;
        collectEntries(schedule, linkedlist);
        if (pending.isEmpty()) {
            notifyFinished();
            return;
        }
        running.set(true);
        currentEntry = pending.pollFirst();
        remainingSeconds = (int) (currentEntry.endTime - currentEntry.startTime);
        startTimer();
    }

    public final void setListener(LightListener lightlistener) {
        listener = lightlistener;
    }

    public final void clearListener() {
        listener = null;
    }
}
