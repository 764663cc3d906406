/*
 * When the interstitial closes, saves the editor's current image first and only then runs the
 * optional follow-up, which may be null.
 */
package com.calvorix;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {

    private final Runnable onClosed;
    private final EditorActivity editor;

    AdCloseListener(final EditorActivity editor, final Runnable onClosed) {
        this.editor = editor;
        this.onClosed = onClosed;
    }

    @Override
    public void onAdClosed() {
        editor.saveImage();
        if (onClosed != null)
            onClosed.run();
    }
}
