// Stand-in for the AppLovin SDK, which no registry serves: one instance, with an ad service that
// has no ad to serve.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final AppLovinAdService adService = new AppLovinAdService();

    /**
     * Empty here, whereas AppLovin's initializeSdk starts the SDK's setup.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
