// Stand-in for the Google Mobile Ads SDK, which can't be had here: no network; the ad counts as
// loaded once loadAd was called, and show() closes it at once, as a person closing the ad would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null)
            listener.onAdClosed();
    }
}
