// Stand-in for the ad SDK's InterstitialAd: loads as NativeAd does (never an ad); show() shows
// nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NativeAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Always false and shows nothing, whereas the library shows a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
