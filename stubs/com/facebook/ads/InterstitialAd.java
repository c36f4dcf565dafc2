// Stand-in for the Facebook Audience Network SDK's interstitial: no network, so a load never
// completes and no ad shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    /**
     * Fixed at false, so a caller that checks it never calls show(); the SDK returns true after a
     * successful load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
