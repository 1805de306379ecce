/*
 * Serves interstitial (AD) and rewarded video ads through the Unity Ads SDK as one ad channel.
 * initAd or initVideo starts a country check, and its UnityInitializer sets gameId and initializes
 * the SDK; loadAdAndVideo then requests the placement for that type. Load results set the ready
 * flags that isAvailable and the show methods read. A main-thread handler re-runs initAndLoad
 * after load failures, show failures and each finished show. The currentType field tells the
 * single show listener which type is on screen.
 */
package com.tencent.ads.channeltype.unity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.toolbiz.CountryChecker;
import com.tencent.ads.util.AdSettings;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.ads.AdManager;
import app.core.LogUtil;
import app.log2.LogManager;

public class UnityChannel extends AdChannel {

    /**
     * gameId Unity 各cp申请的
     */
    String gameId = "";

    /**广告id **/
    private String interstitialId;

    /** 播放平台id**/
    private String videoPlacementId;

    //已经初始化
    boolean sdkInitialized = false;
    //初始化中
    boolean sdkInitializing = false;

    /**
     * 视频是否已经准备好
     */
    boolean videoReady = false;
    /**
     * 插屏是否已经准备好
     */
    private boolean interstitialReady = false;
    /**
     * 视频是否正在加载
     */
    private boolean videoLoading = false;
    /**
     * 当前广告
     */
    private AdDefinitions.AdType currentType;

    /**
     * Lazily created by getInstance; the constructor is private, so all callers share one set of
     * flags.
     */
    private static UnityChannel instance = null;

    private UnityChannel() {

    }

    public static UnityChannel getInstance() {
        if (null == instance) {
            instance = new UnityChannel();
        }
        return instance;
    }

    @Override
    public boolean isAvailable(AdDefinitions.AdType type) {
        // A type that is not ready also triggers reloadAd or reloadVideo before its flag is
        // returned; types other than AD and Video are never available.
        switch (type) {
            case AD:
                if (!interstitialReady) {
                    reloadAd();
                }
                return interstitialReady;
            case Video:
                if (!videoReady) {
                    reloadVideo();
                }
                return videoReady;
            default:
                return false;
        }
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.unity;
    }

    @Override
    public boolean isReadyFor(AdDefinitions.AdType type) {
        // Only AD and Video are supported; any other type reports false.
        switch (type) {
            case AD:
            case Video:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void initAd() {
        super.initAd();
        initAndLoad(AdDefinitions.AdType.AD);
    }

    @Override
    public void initVideo() {
        super.initVideo();
        initAndLoad(AdDefinitions.AdType.Video);
    }

    /**
     * Synchronized so that overlapping calls from initAd, initVideo and the retry handler cannot
     * both start initialization. Initialization is skipped once either flag is set.
     * sdkInitializing is cleared only when initialization fails, so after a successful initialize
     * later calls go straight to loading.
     */
    private synchronized void initAndLoad(AdDefinitions.AdType type) {
        if (!sdkInitialized && !sdkInitializing) {
            initUnity(type);
        }
        loadAdAndVideo(type);
    }

    private Handler handler5 = null;

    private Handler getHandler() {
        if (handler5 == null) {
            // Runs on the main looper. A message with what 1 carries the ad type to reload and
            // acts only if AdConfigManager still lists unity as a candidate for that type.
            handler5 = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    if (msg.what == 1) {
                        AdDefinitions.AdType currentType = (AdDefinitions.AdType) msg.obj;
                        if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.unity, currentType)) {
                            initAndLoad((AdDefinitions.AdType) msg.obj);
                        }
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler5;
    }

    /**
     * Unity 初始化
     */
    private void initUnity(AdDefinitions.AdType type) {
        // Initialization continues in UnityInitializer.onResult once CountryChecker reports its
        // result.
        CountryChecker.getInstance().checkCountry(new UnityInitializer(this, type));
    }

    /**
     * 加载插屏视频
     */
    private void loadAdAndVideo(final AdDefinitions.AdType adType) {
        // The ready flag for the type is cleared first, so isAvailable reports false until this
        // load succeeds, even if the method returns early below.
        if (adType == AdDefinitions.AdType.Video) {
            videoReady = false;
            logStartInit(AdDefinitions.AdType.Video);
        } else {
            interstitialReady = false;
            logStartInit(AdDefinitions.AdType.AD);
        }

        // Empty until the country check has set it, so a load requested before then does nothing
        // beyond clearing the flag.
        if ("".equals(gameId)) {
            return;
        }
        // Placement ids are reread from AdSettings on every load, so changed settings take effect
        // on the next load.
        interstitialId = AdSettings.getString("unityInterstitial", "");
        videoPlacementId = AdSettings.getString("unityPlacementId", "");
        String id = "";
        if (adType == AdDefinitions.AdType.AD) {
            id = interstitialId;
        } else if (adType == AdDefinitions.AdType.Video) {
            // Only one video load runs at a time. videoLoading is cleared on success, on failure
            // or on an empty id, and a second request in the meantime returns here.
            if (videoLoading) {
                LogUtil.logWarn(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "unity video is loading ");
                return;
            }
            videoLoading = true;
            id = videoPlacementId;
        }
        // Drops any pending retry for this type so a direct load and a delayed retry do not
        // overlap; enum values are matched by identity, so only same-type retries go.
        getHandler().removeMessages(1, adType);
        // A missing placement id is reported as a failed init result and is not retried.
        if (TextUtils.isEmpty(id)) {
            if (adType == AdDefinitions.AdType.Video) {
                videoLoading = false;
            }
            onInitResult(adType, false);
            return;
        }
        LogUtil.logDebug(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "Unity loadAdAndVideo = " + adType + "  " + id);
        UnityAds.load(id, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                if (adType == AdDefinitions.AdType.Video) {
                    videoLoading = false;
                    videoReady = true;
                    onInitSuccess(AdDefinitions.AdType.Video, "unity", videoPlacementId);
                } else if (adType == AdDefinitions.AdType.AD) {
                    interstitialReady = true;
                    onInitSuccess(AdDefinitions.AdType.AD, "unity", interstitialId);
                }
                LogUtil.logDebug(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "Unity onUnityAdsAdLoaded = " + adType + "  " + placementId);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String s) {
                LogUtil.logDebug(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "Unity AD onUnityAdsFailedToLoad = " + adType + "  " + placementId + " " + s + " unityAdsLoadError " + unityAdsLoadError.name());
                if (adType == AdDefinitions.AdType.Video) {
                    videoReady = false;
                    videoLoading = false;
                } else if (adType == AdDefinitions.AdType.AD) {
                    interstitialReady = false;
                }
                sdkInitialized = false;
                onInitError(adType, "unity", unityAdsLoadError.ordinal());
                // Unless the base class reports retries for this type as used up, a what-1 message
                // is posted: video waits the fetch timeout and interstitial waits the show
                // timeout.
                if (!isRetryExhausted(adType)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = adType;
                    if (adType == AdDefinitions.AdType.Video) {
                        getHandler().sendMessageDelayed(message, AdManager.getFetchTimeoutMs());
                    } else if (adType == AdDefinitions.AdType.AD) {
                        getHandler().sendMessageDelayed(message, AdManager.getShowTimeoutMs());
                    }
                }
            }
        });

    }

    @Override
    public void showAd(final Activity activity, int enterType) {
        super.showAd(activity, enterType);
        try {
            // currentType is set before show so the shared showListener reports against the
            // interstitial; when it is not ready nothing is shown and no error is reported, unlike
            // showVideo.
            currentType = AdDefinitions.AdType.AD;
            if (interstitialReady) {
                UnityAds.show(activity, interstitialId, new UnityAdsShowOptions(), showListener);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        } catch (Error e) {
        }
    }

    @Override
    public void showVideo(final Activity activity, int enterType) {
        super.showVideo(activity, enterType);
        currentType = AdDefinitions.AdType.Video;
        try {
            if (videoReady) {
                UnityAds.show(activity, videoPlacementId, new UnityAdsShowOptions(), showListener);
            } else {
                // An unready video is reported at once as a load error with code -100.
                onLoadError(AdDefinitions.AdType.Video, "-100");
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        } catch (Error e) {
        }
    }

    /**
     * 显示回调
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        // A show failure reports the error ordinal as both an init and a load error, and clears
        // sdkInitialized and videoReady whatever the type. It then schedules the same delayed
        // retry as a load failure.
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            LogUtil.logError(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "Unity onUnityAdsShowFailure=" + placementId + "errorCode :" + message);
            onInitError(currentType, "unity", unityAdsShowError.ordinal());
            sdkInitialized = false;
            videoReady = false;
            onLoadError(currentType, "" + unityAdsShowError.ordinal());
            if (!isRetryExhausted(currentType)) {
                Message message1 = new Message();
                message1.what = 1;
                message1.obj = currentType;
                if (currentType == AdDefinitions.AdType.Video) {
                    getHandler().sendMessageDelayed(message1, AdManager.getFetchTimeoutMs());
                } else if (currentType == AdDefinitions.AdType.AD) {
                    getHandler().sendMessageDelayed(message1, AdManager.getShowTimeoutMs());
                }
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            // Start of playback is reported through both onStart and onAdLoadStart for the current
            // type.
            onStart(currentType);
            onAdLoadStart(currentType, "unity");
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // For video, SKIPPED ends the show without onPrepareEmpty while COMPLETED calls it
            // first; interstitials get onPrepareEmpty and onAdShowEnd either way.
            switch (state) {
                case SKIPPED:
                    if (currentType == AdDefinitions.AdType.Video) {
                        onAdShowEnd(AdDefinitions.AdType.Video);
                        videoReady = false;
                    } else {
                        onPrepareEmpty(AdDefinitions.AdType.AD, "unity");
                        onAdShowEnd(AdDefinitions.AdType.AD);
                    }

                    break;
                case COMPLETED:
                    if (currentType == AdDefinitions.AdType.Video) {
                        onPrepareEmpty(AdDefinitions.AdType.Video, "unity");
                        //展示结束
                        onAdShowEnd(AdDefinitions.AdType.Video);
                        videoReady = false;
                    } else {
                        onPrepareEmpty(AdDefinitions.AdType.AD, "unity");
                        onAdShowEnd(AdDefinitions.AdType.AD);
                    }
                    break;
            }
            // After any completion a reload is always posted after 3000 ms, without the
            // retry-limit check; interstitialReady stays true until that reload's loadAdAndVideo
            // clears it.
            onAdLoaded2(currentType);
            sdkInitialized = false;
            Message message1 = new Message();
            message1.what = 1;
            message1.obj = currentType;
            getHandler().sendMessageDelayed(message1, 3 * 1000);
        }
    };
}
