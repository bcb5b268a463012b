package testing;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Stand-in for a device's clock in one point, applied by every run (src/test/resources/robolectric.properties): on a
 * device {@link SystemClock#sleep} on a worker thread holds only that thread, while Robolectric's paused clock would
 * move the main thread's time on by the sleep, at whatever moment the worker gets there. A worker's sleep here takes
 * real time and leaves the main thread's clock alone; the main thread's own sleep still moves its clock.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
