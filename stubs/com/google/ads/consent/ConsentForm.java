// Stand-in (no consent service is served here): replaces the consent library's ConsentForm and its
// Builder. Instead of a web form, show() opens a plain AlertDialog offering exactly the options the
// builder enabled; the choice is stored through ConsentInformation and reported to the listener.
package com.google.ads.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Build requires a context and a privacy policy URL, load posts readiness (or an error when no
 * option is enabled) to the main looper, and show then needs that load and a running activity. The
 * chosen option's status is stored through ConsentInformation before the listener hears it. The
 * URL is only checked for null here and never shown, unlike the library's form, which displays it.
 */
public final class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private final boolean adFreeOption;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() { };
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
        adFreeOption = builder.adFreeOption;
    }

    public static final class Builder {

        private final Context context;
        private final URL privacyPolicyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;
        private boolean adFreeOption;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFreeOption = true;
            return this;
        }

        public ConsentForm build() {
            if (context == null) {
                throw new IllegalArgumentException("A context is required");
            }
            if (privacyPolicyUrl == null) {
                throw new IllegalArgumentException("A privacy policy URL is required");
            }
            return new ConsentForm(this);
        }
    }

    /** Nothing to fetch: the form is ready at once (reported on the main looper). */
    public void load() {
        mainHandler.post(() -> {
            if (!personalizedOption && !nonPersonalizedOption && !adFreeOption) {
                listener.onConsentFormError("The form has no option to offer");
                return;
            }
            loaded = true;
            listener.onConsentFormLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("The form is not loaded yet");
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onConsentFormError("The form needs a running activity to show in");
            return;
        }
        final List<String> labels = new ArrayList<>();
        final List<ConsentStatus> statuses = new ArrayList<>();
        final List<Boolean> adFree = new ArrayList<>();
        if (personalizedOption) {
            labels.add("See ads chosen for my interests");
            statuses.add(ConsentStatus.PERSONALIZED);
            adFree.add(Boolean.FALSE);
        }
        if (nonPersonalizedOption) {
            labels.add("See ads not based on my data");
            statuses.add(ConsentStatus.NON_PERSONALIZED);
            adFree.add(Boolean.FALSE);
        }
        if (adFreeOption) {
            // Choosing to pay gives no consent to ads, so the status goes back to UNKNOWN.
            labels.add("Buy the ad-free version");
            statuses.add(ConsentStatus.UNKNOWN);
            adFree.add(Boolean.TRUE);
        }
        new AlertDialog.Builder(context)
                .setTitle("How should ads use your data?")
                .setCancelable(false)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                    ConsentStatus chosen = statuses.get(which);
                    ConsentInformation.getInstance(context).setConsentStatus(chosen);
                    listener.onConsentFormClosed(chosen, adFree.get(which));
                })
                .show();
        listener.onConsentFormOpened();
    }
}
