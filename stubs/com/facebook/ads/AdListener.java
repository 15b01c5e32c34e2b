// Stand-in for the ad SDK's AdListener: onAdLoaded when an ad has loaded, onError when none did.
package com.facebook.ads;

/**
 * Unlike the library's, lacks onAdClicked and onLoggingImpression.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
