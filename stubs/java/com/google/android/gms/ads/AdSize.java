// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;

    public AdSize(int width, int height) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
