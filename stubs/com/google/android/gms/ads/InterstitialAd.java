// Stand-in for the ad service's full-screen ad: with no ad network behind it, loadAd loads nothing,
// so onAdLoaded is never called and show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * This stub drops the listener, while the real class keeps it and reports ad events to it.
     */
    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
