// Stand-in for the ad SDK's AdListener (outside code).
package com.google.android.gms.ads;

/**
 * Lacks the SDK listener's failure and click callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
