/*
 * Replaces Robolectric's shadow of SystemClock. SystemClock.sleep really waits on worker threads,
 * while on the main looper thread it still moves only the fake clock.
 */
package com.dorrorel.drvhelper;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's SystemClock.sleep only moves the fake clock; the app's worker loops (WiFi scan and
 * connect, auth retry) need a sleep that waits, as on a phone.
 */
@Implements(SystemClock.class)
public class SleepingSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        // On the main thread, a real sleep would block the looper the tests drive, so only the
        // fake clock moves.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns early, so a loop that checks the flag can
            // stop.
            Thread.currentThread().interrupt();
        }
    }
}
