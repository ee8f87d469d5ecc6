// Stand-in for AppLovin's interstitial dialog (the AppLovin SDK is not served).
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

/**
 * Only showAndRender exists here; the real interface also declares show and listener setters.
 */
public interface AppLovinInterstitialAdDialog {
    void showAndRender(AppLovinAd ad);
}
