// Stand-in (no ad service is served here): replaces the ads library's global MobileAds settings.
// It keeps the request configuration the app sets; nothing reads it, as no ad is ever fetched.
package com.google.android.gms.ads;

public final class MobileAds {

    private static volatile RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
