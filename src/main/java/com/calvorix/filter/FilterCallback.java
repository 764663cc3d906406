/*
 * Receives notice when filtering starts and the bitmap once it finishes.
 */
package com.calvorix.filter;

import android.graphics.Bitmap;

public interface FilterCallback {

    void onStart();

    void onComplete(Bitmap b);

}
