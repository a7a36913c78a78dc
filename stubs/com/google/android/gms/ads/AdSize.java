// Stand-in (no ad service is served here): replaces the ads library's AdSize. Only the banner size
// the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    /** A standard phone banner, in dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
