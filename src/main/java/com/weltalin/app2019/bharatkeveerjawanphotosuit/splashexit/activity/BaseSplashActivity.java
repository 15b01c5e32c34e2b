/*
 * Gives subclasses helpers for Facebook Audience Network ads. initAds creates an interstitial,
 * loadAds starts loading it, and showAd shows it only once it has loaded. initAds must run before
 * loadAds, which uses the ad it creates. loadNativeAd loads a native ad on its own path.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.splashexit.activity;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;

/** The launch screen's ads: an interstitial kept for later, and a native ad in a container. */
public class BaseSplashActivity extends AppCompatActivity {
    private InterstitialAd laterAd;

    protected void initAds() {
        laterAd = new InterstitialAd(this, getString(R.string.fb_inter));
    }

    protected void loadAds() {
        laterAd.loadAd();
    }

    protected void showAd() {
        // Calling showAd before initAds, or before loading finishes, does nothing.
        if (laterAd != null && laterAd.isAdLoaded()) {
            laterAd.show();
        }
    }

    /** The container stays hidden unless an ad loads. */
    protected void loadNativeAd(final LinearLayout container) {
        container.setVisibility(View.GONE);
        NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // After a failed load the container stays GONE, and only the error code and
                // message are logged.
                Log.e("native", "onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(View.VISIBLE);
            }
        });
        nativeAd.loadAd();
    }
}
