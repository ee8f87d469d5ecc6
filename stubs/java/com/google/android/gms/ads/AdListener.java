// Stand-in for AdMob's AdListener (play-services-ads is not served).
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdLoaded here; AdMob's AdListener also has callbacks such as onAdFailedToLoad.
     */
    public void onAdLoaded() {
    }
}
