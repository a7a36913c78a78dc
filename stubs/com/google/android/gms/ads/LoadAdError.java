// Stand-in (no ad service is served here): replaces the ads library's LoadAdError, the reason an ad
// did not load (the stand-ins always report code 3, "No fill").
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
