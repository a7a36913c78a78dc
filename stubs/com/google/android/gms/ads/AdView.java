// Stand-in (no ad service is served here): replaces the ads library's banner AdView. A real, empty
// view: it takes its place in the layout, loads nothing and shows nothing (no fill; no one listens).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing is fetched: the banner stays empty, as on a request with no fill. */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner " + adUnitId + " (" + adSize + ") " + request + ": no fill");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
