// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer to a load of an unknown unit id. */
    static LoadAdError invalidRequest(String unitId) {
        return new LoadAdError(1, "Invalid ad unit id: " + unitId, "com.google.android.gms.ads");
    }
}
