/*
 * Static facade that starts the ad SDKs, forwards show requests to AdConfigManager and reports ad
 * results to analytics and the message bridge. initSdk must run first: it records the Application
 * and Activity, installs the default adCallback used by showAd, starts MobileAds once and attaches
 * one shared ChannelInitListener to each non-Null ChannelType manager. It then loads ad config
 * unless data is already present. The report methods build an "ads" server event with keys v1 to
 * v6 and send named third-party events for the AD and Open types. Most other members are static
 * setters and getters over shared mutable state, with second-based timeouts converted to
 * milliseconds on read.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.infos.AdListener3;
import com.tencent.ads.infos.callback.ChannelInitListener;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.models.AdPositionRank;
import com.tencent.ads.toolbiz.AdConfigManager;

import app.analytics.SdkManager;
import app.bridge.MessageBridge;
import app.core.LogUtil;
import app.log2.LogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AdManager {
    public static boolean isDebugMode = false;
    public static boolean isDebugLog = true;
    public static boolean isPlaying = false;
    public static boolean isTestMode = false;
    public static String appId = "1000";
    public static int sendCount = 0;
    public static long lastRequestTime;
    public static long lastShowTime;
    public static long lastCloseTime;
    /**
     * Seconds; getGapMs returns it times 1000, so the default 10 becomes 10000.
     */
    private static int gapSec = 10;
    /**
     * Returned by getMinInterval as stored, with no unit conversion.
     */
    private static long minIntervalSec = 2;
    private static int requestLimit = 2;
    /**
     * The three timeouts below are seconds, read back in milliseconds through int multiplication,
     * so a value above 2147483 overflows the product.
     */
    private static int loadTimeoutSec = 30;
    private static int fetchTimeoutSec = 30;
    private static int showTimeoutSec = 30;
    private static int retryCount = 2;
    private static long reqStartTime;
    private static boolean isSdkReady = false;
    private static boolean isInitFinished = false;
    private static boolean isLoadFinished = false;
    private static boolean isShowing = false;
    private static boolean isPaused = false;
    private static int sessionCount = 0;
    private static boolean isAutoPlay = false;
    private static boolean isFirstLaunch = true;
    public static boolean isShowAdWhenLoading = true;
    /**
     * Last listener passed to showVideo; getAdListener hands it back.
     */
    private static AdListener2 adListener;
    public static Application appInstance = null;
    /**
     * isUmpInited and isMobileAdsReady stop initAdMob from starting MobileAds twice; isInitStarted
     * does the same for initSdk.
     */
    private static boolean isMobileAdsReady = false;
    private static boolean isUmpInited = false;
    private static boolean isInitStarted = false;
    /**
     * Default listener that showAd passes to requestAd; it stays null until initCallback runs.
     */
    public static AdListener3 adCallback;
    public static int channelType = -1;
    public static int failCount = 0;
    public static int successCount = 0;
    public static int adShowCount = 0;
    public static int totalRequests = 0;
    public static long pageStartTime = 0;
    public static long firstPageTime = 0;
    public static long lastPageTime = 0;
    public static long clickCount = 0;
    public static long impressionCount = 0;
    public static long closeCount = 0;
    public static long rewardCount = 0;
    public static int errorCount = 0;
    public static String callbackTag;
    public static int channelIndex = 1;
    public static int bannerSize = 1;
    public static int videoSize = 1;
    public static int mediaType = -1;
    public static long loadStartTime;
    public static long loadEndTime;
    public static ArrayList<AdPositionRank> adChannelList;
    public static int lastErrorCode = -1;
    public static long minDelayMs = 2;
    public static long reqIntervalMs = 2;
    public static long showIntervalMs = 2;
    public static long closeIntervalMs = 2;
    public static long maxWaitMs = 100;

    /**
     * Listener type that showVideo stores and getAdListener returns to callers.
     */
    public interface AdListener2 {
        void onAdClosed();

        void onAdResult(boolean isSuccess);

        void onAdError(int code);

        void onAdImpression();
    }

    /**
     * Adds to the running total, so a negative count lowers it; initSdk resets it to 0 on its
     * first run.
     */
    public static void addSession(int count) {
        sessionCount += count;
    }


    public static boolean isChannelReady() {
        return AdConfigManager.getInstance().canShowInsertAd();
    }


    /**
     * The cover-param lookup only blocks positive positions: position 5 with no param returns
     * false, while position 0 with no param still falls through to canShowInsertAd.
     */
    public static boolean isReady(int position) {


        if (null == AdConfigManager.getInstance().getCoverParam(position) && position > 0) {
            return false;
        }

        return AdConfigManager.getInstance().canShowInsertAd();


    }


    public static boolean isAutoPlayEnabled() {
        return isAutoPlay;
    }

    /**
     * The log line is written only for a re-init, but ChannelManager.refresh runs in both cases
     * with the flag passed through.
     */
    public static void reInitAd(boolean isReInit) {

        if (isReInit) {
            LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, "reInit ad ");
        }
        ChannelManager.refresh(isReInit);
    }


    /**
     * State 2 sends "2_" plus the position and any other state sends "0_", so state 1 at position
     * 5 sends "0_5"; the target is callbackTag, which initCallback sets.
     */
    public static void reportResult(int state, int position) {
        if (state == 2) {
            MessageBridge.sendMessage(callbackTag, "handleResult", "2_" + position);
        } else {
            MessageBridge.sendMessage(callbackTag, "handleResult", "0_" + position);
        }
    }

    /**
     * Concatenating with "" never gives an empty string, so v1 to v3 are always added. A null
     * channelType1 or adType throws inside the try, and the catch drops it, so nothing is tracked.
     * v4 is 3 here, 2 in reportRequestFail and 1 in reportRequestSuccess.
     */
    public static void reportShowFail(ChannelType channelType1, com.tencent.ads.models.AdDefinitions.AdType adType, int code, String errorMessage) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty("" + channelType1.getChannel_Type())) {
                map.put("v1", channelType1.getChannel_Type());
            }
            if (!TextUtils.isEmpty("" + adType)) {
                map.put("v2", adType.value);
            }

            if (!TextUtils.isEmpty("" + code)) {
                map.put("v3", code);
            }
            map.put("v4", 3);
            map.put("v5", errorMessage);
            SdkManager.trackServerEvent("ads", map);
            // The code becomes part of the event name, so code 3 sends "show_full_ads_fail_3";
            // AdType values other than AD and Open send no named event.
            if (adType == AdDefinitions.AdType.AD) {
                SdkManager.trackEventWithType("show_full_ads_fail_" + code, app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD, null);
            }
            if (adType == AdDefinitions.AdType.Open) {
                SdkManager.trackEventWithType("show_open_ads_fail_" + code, app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD, null);
            }


        } catch (Exception e) {

        }


    }

    /**
     * Unlike the show report, v1 is fixed at 9 and the channel goes into v5; v6 is added only when
     * channelType is 4.
     */
    public static void reportRequestFail(String traceId, com.tencent.ads.models.AdDefinitions.AdType adType, int code, int channelType) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("v1", 9);
            if (!TextUtils.isEmpty("" + adType)) {
                map.put("v2", adType.value);
            }

            if (!TextUtils.isEmpty("" + code)) {
                map.put("v3", code);
            }
            map.put("v4", 2);
            map.put("v5", channelType);
            if (channelType == 4) {
                map.put("v6", AdConfigManager.getInstance().buildChannelKey(adType));
            }

            SdkManager.trackServerEvent("ads", map);
            if (adType == AdDefinitions.AdType.AD) {
                SdkManager.trackEventWithType("request_show_full_ads_fail_" + code, app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD, null);
            }
            if (adType == AdDefinitions.AdType.Open) {
                SdkManager.trackEventWithType("request_show_open_ads_fail_" + code, app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD, null);
            }
        } catch (Exception e) {

        }


    }


    /**
     * Sends only the named third-party event, with no server event and no try block around the
     * calls.
     */
    public static void reportRequestShow(String traceId, com.tencent.ads.models.AdDefinitions.AdType adType, int code) {
        if (adType == AdDefinitions.AdType.AD) {
            SdkManager.trackEventWithType("request_show_full_ads_" + code, app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD, null);
        }
        if (adType == AdDefinitions.AdType.Open) {
            SdkManager.trackEventWithType("request_show_open_ads_" + code, app.log.LogManager.SendMode.SEND_EVENT_ONLY_THIRD, null);
        }


    }


    /**
     * Records v4 as 1, then writes a logcat-only line after the server event is sent.
     */
    public static void reportRequestSuccess(String traceId, ChannelType channelType1, com.tencent.ads.models.AdDefinitions.AdType adType, int code) {
        try {
            HashMap<String, Object> map = new HashMap<>();

            if (!TextUtils.isEmpty("" + channelType1.getChannel_Type())) {
                map.put("v1", channelType1.getChannel_Type());
            }
            if (!TextUtils.isEmpty("" + adType)) {
                map.put("v2", adType.value);
            }

            if (!TextUtils.isEmpty("" + code)) {
                map.put("v3", code);
            }

            map.put("v4", 1);
            SdkManager.trackServerEvent("ads", map);
            LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll, "test ad burying : sendReqAdSucLog " + code);


        } catch (Exception e) {

        }

    }


    public static void setActivity(Activity activity) {
        AdConfigManager.getInstance().setActivity(activity);
    }


    public static void setSdkReady(boolean ready) {
        isSdkReady = ready;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static void setShowTimeoutSec(int sec) {
        showTimeoutSec = sec;
    }

    public static void setReqStartTime(long time) {
        reqStartTime = time;
    }


    /**
     * callbackTag is replaced on every call, but adCallback is built only once; its methods are
     * empty, so showAd requests made through it get no reaction here.
     */
    public static void initCallback(Activity activity, String tag) {
        callbackTag = tag;
        if (adCallback == null) {
            adCallback = new AdListener3() {
                @Override
                public void onAdClosed(int position) {
                }


                @Override
                public void onAdShown(int position) {
                }

                @Override
                public void onAdStarted(int position) {
                }

                @Override
                public void onAdFinished(int position) {
                }

                @Override
                public void onAdProgress(float progress, int position) {
                }

                @Override
                public void onAdClicked(int position) {
                }

                @Override
                public void onAdFailed(int position) {
                }


            };
        }

    }


    public static void setInitFinished(boolean finished) {
        isInitFinished = finished;
    }

    /**
     * Only a true value logs and triggers reInitAd(false); false just clears the flag.
     */
    public static void setLoadFinished(boolean finished) {
        isLoadFinished = finished;
        if (finished) {
            LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, LogManager.LogSource.LogFromSDKAd.getLogTag() + "  loading finish ");
            reInitAd(false);
        }
    }


    public static void setShowing(boolean showing) {
        isShowing = showing;
    }

    public static void setPaused(boolean paused) {
        isPaused = paused;
    }

    public static void setLoadTimeoutSec(int sec) {
        loadTimeoutSec = sec;
    }

    public static void setGapSec(int sec) {
        gapSec = sec;
    }

    public static void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public static void setRequestLimit(int limit) {
        requestLimit = limit;
    }

    public static void setFetchTimeoutSec(int sec) {
        fetchTimeoutSec = sec;
    }

    public static void setMinInterval(long sec) {
        minIntervalSec = sec;
    }

    public static void showAd(Activity activity, int coverId) {
        AdConfigManager.getInstance().requestAd(activity, coverId, adCallback);
    }

    public static void showAdWithCallback(Activity activity, int coverId, AdListener3 listener) {
        AdConfigManager.getInstance().requestAd(activity, coverId, listener);
    }

    /**
     * The layout is cached under the position string before parsing, so "12" caches the view and
     * shows cover 12. A non-numeric position leaves the view cached, and the parse error is
     * printed.
     */
    public static void showBanner(Activity activity, String position, FrameLayout layout, boolean isHideWhenLoading) {
        try {
            isShowAdWhenLoading = isHideWhenLoading;
            AdConfigManager.getInstance().cacheView(position, layout);
            showAd(activity, Integer.parseInt(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefers the Application stored by initSdk and falls back to SdkManager.appContext before
     * init.
     */
    public static Context getContext() {
        if (appInstance != null) {
            return appInstance;
        }

        return SdkManager.appContext;
    }

    /**
     * 展示视频广告
     *
     * @param activity         Activity实例
     * @param videoPlacementId 视频广告位ID
     * @param listener         广告状态监听器
     */
    public static void showVideo(Activity activity, String videoPlacementId, AdListener2 listener) {
        // The listener is stored before the id is parsed, so a bad id still replaces it, and the
        // parse error is silently ignored.
        try {
            adListener = listener;
            showAd(activity, Integer.parseInt(videoPlacementId));
        } catch (Exception e) {

        }
    }


    /**
     * Delegates to canShowOpenAd.
     */
    public static boolean isRewardReady() {
        return AdConfigManager.getInstance().canShowOpenAd();
    }

    /**
     * Delegates to canShowVideoAd.
     */
    public static boolean isInterstitialReady() {
        return AdConfigManager.getInstance().canShowVideoAd();
    }

    public static int getSessionCount() {
        return sessionCount;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * For example, 30 seconds gives 30000.
     */
    public static int getShowTimeoutMs() {
        return showTimeoutSec * 1000;
    }

    public static long getReqStartTime() {
        return reqStartTime;
    }


    public static int getLoadTimeoutMs() {
        return loadTimeoutSec * 1000;
    }

    public static AdListener2 getAdListener() {
        return adListener;
    }


    public static int getGapMs() {
        return gapSec * 1000;
    }

    public static int getRequestLimit() {
        return requestLimit;
    }

    public static int getFetchTimeoutMs() {
        return fetchTimeoutSec * 1000;
    }


    public static long getMinInterval() {
        return minIntervalSec;
    }




    /**
     * The cached view key is the type's decimal string, the same key form showBanner uses. If no
     * native channel is current, only the cache entry is removed.
     */
    public static void setChannel(int type) {
        AdConfigManager.getInstance().removeCachedView("" + type);
        AdChannel adChannel = AdChannel.currentNativeChannel;

        if (adChannel == null) {
            return;
        }

        adChannel.restartBanner(type);
    }

    /**
     * The Application and Activity are refreshed on every call, before the guard; everything after
     * it runs once. isInitStarted is set before the try block, so a failure is logged and never
     * retried. When hasAdData reports existing data, loadAdConfig is skipped.
     */
    public static void initSdk(Activity activity) {
        appInstance = activity.getApplication();
        AdManager.setActivity(activity);
        if (isInitStarted) {
            return;
        }
        initCallback(activity, "AdVideoCallBack");
        isInitStarted = true;
        sessionCount = 0;
        isShowing = false;
        isInitFinished = false;
        isPaused = false;
        try {

            LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthOne, "initAdSdk");
            initAdMob();
            // 初始化 ChannelManager
            ChannelInitListener initListener = new ChannelInitListener();
            for (ChannelType channelType1 : ChannelType.values()) {
                if (channelType1 != ChannelType.Null) {
                    ChannelManager.getManager(channelType1).setListener(initListener);
                }
            }

            if (AdConfigManager.getInstance().hasAdData(AdDefinitions.AdType.Null)) {
                return;
            }


            AdConfigManager.getInstance().loadAdConfig(getContext());


        } catch (Exception e) {
            LogUtil.logException(e);
        }

    }

    /**
     * isUmpInited is set before MobileAds.initialize, so a second call returns at once even while
     * initialization is still pending. isMobileAdsReady is set only inside the completion
     * callback, and the final log line runs before that callback fires.
     */
    public static void initAdMob() {
        if (isUmpInited) {
            return;
        }


        if (isMobileAdsReady) {
            return;
        }


        LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, "UserMessagingPlatform initMobileAd ");

        isUmpInited = true;
        LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, "Admob MobileAds.initialize ");
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                isMobileAdsReady = true;
                LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, "Admob MobileAds.initialize initSuccess");
            }
        });
        LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, "Admob MobileAds. has function initialize ");

    }

    public static boolean isSdkReadyFlag() {
        return isSdkReady;
    }

    public static boolean isInitDone() {
        return isInitFinished;
    }

    public static boolean isLoadDone() {
        return isLoadFinished;
    }

    public static boolean isShowingAd() {
        return isShowing;
    }

    public static boolean isPausedState() {
        return isPaused;
    }

    public static boolean isFirstTime() {
        return isFirstLaunch;
    }


}
