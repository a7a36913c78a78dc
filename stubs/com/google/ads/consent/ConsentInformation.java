// Stand-in (no consent service is served here): replaces the consent library's ConsentInformation.
// The user's consent status is kept in SharedPreferences (UNKNOWN until a ConsentForm choice sets it).
// The user's location is never known here, so a request counts as in the EEA or unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    private static final String PREFS_NAME = "ads_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        return new ConsentInformation(appContext != null ? appContext : context);
    }

    /** Answers the stored status on the main looper; fails if no publisher id is given. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (publisherIds == null || publisherIds.length == 0) {
            mainHandler.post(() -> listener.onFailedToUpdateConsentInfo("No publisher id given"));
            return;
        }
        final ConsentStatus status = getConsentStatus();
        mainHandler.post(() -> listener.onConsentInfoUpdated(status));
    }

    /** The location is unknown here, which counts the same as being in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }

    ConsentStatus getConsentStatus() {
        String stored = prefs.getString(KEY_STATUS, null);
        if (stored != null) {
            for (ConsentStatus status : ConsentStatus.values()) {
                if (status.name().equals(stored)) {
                    return status;
                }
            }
        }
        return ConsentStatus.UNKNOWN;
    }
}
