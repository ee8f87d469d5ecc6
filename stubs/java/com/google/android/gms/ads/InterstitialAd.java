// Stand-in for AdMob's InterstitialAd (play-services-ads is not served): it logs each request and
// never loads an ad, so the listener is never called and isLoaded stays false.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Drops the listener, whereas AdMob's InterstitialAd keeps it for load and show events.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "interstitial for unit " + adUnitId + ": no ad to serve");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
