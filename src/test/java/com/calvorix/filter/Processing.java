package com.calvorix.filter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Waits until the worker has processed the last queued command, then runs what it posted.
 */
public class Processing {

    public static void await() throws InterruptedException {
        for (int i = 0; i < 1000 && !BitmapSession.getInstance().processed; i++)
            Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
