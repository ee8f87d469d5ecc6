// Stand-in for the OneSignal push notification SDK, which no registry serves: splash's init chain
// runs, and no push service is contacted.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "init: " + displayOption + " in focus, unsubscribe when disabled "
                    + unsubscribeWhenDisabled + "; no push service here");
        }
    }
}
