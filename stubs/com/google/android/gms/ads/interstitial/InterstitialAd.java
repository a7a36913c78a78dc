// Stand-in (no ad service is served here): replaces the ads library's InterstitialAd. Loading
// always reports no fill (on the main looper), so the app never holds one to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {

    private static final int NO_FILL = 3;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError(NO_FILL, "No fill")));
    }

    /** Nothing to show. */
    public void show(Activity activity) {
    }
}
