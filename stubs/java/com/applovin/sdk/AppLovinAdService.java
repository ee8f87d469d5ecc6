// Stand-in for AppLovin's ad service (the AppLovin SDK is not served): there is no ad to serve,
// so every load fails with code 204, no fill.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        Log.i("AppLovin", "load " + size + ": no ad to serve");
        listener.failedToReceiveAd(NO_FILL);
    }
}
