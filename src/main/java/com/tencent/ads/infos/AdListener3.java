package com.tencent.ads.infos;

/**
 * Result of one show request (AdConfigManager.requestAd). The int is the AdType value.
 */
public interface AdListener3 {
    /** An ad is already playing. */
    void onAdClosed(int type);

    /** No channel could serve the request. */
    void onAdShown(int type);

    /** The ad was shown and closed. */
    void onAdFinished(int type);

    /** The position's daily or channel cap is reached. */
    void onAdClicked(int type);

    /** A cooldown of the given seconds is running. */
    void onAdProgress(float seconds, int type);

    /** The request was skipped or the ad failed; the caller goes on. */
    void onAdFailed(int type);

    /** The ad is on screen. */
    void onAdStarted(int type);
}
