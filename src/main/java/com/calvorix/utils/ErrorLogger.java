package com.calvorix.utils;

import android.util.Log;

/**
 * Writes the app's messages and caught errors to Android's log.
 */
public class ErrorLogger {

    private static final String TAG = "Photo Editor";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(Exception e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
