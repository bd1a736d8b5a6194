/*
 * Loads a banner and an interstitial from the Google Mobile Ads library for the activity passed
 * in. start() runs loadAds, which initialises the SDK, loads the banner found in the activity's
 * layout, then builds the interstitial and requests its first ad. Every request is built from
 * Settings.consentStatus. Settings forwards its pause, resume and destroy calls to the banner
 * methods here.
 */
package com.brimero.savagekittenlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {
    private AdView bannerView = null;
    private InterstitialAd interstitialAd = null;
    Activity activity;
    public static int adLoadCount = 0;
    boolean bannerHidden = false;

    public AdManager(Activity main) {
        activity = main;
    }

    public void start() {
        loadAds();
    }

    /**
     * The activity's layout must contain R.id.adView, because bannerView is used without a null
     * check; before setContentView the lookup returns null and loading fails.
     */
    public void loadAds() {

        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));

        bannerView = (AdView) activity.findViewById(R.id.adView);
        AdRequest adRequest;
        // NON_PERSONALIZED adds the "npa"="1" network extra so the ad is requested as
        // non-personalized. Every other status, UNKNOWN included, sends a plain request.
        if (Settings.consentStatus == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        bannerView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));

        // Closing an interstitial requests the next one. Opening one hides the banner, and nothing
        // in this class shows it again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdOpened() {
                hideBanner();
            }

        });

        loadInterstitial();
    }

    private void loadInterstitial() {
        // The guard stops a second request while one is still loading or a loaded ad is waiting.
        // interstitialAd must already exist, so start() has to run first.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest;
            if (Settings.consentStatus == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }
            interstitialAd.loadAd(adRequest);
        }
    }

    private boolean isInterstitialLoaded() {
        return (interstitialAd != null && interstitialAd.isLoaded());
    }

    public void pauseBanner() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void resumeBanner() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }


    public void hideBanner() {
        if (bannerView != null) {
            try {
                // Visibility changes are posted to the UI thread so this can be called from any
                // thread; GONE also frees the banner's layout space.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        bannerView.setEnabled(false);
                        bannerView.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
            }
            logAdEvent("hideAdmobBanner", 1);
        }
    }

    public void showInterstitial() {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Shows only an ad that has finished loading. loadInterstitial then starts a
                    // request only if none is loading or loaded.
                    if (isInterstitialLoaded()) {
                        interstitialAd.show();
                    }
                    loadInterstitial();
                }
            });
        } catch (Exception e) {
        }

    }

    private void logAdEvent(CharSequence text, int duration) {
        // ad events are not logged
    }


}
