// Stand-in (no ad service is served here): replaces the ads library's AdRequest and its Builder.
// It only holds what the app puts in (the network extras, e.g. "npa" = "1" for non-personalized ads).
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    private final Bundle networkExtras;

    public AdRequest(Builder builder) {
        this.networkExtras = new Bundle(builder.networkExtras);
    }

    @Override
    public String toString() {
        return "AdRequest{extras=" + networkExtras + "}";
    }

    public static final class Builder {

        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Bundle extras) {
            networkExtras.putAll(extras);
            return this;
        }
    }
}
