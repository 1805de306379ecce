// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "reward";
    }
}
