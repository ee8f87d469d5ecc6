// Stand-in for AdMob's AdRequest (play-services-ads is not served): there is no ad server to send
// it to, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Ignores the id, whereas AdMob marks that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
