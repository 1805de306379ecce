/*
 * Base class for ad channels that keeps an init/load state record for each ad type and turns SDK
 * callbacks into listener notifications, AdManager flag changes and ChannelManager calls. The show
 * methods record the placement id and, when canInit allows, call initAd, initVideo or initOpen,
 * which mark the type as initing and ask ChannelManager to show it at once or after a delay.
 * Subclasses report back through onInitSuccess, onInitError, onInitRetry, onLoadError, onStart,
 * onAdLoaded2 and the show start/end hooks. onInitResult funnels these into the type's InitState
 * and cancels that type's pending timeout message. Timeouts and overlay changes run as messages on
 * a main-looper Handler created on first use, while the overlay view and the current banner and
 * native channels are static and shared by every channel.
 */
package com.tencent.ads.channeltype;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.infos.AdListener2;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.models.AdItem;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.toolbiz.AdDataCache;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.log2.LogManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.core.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AdChannel {
    /**
     * Shared by all channels: onStart sets it to true and onAdLoaded2 sets it back to false.
     */
    public static boolean sStarted = false;
    /**
     * Written by onAdLoaded2 for every ad type except Native and Video, and shared by all
     * channels.
     */
    public static long lastShowTime;
    /**
     * At most one channel owns the banner at a time: showBanner hands ownership over and
     * hideBanner clears it.
     */
    public static AdChannel currentBannerChannel;
    public static AdChannel currentNativeChannel;
    /**
     * Only showVideo writes this, recording the type of the channel that last showed a video.
     */
    private static ChannelType currentChannelType = ChannelType.Null;
    /**
     * Created once by getOverlayLayout, then shown, hidden or emptied by handler messages 2, 3 and
     * 4 of whichever channel posts them.
     */
    private static FrameLayout overlayLayout = null;
    /**
     * Filled lazily by getState, so each ad type gets its own InitState on first access.
     */
    public HashMap<AdDefinitions.AdType, InitState> stateMap = new HashMap<AdDefinitions.AdType, InitState>();
    /**
     * The placement ids are set by the matching show method and read by getChannelId. Each one
     * stays 0 until that show call happens.
     */
    protected int adId;
    protected int bannerId;
    protected int videoId;
    protected int nativeId;
    protected int openId;
    protected AdListener2 listener;
    /**
     * Built lazily by getHandler. Every message code used by this class goes through this one
     * instance.
     */
    private Handler handler = null;
    /**
     * Set to true by onInitSuccess for a Banner and cleared when message 4 runs resetBannerLoaded.
     */
    private boolean bannerLoaded = false;

    /**
     * Compares the type against each case in turn. A type with no case returns 0, and so does a
     * type whose show method has never been called.
     */
    private int getChannelId(AdDefinitions.AdType adType) {
        int result = 0;
        if (adType == AdDefinitions.AdType.Banner) {
            result = bannerId;
        }
        if (adType == AdDefinitions.AdType.Video) {
            result = videoId;
        }
        if (adType == AdDefinitions.AdType.AD) {
            result = adId;
        }
        if (adType == AdDefinitions.AdType.Native) {
            result = nativeId;
        }
        if (adType == AdDefinitions.AdType.Open) {
            result = openId;
        }

        return result;
    }

    /**
     * Builds the overlay only on the first call and attaches it to whichever activity
     * AdConfigManager holds then. When AdConfigManager later holds another activity, that same
     * view is moved onto it. The activity must be non-null on that first call.
     */
    public static FrameLayout getOverlayLayout() {
        // The overlay is moved when it already exists, an activity is present, and its parent is
        // not that activity's content view. It is removed from any old parent and added full-size
        // to the current activity. When the activity is null the move is skipped.
        Activity current = AdConfigManager.getInstance().getActivity();
        if (overlayLayout != null && current != null
                && overlayLayout.getParent() != current.findViewById(android.R.id.content)) {
            ViewGroup parent = (ViewGroup) overlayLayout.getParent();
            if (parent != null) {
                parent.removeView(overlayLayout);
            }
            current.addContentView(overlayLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (overlayLayout == null) {
            Activity activity = AdConfigManager.getInstance().getActivity();
            // The view is built with the application context, but it is attached to the activity's
            // content.
            Context context = activity.getApplicationContext();

            FrameLayout layout = new FrameLayout(context);
            overlayLayout = layout;
            layout.setBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            activity.addContentView(
                    layout,
                    params
            );
        }

        // Every call makes the overlay visible again, even if message 2 or 4 hid it earlier.
        overlayLayout.setVisibility(View.VISIBLE);

        return overlayLayout;
    }

    private Handler getHandler() {
        if (handler != null) {
            return handler;
        }

        // The handler is bound to the main looper, so overlay changes and timeout handling run on
        // the UI thread no matter which thread sends the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 2: // hide overlay
                        if (overlayLayout != null) {
                            overlayLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 3: // show overlay
                        if (overlayLayout != null) {
                            overlayLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4: // hide banner
                        if (overlayLayout != null) {
                            overlayLayout.removeAllViews();
                            overlayLayout.setVisibility(View.GONE);
                        }
                        resetBannerLoaded();
                        break;
                    case 6: // video load timeout
                        onLoadError(AdDefinitions.AdType.Video, "load-time-out");
                        clearLoading(AdType.Video);
                        break;
                    case 5: // interstitial load timeout
                        onLoadError(AdType.AD, "load-time-out");
                        clearLoading(AdType.AD);
                        break;
                    case 1: { // video init timeout
                        // The ad type comes from arg1 as encoded by the sender. For example,
                        // initBanner stores type.value + 1.
                        AdDefinitions.AdType type = AdDefinitions.AdType.Parse(message.arg1);
                        InitState state = getState(type);
                        // timeoutFlag is set before onInitResult runs. onInitResult then marks the
                        // type initialized, clears isIniting and removes any remaining messages
                        // with this code.
                        state.timeoutFlag = true;
                        onInitResult(type, false);
                        AdConfigManager.getInstance().onChannelEvent(getChannelType(), videoId, type.name() + " Init Timeout(30s)");
                    }
                    break;
                    case 9: { // banner init timeout
                        AdDefinitions.AdType type = AdDefinitions.AdType.Parse(message.arg1);
                        InitState state = getState(type);
                        state.timeoutFlag = true;
                        String msg = "[Banner]" + getChannelType().GetName() + " > " + type.name() + " 初始化超时";
                        onInitResult(type, false);
                        AdConfigManager.getInstance().onChannelEvent(getChannelType(), bannerId, type.name() + " Init Timeout(30s)");
                    }
                    break;
                    case 8: { // interstitial init timeout
                        AdDefinitions.AdType type = AdDefinitions.AdType.Parse(message.arg1);
                        InitState state = getState(type);
                        state.timeoutFlag = true;
                        onInitResult(type, false);
                        AdConfigManager.getInstance().onChannelEvent(getChannelType(), adId, type.name() + " Init Timeout(30s)");
                    }
                    break;
                    case 14: // open load timeout
                        onLoadError(AdDefinitions.AdType.Open, "加载超时");
                        clearLoading(AdType.Open);
                        break;
                    case 13: // native load timeout
                        onLoadError(AdType.Native, "加载超时");
                        clearLoading(AdType.Native);
                        break;
                    default:
                        break;
                }
                // Runs after every case, including unknown codes that fall to default.
                super.handleMessage(message);
            }
        };
        return handler;
    }

    /**
     * For Native, readiness comes from AdConfigManager's nativeWaitShow rather than the type's own
     * isLoaded flag.
     */
    private boolean isReady(AdDefinitions.AdType adType) {
        InitState state = getState(adType);
        if (adType == AdDefinitions.AdType.Native) {
            return AdConfigManager.getInstance().nativeWaitShow;
        }
        return state.isLoaded;
    }

    public void logStartInit(AdDefinitions.AdType adType) {
        LogUtil.logDebug(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + "OnStartInit " + getChannelType().GetName() + " " + adType);
    }

    /**
     * Updates AdManager timing and flags for AD, Video and Open, then tells the listener using the
     * id that getChannelId picks for this type. Finally it clears isLoaded, because a shown ad is
     * no longer considered loaded.
     */
    public void onAdShowStart(AdDefinitions.AdType adType) {
        if (adType == AdDefinitions.AdType.AD) {
            AdManager.pageStartTime = System.currentTimeMillis();
            AdManager.setInitFinished(false);
        } else if (adType == AdDefinitions.AdType.Video) {
            AdManager.lastShowTime = System.currentTimeMillis();
            AdManager.setPaused(false);
        } else if (adType == AdType.Open) {
            AdManager.closeCount = System.currentTimeMillis();
            AdManager.setShowing(false);
        }
        if (listener != null) {
            // The listener is optional. With none set, only the AdManager updates and clearLoading
            // take effect.
            listener.onAdShowStart(getChannelType(), adType, getChannelId(adType));
        }
        clearLoading(adType);
    }

    public abstract boolean isAvailable(AdDefinitions.AdType adType);

    public abstract ChannelType getChannelType();

    public abstract boolean isReadyFor(AdDefinitions.AdType adType);

    public void showOverlay() {
        getHandler().sendEmptyMessage(3);
    }

    public void requestNativeCheck(){
        getHandler().sendEmptyMessage(12);
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity, int adId) {
        this.adId = adId;
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree,LogSource.LogFromSDKAd.getLogTag()+" "+ getChannelType().GetName() + " ShowAd-" + String.valueOf(adId));

        // Init starts only when the channel's name differs from that fixed string and canInit
        // reports the AD type as neither initing nor initialized.
        if (!"sprinkle".equals(getChannelType().GetName()) && canInit(AdType.AD)) {
            initAd();
        }
    }

    public void showBanner(Activity activity, int bannerId) {
        this.bannerId = bannerId;
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree,LogSource.LogFromSDKAd.getLogTag()+ " "+ getChannelType().GetName() + " ShowBanner-" + String.valueOf(bannerId));
        // Calling again on the current owner only posts message 3 to re-show the overlay, and
        // ownership stays the same.
        if(currentBannerChannel != null)
        {
            if(currentBannerChannel == this) {
                showOverlay();
                return;
            }
            AdChannel channel = currentBannerChannel;
            // hideBanner posts message 4 to the previous owner's own handler and sets
            // currentBannerChannel to null before this channel takes over.
            channel.hideBanner();
        }
        currentBannerChannel = this;
    }

    public void showNative(Activity activity, int nativeId) {
        this.nativeId = nativeId;
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthThree,LogSource.LogFromSDKAd.getLogTag()+ " "+ getChannelType().GetName() + " ShowNative-" + String.valueOf(nativeId));
        // A repeat call on the current native owner posts message 12 and returns. Unlike
        // showBanner, switching owners does not hide the previous channel.
        if(currentNativeChannel != null && currentNativeChannel == this)
        {
            requestNativeCheck();
            return;
        }
        currentNativeChannel = this;
    }

    public void showOpen(Activity activity, int openId) {
        this.openId = openId;
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree,LogSource.LogFromSDKAd.getLogTag()+ " "+ getChannelType().GetName() + " ShowOpen-" + String.valueOf(openId));
        if (canInit(AdDefinitions.AdType.Open)) {
            initOpen();
        }
    }

    public void showVideo(Activity activity, int videoId) {
        // This is recorded before the init check, so it changes even when no init starts.
        currentChannelType = getChannelType();
        this.videoId = videoId;
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree,LogSource.LogFromSDKAd.getLogTag()+ " "+ getChannelType().GetName() + " ShowVideo-" + String.valueOf(videoId));

        // Init starts only when the Video state is neither initing nor initialized.
        if (canInit(AdType.Video)) {
            initVideo();
        }
    }


    public void clearLoading(AdDefinitions.AdType adType) {
        // Only isLoaded is reset. The fail count, init flags and error code stay as they are.
        InitState state = getState(adType);
        state.isLoaded = false;
    }


    public void onPrepareEmpty(AdDefinitions.AdType adType, String event) {
        // AD is the only type that changes anything: it sets AdManager.isTestMode. Every other
        // type has no effect.
        if (adType == AdDefinitions.AdType.AD) {
            AdManager.isTestMode = true;
        }
        if (adType == AdDefinitions.AdType.Banner) {
            return;
        }
        if (adType == AdDefinitions.AdType.Video) {
            return;
        }
        if (adType == AdDefinitions.AdType.Native) {
            return;
        }
        if (adType == AdDefinitions.AdType.Open) {
            return;
        }
    }


    public void reloadAd() {
        AdType adType = AdType.AD;
        InitState state = getState(adType);

        // The cache is queried with a fixed channel name before the pending check, so the lookup
        // runs even when the method then returns.
        ArrayList<AdItem> adItems = AdDataCache.getInstance().findAdsByChannel(adType, "admob");
        // Nothing is reloaded unless AdConfigManager reports an AD as pending.
        if (!AdConfigManager.adPending) {
            return;
        }

        // An init already in progress blocks the reload only when the cache has no items. For
        // example, if isIniting is true and findAdsByChannel returns null, the method returns.
        if (state.isIniting && adItems == null) {
            return;
        }

        LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, "插屏重新加载广告 reloadAd InitAd " + getChannelType().GetName());
        // failCount is reset so that isRetryExhausted stops counting earlier failures before the
        // new init.
        state.failCount = 0;
        ChannelManager.getManager(getChannelType()).initAd();
    }

    public void reloadOpen() {
        InitState state = getState(AdDefinitions.AdType.Open);

        // Open has no cache check, so only an init in progress blocks the reload.
        if (state.isIniting) {
            return;
        }
        LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, "开屏重新加载广告 reloadOpen InitOpen " + getChannelType().GetName());
        state.failCount = 0;
        ChannelManager.getManager(getChannelType()).initOpen();
    }

    public void reloadVideo() {
        AdType adType = AdType.Video;
        InitState state = getState(adType);

        ArrayList<AdItem> adItemStatisticsSets = AdDataCache.getInstance().findAdsByChannel(adType, "admob");


        // 激励视频 ? 是否在加载、广告有没有
        if (!state.isIniting || adItemStatisticsSets != null) {

            // Reached unless the Video type is initing and the cache returned null. Either a
            // finished init or cached items let the reload go ahead.
            LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, "激励视频重新加载广告 reloadVideo InitVideo " + getChannelType().GetName());
            state.failCount = 0;
            ChannelManager.getManager(getChannelType()).initVideo();
        }
    }

    public void hideBanner() {
        getHandler().sendEmptyMessage(4);
        // The owner is cleared right away, even though the overlay is emptied later when message 4
        // runs on the main thread.
        currentBannerChannel = null;
    }

    /**
     * Never returns null. A missing type gets a fresh InitState with default values, which is
     * stored and returned, so later calls see the same object.
     */
    public InitState getState(AdDefinitions.AdType adType) {
        InitState state = null;
        if (stateMap.containsKey(adType)) {
            state = stateMap.get(adType);
        } else {
            state = new InitState();
            stateMap.put(adType, state);
        }
        return state;
    }

    public void restartBanner(int bannerId) {
        getHandler().sendEmptyMessage(11);
    }

    public void initAd() {
        AdType adType = AdType.AD;
        LogSource source = LogSource.LogFromSDKAd;
        LogUtil.logInfo(source, LogDepth.LogDepthOne, source.getLogTag() + " " + getChannelType().GetName() + " InitAd ");
        InitState state = getState(adType);
        // isIniting stays true until onInitResult clears it.
        state.isIniting = true;

        // A delayed show is scheduled when the SDK is not ready or loading is done. For example, a
        // retry count of 3 gives showDelayed a 3000 ms delay. When the SDK is ready but loading is
        // not done, nothing is scheduled.
        if (!AdManager.isSdkReadyFlag()) {
            ChannelManager.showDelayed(adType, AdManager.getRetryCount() * 1000);
        } else if (AdManager.isLoadDone()) {
            ChannelManager.showDelayed(adType, (AdManager.getRetryCount()) * 1000);
        }
    }

    public void initBanner() {
        LogSource source = LogSource.LogFromSDKAd;
        LogUtil.logDebug(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, source.getLogTag() + " " + getChannelType().GetName() + " InitBanner");

        AdType type = AdType.Banner;
        InitState state = getState(type);
        state.isIniting = true;

        Message msg = new Message();
        msg.what = 9;
        // arg1 carries the type as value + 1. Message 9's handler case decodes it with
        // AdType.Parse.
        msg.arg1 = type.value + 1;
        // The banner init timeout fires 10000 ms later unless onInitResult for Banner removes
        // message 9 first.
        getHandler().sendMessageDelayed(msg, 10000);
    }

    public void initNative() {
        AdType adType = AdType.Native;
        InitState state = getState(adType);

        // Native is the only init method that returns early while an init of its type is already
        // running.
        if (state.isIniting) {
            return;
        }

        LogSource source = LogSource.LogFromSDKAd;
        LogUtil.logInfo(source, LogDepth.LogDepthOne, source.getLogTag() + " " + getChannelType().GetName() + " InitNative ");
        state.isIniting = true;

        ChannelManager.showByType(adType);
    }

    public void initOpen() {
        LogSource source = LogSource.LogFromSDKAd;
        LogUtil.logInfo(source, LogDepth.LogDepthOne, source.getLogTag() + " " + getChannelType().GetName() + " InitOpen");

        AdType adType = AdType.Open;
        InitState state = getState(adType);
        // No isIniting guard here, so a second call marks the type again and asks ChannelManager
        // to show it again.
        state.isIniting = true;

        ChannelManager.showByType(adType);
    }

    public void initVideo() {
        LogSource source = LogSource.LogFromSDKAd;
        LogUtil.logInfo(source, LogDepth.LogDepthOne, source.getLogTag() + " " + getChannelType().GetName() + " InitVideo ");

        AdType adType = AdType.Video;
        InitState state = getState(adType);

        state.isIniting = true;

        // Same pattern as initAd, but the delay comes from getRequestLimit. For example, a limit
        // of 5 gives 5000 ms. When auto-play is enabled and loading is not done, nothing is
        // scheduled.
        if (!AdManager.isAutoPlayEnabled()) {
            ChannelManager.showDelayed(adType, AdManager.getRequestLimit() * 1000);
        } else if (AdManager.isLoadDone()) {
            ChannelManager.showDelayed(adType, (AdManager.getRequestLimit()) * 1000);
        }
    }

    public boolean isRetryExhausted(AdDefinitions.AdType adType) {
        InitState state = getState(adType);

        // Failures count up through onInitErrorMessage and onInitRetry. For example, failCount 2
        // gives false and 3 or more gives true. onInitSuccess and the reload methods reset it to
        // 0.
        if (state.failCount < 3) {
            return false;
        }
        return true;
    }

    public boolean canInit(AdType adType) {
        InitState state = getState(adType);

        // onInitResult sets isInitialized on both success and failure, so once any result arrives
        // for a type, this returns false for it.
        if (state.isIniting || state.isInitialized) {
            return false;
        }
        return true;
    }

    public void onAdLoaded2(AdDefinitions.AdType adType) {
        // Clears the AdManager busy flag that onStart set for the same type.
        if (adType == AdDefinitions.AdType.AD) {
            AdManager.setInitFinished(false);
        } else if (adType == AdDefinitions.AdType.Video) {
            AdManager.setPaused(false);
        } else if (adType == AdType.Open) {
            AdManager.setShowing(false);
        }

        // sStarted is reset to false for any type. This undoes the true that onStart set, even if
        // that was for another type.
        sStarted = false;
        if (listener != null) {
            listener.onAdLoaded(getChannelType(), adType);
        }

        // lastShowTime updates only for Banner, AD and Open.
        if (adType != AdDefinitions.AdType.Native && adType != AdDefinitions.AdType.Video) {
            lastShowTime = System.currentTimeMillis();
        }
        // Result 2 is reported with the stored placement id, only for Video and AD.
        if (adType == AdDefinitions.AdType.Video) {
            AdManager.reportResult(2, videoId);
        } else if (adType == AdDefinitions.AdType.AD) {
            AdManager.reportResult(2, adId);
        }
    }

    /**
     * Same AdManager updates as onAdShowStart. Only the listener callback differs.
     */
    public void onAdShowEnd(AdDefinitions.AdType adType) {
        if (adType == AdDefinitions.AdType.AD) {
            AdManager.pageStartTime = System.currentTimeMillis();
            AdManager.setInitFinished(false);
        } else if (adType == AdDefinitions.AdType.Video) {
            AdManager.lastShowTime = System.currentTimeMillis();
            AdManager.setPaused(false);
        } else if (adType == AdType.Open) {
            AdManager.closeCount = System.currentTimeMillis();
            AdManager.setShowing(false);
        }
        if (listener != null) {
            listener.onAdShowEnd(getChannelType(), adType, getChannelId(adType));
        }
        clearLoading(adType);
    }

    public void resetBannerLoaded() {
        bannerLoaded = false;
    }

    public void onLoadError(AdDefinitions.AdType adType, String event) {
        // Resets the same AdManager flag per type as onAdLoaded2 before reporting the error.
        if (adType == AdDefinitions.AdType.AD) {
            AdManager.setInitFinished(false);
        } else if (adType == AdDefinitions.AdType.Video) {
            AdManager.setPaused(false);
        } else if (adType == AdDefinitions.AdType.Open) {
            AdManager.setShowing(false);
        }

        if (listener != null) {
            listener.onAdError(getChannelType(), adType, event, getChannelId(adType));
        }

        clearLoading(adType);
        // The load error also counts as a failed init result. This marks the type initialized,
        // cancels its timeout message and asks ChannelManager to show this type again.
        onInitResult(adType, false);

    }

    public void onInitResult(AdDefinitions.AdType adType,boolean suc) {
        InitState state = getState(adType);
        LogSource source = LogSource.LogFromSDKAd;
        LogUtil.logInfo(source, LogDepth.LogDepthOne, source.getLogTag()  + getChannelType().GetName() + " > " + adType.name() + " init: " + (suc?"success":"fail"));

        // Success and failure both end the init phase: isInitialized is set and isIniting is
        // cleared. Only lastInitSuccess records which of the two happened.
        state.isInitialized = true;
        state.isIniting = false;
        state.lastInitSuccess = suc;

        // cancel the pending init or load timeout of this type
        switch (adType) {
            // Each type has its own message code. Video removes 1, Banner 9, AD 8, Native 13 and
            // Open 14.
            case Video:
                getHandler().removeMessages(1);
                break;
            case Banner:
                getHandler().removeMessages(9);
                break;
            case AD:
                getHandler().removeMessages(8);
                break;
            case Native:
                getHandler().removeMessages(13);
                break;
            case Open:
                getHandler().removeMessages(14);
                break;
            default:
                break;
        }
        // Called after every result, on success and failure alike.
        ChannelManager.showByType(adType);
    }

    public void onInitError(AdDefinitions.AdType adType,String event, int errorCode) {
        // Passes an empty error text. errorCode keeps its special case in onInitErrorMessage.
        onInitErrorMessage(adType,event, errorCode, "");
    }

    public void onInitErrorMessage(AdDefinitions.AdType adType, String event, int errorCode, String error) {
        // Only errorCode 1234 makes the switch value 0 and returns early, so it leaves the fail
        // count and state untouched. For example, 1233 gives -1 and is counted as a failure.
        switch (errorCode + -1234) {
            case 0:
                return;

        }
        InitState state = getState(adType);

        state.failCount += 1;
        // The code is stored as text. onInitSuccess sets it back to "-100", the same value an
        // InitState starts with.
        state.lastErrorCode = errorCode+"";

        onInitResult(adType, false);
    }

    public void onInitSuccess(AdDefinitions.AdType adType,String event, String message) {
        // ChannelManager.stop is called before any state changes.
        ChannelManager.stop();
        if (adType == AdType.Banner) {
            bannerLoaded = true;
        }

        InitState state = getState(adType);
        state.failCount = 0;
        state.lastErrorCode = "-100";

        // onInitResult runs first, so isInitialized is already true. When the show calls below
        // reach canInit, it returns false and no new init starts.
        onInitResult(adType, true);

        // Readiness is read before clearLoading at the end, so this reflects isLoaded as it was
        // before this success.
        boolean isReady = isReady(adType);

        SdkManager.InitCallback callback = SdkManager.initCallback;
        if (callback != null) {
            // The SDK-wide callback, when set, is told about every successful type.
            callback.onAdConfig(adType);
        }
        switch (adType) {
            case Video:
                // The Video load timeout (6) is cancelled on success. AD cancels 5 and Open
                // cancels 14 below.
                getHandler().removeMessages(6);
                if (isReady) {
                    AdConfigManager configManager = AdConfigManager.getInstance();
                    showVideo(configManager.getActivity(), videoId);
                }
                break;
            case AD:
                getHandler().removeMessages(5);

                if (isReady) {
                    showAd(AdConfigManager.getInstance().getActivity(), adId);
                }
                break;
            case Banner:
                break;
            case Native:
                break;
            case Open:
                getHandler().removeMessages(14);
                // Open is re-shown only when an activity is present.
                if (isReady && AdConfigManager.getInstance().getActivity() != null) {
                    showOpen(AdConfigManager.getInstance().getActivity(), openId);
                }
                break;
            default:
                break;
        }

        if(adType == AdType.Native)
        {
            getHandler().removeMessages(13);
            LogUtil.logDebug(LogSource.LogFromOnlyPrintLogcat,LogDepth.LogDepthThree,LogSource.LogFromSDKAd.getLogTag()+"native_ads_delay_show_success "+isReady);
            if (isReady && AdConfigManager.getInstance().getActivity() != null && !AdConfigManager.getInstance().getActivity().isFinishing()) {
                // Converts nanoseconds to milliseconds. For example, 5,000,000,000 ns divides to
                // 5000 ms before nativeWaitStart is subtracted to get the reported wait.
                long cur = System.nanoTime()/1000/1000;
                HashMap<String,Object> datas = new HashMap<String, Object>();
                datas.put("v1", getChannelType().getChannel_Type());
                datas.put("v2", cur - AdConfigManager.getInstance().nativeWaitStart);
                datas.put("v3", AdConfigManager.playingPosition);
                SdkManager.trackServerEvent("native_ads_delay_show_success", datas);
                // The native ad is re-shown at AdConfigManager.playingPosition, which is passed as
                // the native id, only while the activity is present and not finishing.
                showNative(AdConfigManager.getInstance().getActivity(), AdConfigManager.playingPosition);
            }
        }
        // Every success ends by clearing isLoaded for its type.
        clearLoading(adType);
    }

    public void onInitRetry(AdDefinitions.AdType adType) {

        InitState state = getState(adType);

        // A retry counts as a failure toward isRetryExhausted's limit of 3 and is reported as a
        // failed init.
        state.failCount += 1;
        clearLoading(adType);
        onInitResult(adType, false);
    }

    public void onStart(AdDefinitions.AdType adType) {
        // sStarted is set before the listener runs, so a listener that reads it during the
        // callback sees true.
        sStarted = true;

        LogUtil.logDebug(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + "OnlineBaseChannel OnStart " + adType);
        if (listener != null) {
            listener.onAdStart(getChannelType(), adType, getChannelId(adType));
        }
        // AD, Video and Open count a session, set their AdManager busy flag and cancel their load
        // timeout. Native only stamps clickCount and cancels message 13.
        switch (adType) {
            case AD:
                AdManager.addSession(1);
                AdManager.setInitFinished(true);
                getHandler().removeMessages(5);
                break;
            case Video:
                AdManager.addSession(1);
                AdManager.setPaused(true);
                getHandler().removeMessages(6);
                break;
            case Native:
                AdManager.clickCount = System.currentTimeMillis();
                getHandler().removeMessages(13);
                break;
            case Open:
                AdManager.addSession(1);
                AdManager.setShowing(true);
                getHandler().removeMessages(14);
                break;
            default:
                break;
        }
        clearLoading(adType);
    }

    /** Hooks: a channel was asked for an ad type it has not loaded. */
    protected void onAdNotReady() {
    }

    protected void onVideoNotReady() {
    }

    protected void onOpenNotReady() {
    }

    public void onSomethingEmpty(AdDefinitions.AdType adType, String str, int i) {


    }

    public void onAdLoadStart(AdDefinitions.AdType adType, String ad_ins) {
    }

    /**
     * Alignment codes 1 to 7 and 9 map to fixed gravity values. Any other code, including 8, gives
     * bottom and horizontally centred.
     */
    protected int toGravity(int adAlign) {
        switch (adAlign) {
            case 1:
                return 51;
            case 2:
                return 49;
            case 3:
                return 53;
            case 4:
                return 19;
            case 5:
                return 17;
            case 6:
                return 21;
            case 7:
                return 83;
            case 9:
                return 85;
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Mutable holder for an activity, view, tag and payload. Being a non-static inner class, it
     * can only be created through an AdChannel instance.
     */
    public class ChannelViewHolder {

        private Activity activity;

        private View view;

        private Object tag;

        private Object payload;

        public ChannelViewHolder() {
            super();
        }

        public Activity getActivity() {
            return activity;
        }

        public Object getTag() {
            return tag;
        }

        public Object getPayload() {
            return payload;
        }

        public View getView() {
            return view;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setPayload(Object payload) {
            this.payload = payload;
        }

        public void setView(View view) {
            this.view = view;
        }
    }

    /**
     * Per-type state kept in stateMap. isIniting and isInitialized drive canInit, failCount drives
     * isRetryExhausted, and isLoaded is reset by clearLoading.
     */
    public class InitState {
        public boolean isLoaded = false;
        public boolean isEnabled = true;
        public int failCount = 0;
        public boolean lastInitSuccess = false;
        /**
         * Set only by the init timeout cases of the handler.
         */
        public boolean timeoutFlag = false;
        public boolean isInitialized = false;
        public boolean isIniting = false;
        public String lastErrorCode = "-100";
    }
}
