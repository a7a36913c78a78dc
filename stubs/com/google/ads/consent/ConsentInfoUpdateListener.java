// Stand-in (no consent service is served here): replaces the consent library's ConsentInfoUpdateListener.
// ConsentInformation.requestConsentInfoUpdate answers here.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
