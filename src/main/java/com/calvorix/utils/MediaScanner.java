package com.calvorix.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the system media scanner to index a file, so the gallery lists it.
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    public void scan(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
