// Stand-in for the ad SDK's InterstitialAdListener: the loaded and error calls of AdListener and
// the interstitial's other events, which the stand-in never sends.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
