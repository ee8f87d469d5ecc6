// Stand-in for AppLovin's interstitial (the AppLovin SDK is not served): the dialog it creates logs
// each show; with no ad, a null one among them, nothing is shown.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    /**
     * Both arguments go unused here, while the real create ties the dialog to them.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            @Override
            public void showAndRender(AppLovinAd ad) {
                Log.i("AppLovin", "show interstitial: " + (ad == null ? "no ad to show" : ad));
            }
        };
    }
}
