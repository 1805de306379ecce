// Stand-in for the AppLovin SDK: no ad network here; see adstandin.PlaceholderAd. Loads answer on
// the main looper; they fail (NO_FILL) until initializeSdk has completed.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad, java.util.Map<String, String> response);
    void userOverQuota(AppLovinAd ad, java.util.Map<String, String> response);
    void userRewardRejected(AppLovinAd ad, java.util.Map<String, String> response);
    void validationRequestFailed(AppLovinAd ad, int responseCode);
}
