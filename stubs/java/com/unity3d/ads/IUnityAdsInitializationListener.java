// Stand-in for Unity Ads: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
