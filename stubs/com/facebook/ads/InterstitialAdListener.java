// Stand-in for the ad SDK's InterstitialAdListener: the loaded and error calls of AdListener and
// the interstitial's other events, b(Ad) to e(Ad), which the stand-in never sends.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
