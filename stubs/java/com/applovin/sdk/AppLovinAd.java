// Stand-in for AppLovin's ad type (the AppLovin SDK is not served).
package com.applovin.sdk;

/**
 * Empty here; the real interface declares getters such as getSize and getType.
 */
public interface AppLovinAd {
}
