// Stand-in (no ad service is served here): replaces the ads library's RequestConfiguration
// (the test device ids and the personalization state the app hands to MobileAds).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfiguration {

    public enum PublisherPrivacyPersonalizationState {
        DEFAULT
    }

    private final List<String> testDeviceIds;
    private final PublisherPrivacyPersonalizationState personalizationState;

    public RequestConfiguration(List<String> testDeviceIds,
                                PublisherPrivacyPersonalizationState personalizationState) {
        this.testDeviceIds = new ArrayList<>(testDeviceIds);
        this.personalizationState = personalizationState;
    }

    @Override
    public String toString() {
        return "RequestConfiguration{testDevices=" + testDeviceIds + ", personalization="
                + personalizationState + "}";
    }
}
