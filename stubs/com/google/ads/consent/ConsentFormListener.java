// Stand-in (no consent service is served here): replaces the consent library's ConsentFormListener,
// which hears a ConsentForm load, open, close (with the user's choice) or fail.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
