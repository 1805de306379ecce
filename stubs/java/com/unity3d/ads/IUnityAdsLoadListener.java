// Stand-in for Unity Ads: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
