// Stand-in for the ad SDK's Ad (the SDK is not served here): what a listener is told about.
package com.facebook.ads;

/**
 * Lacks the library's loadAd and destroy.
 */
public interface Ad {
}
