/*
 * Loads and shows one interstitial at a time through the Google Mobile Ads library and reports
 * each stage to AdMobChannel. load starts the first request, and later requests come from message
 * 1 on a main-thread Handler. That message fires after a dismissal, after a failed load while
 * retries remain, and every 10 seconds while ChannelManager still has free interstitial channels.
 * The ad object and loaded flag are shared by the load callbacks, show and isReady, and are
 * cleared on close so the next request can begin.
 */
package com.tencent.ads.channeltype.admob2;

import static app.log2.LogManager.LogDepth.LogDepthThree;
import static app.log2.LogManager.LogSource.LogFromOnlyPrintLogcat;
import static app.log2.LogManager.LogSource.LogFromSDKAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.admob.AdMobChannel;
import com.tencent.ads.models.AdChannelBase;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;

import app.ads.AdManager;
import app.core.LogUtil;

public class AdMobInterstitial extends AdChannelBase {

    private InterstitialAd interstitialAd = null;
    private String adUnitId = "";
    private int showPosition = -1;
    /**
     * Created lazily on the main looper. It acts only on message 1, and only while the config
     * lists admob as a candidate for interstitials.
     */
    private Handler handler = null;
    private boolean loaded = false;
    private Handler getHandler(){
        if(handler == null){
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void dispatchMessage(Message msg) {
                    if(msg.what == 1){
                        if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob, AdType.AD)){
                            tryShow();
                        }
                    }

                    super.dispatchMessage(msg);
                }
            };
        }

        return handler;
    }

    /**
     * Loads only once every interstitial channel in ChannelManager has been handed out, otherwise
     * checking again in 10000 ms. If that check throws, the load goes ahead anyway.
     */
    private void tryShow(){
        try {
            if (ChannelManager.isAllUsed(AdType.AD)) {
                loadIfNeeded();
            }else{
                getHandler().sendEmptyMessageDelayed(1, 10000);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            loadIfNeeded();
        }
        
    }
    /**
     * While an ad is held, no new request starts.
     */
    private void loadIfNeeded(){
        if (interstitialAd == null) {
            loadAd();
        }
    }
    @Override
    public boolean isReady() {
        // Both checks are needed, because a failed show clears the ad but leaves loaded set.
        return interstitialAd != null && loaded;
    }

    @Override
    public void load(String unitId) {
        // loadStarted is inherited and set by loadAd, so only the first call stores the unit id
        // and later ids are ignored.
        if (loadStarted)
            return;
       
        adUnitId = unitId;

   
        loadAd();
    
    }

    /**
     * @param activity           Use an activity context to show the ad.
     */

    @Override
    public void show(final Activity activity, int showPosition) {

        // Runs on the UI thread. showPosition is recorded only when an ad is actually shown, and
        // with no ad a load starts instead.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (interstitialAd != null) {
                        AdMobInterstitial.this.showPosition = showPosition;
                        interstitialAd.show(activity);
                    }else{
                        loadIfNeeded();
                    }
                }catch (Exception e){
                    LogUtil.logException(e);
                }catch (Error e){

                }
            }
        });

    }

    public void loadAd() {
        loadStarted = true;
        LogUtil.logInfo(LogFromSDKAd, LogDepthThree, LogFromSDKAd.getLogTag() + " AdMob rank插屏开始初始化 :"+adUnitId);
        // Drops any queued message 1, so a retry already scheduled does not start a second request
        // after this one.
        getHandler().removeMessages(1);
        AdMobChannel.getInstance().logStartInit(AdType.AD);
        // Caps the HTTP part of the request at 5000 ms.
        AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(5000).build();
        InterstitialAd.load(AdManager.getContext(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                onLoadResult(true);
                interstitialAd = ad;
                LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthThree, LogFromSDKAd.getLogTag() + " OnlineAdmobAd : onAdLoaded" + adUnitId);
                // A success restores the full retry budget for later failures.
                retryCount = 0;
                loaded = true;
                AdMobChannel.getInstance().onInitSuccess(AdType.AD, "admob", adUnitId);
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // -1 means show has not recorded a position yet.
                        if (showPosition != -1) {
                            AdMobChannel.getInstance().onSomethingEmpty(AdType.AD, "admob", showPosition);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad lets loadIfNeeded request again, and the message 50 ms
                        // later triggers that through tryShow.
                        interstitialAd = null;
                        loaded = false;
                        LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthThree, LogFromSDKAd.getLogTag() + " " + adUnitId + "OnlineAdmobAd : onAdClosed");
                        AdMobChannel.getInstance().onAdShowEnd(AdType.AD);
                        AdMobChannel.getInstance().onAdLoaded2(AdType.AD);
                        getHandler().sendEmptyMessageDelayed(1, 50);
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // loaded stays true here, but isReady still reports false because the ad
                        // is null.
                        interstitialAd = null;
                        AdMobChannel.getInstance().onLoadError(AdType.AD, adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        AdMobChannel.getInstance().onStart(AdType.AD);
                        AdMobChannel.getInstance().onAdLoadStart(AdType.AD,"admob");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onLoadResult(false);
                interstitialAd = null;
                LogUtil.logInfo(LogFromSDKAd, LogDepthThree, LogFromSDKAd.getLogTag() + " " + adUnitId + "OnlineAdmobAd : onAdFailedToLoad -->" + loadAdError.getCode());
                loaded = false;
                AdMobChannel.getInstance().onInitError(AdType.AD, "admob", loadAdError.getCode());
                // With maxRetries of 3, failures one to three each schedule a retry after the show
                // timeout. The fourth stops retrying until a success resets the count.
                int ct = ++retryCount;
                if (ct <= maxRetries) {
                    getHandler().sendEmptyMessageDelayed(1, AdManager.getShowTimeoutMs());
                }
            }
        });
    }


}
