// Stand-in for AdMob's banner view (play-services-ads is not served): an empty view of its ad size
// that takes its unit id and logs each request; there is no ad to serve.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Extends View here, whereas AdMob's AdView is a ViewGroup that holds the ad content.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Can be set again here, whereas AdMob throws IllegalStateException on a second set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes the room of its ad size in dp, as a banner does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : (int) (adSize.getWidth() * density),
                adSize == null ? 0 : (int) (adSize.getHeight() * density));
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "banner " + adSize + " for unit " + adUnitId + ": no ad to serve");
    }
}
