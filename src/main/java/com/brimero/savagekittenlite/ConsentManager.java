/*
 * Checks ad consent through the Google consent SDK when an instance is built, and shows the
 * consent form when it is needed. The constructor stores in Settings.consentRequired whether the
 * request location is in the EEA or unknown. It then asks for a status update without waiting for
 * it. The callback stores the result in Settings.consentStatus and calls showConsentForm only when
 * consent is required and the status is UNKNOWN. showConsentForm builds a form on the UI thread
 * with personalized and non-personalized options and loads it. formListener shows the form once it
 * has loaded, through the consentForm field that both share.
 */
package com.brimero.savagekittenlite;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {
    private Activity activity;
    private ConsentForm consentForm = null;
    private ConsentFormListener formListener;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        Settings.consentRequired = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
        log("userIsLocatedInEuropeUnion " + Settings.consentRequired, 1);

        // The listener runs later, after the update request completes, not during this constructor
        // call.
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                log("consentStatus " + consentStatus, 0);

                Settings.consentStatus = consentStatus;

                // A known status, or a location where consent is not required, skips the form.
                if (Settings.consentRequired && Settings.consentStatus == ConsentStatus.UNKNOWN) {
                    showConsentForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                log("consent status failed to update !!!" + errorDescription, 1);
            }
        });

        formListener = new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form is not shown on an activity that is finishing. Exceptions from show are
                // swallowed.
                if (!activity.isFinishing()) {
                    try {
                        consentForm.show();
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {}

            @Override
            public void onConsentFormError(String errorDescription) {
                log("ERROR onConsentFormError..." + errorDescription, 1);
            }
        };
    }

    /**
     * The form is built and loaded inside a Runnable on the activity's UI thread. The outer catch
     * covers only the posting step.
     */
    public void showConsentForm() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    URL privacyUrl = null;

                    try {
                        privacyUrl = new URL("http://wallpaper-app.example/p/privacy.html");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        log("ERROR geting privacy page url...", 0);
                    }

                    // The form is built only when the privacy URL parsed.
                    if (privacyUrl != null) {
                        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                .withListener(formListener)
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();

                        // load returns before the form is ready. Display happens in formListener's
                        // onConsentFormLoaded.
                        consentForm.load();
                    }
                }
            });
        } catch (Exception e) {
            log("Error! " + e.toString(), 1);
        }
    }

    public void log(CharSequence message, int length) {
    }
}
