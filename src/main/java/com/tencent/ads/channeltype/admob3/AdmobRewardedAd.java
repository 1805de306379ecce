/*
 * Loads and shows one AdMob rewarded ad for the video ad type, and reports each stage to the AdMob
 * channel singleton. load() records the unit id and calls requestAd, which sets requested and
 * starts an SDK load. Success stores the ad and sets loaded. Failure clears the state and may post
 * handler message 2 to retry. show() attaches full-screen and reward callbacks, and dismissal
 * clears the ad and flags, then posts message 2 after 50 ms. Message 2 goes through
 * loadOrSchedule, which loads only when ChannelManager.isAllUsed is true for video and otherwise
 * checks again every 10 s.
 */
package com.tencent.ads.channeltype.admob3;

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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.admob.AdMobChannel;
import com.tencent.ads.models.AdChannelBase;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;

import app.ads.AdManager;
import app.core.LogUtil;

public class AdmobRewardedAd extends AdChannelBase {
    private RewardedAd rewardedAd;
    /**
     * Set by the reward listener during a show, then read and reset on dismissal to choose which
     * end callbacks are reported.
     */
    private boolean rewardEarned = false;

    private String adUnitId = "";//广告位的id
    @Override
    public boolean isReady() {
        // Both must hold: the ad reference is kept when a show fails, but loaded is cleared on
        // load failure and on dismissal.
        return rewardedAd != null&&loaded;
    }

    @Override
    public void load(String id) {
        // requestAd sets requested before its own null check, so while a request is outstanding
        // or an ad is held, later calls return here.
        if (requested) {
            return;
        }
        // Kept so that retries through loadOrSchedule reload the same unit.
        this.adUnitId = id;
        try {
            requestAd(id);
        } catch (Exception e) {
            // Exceptions from the request are logged; an Error is caught and produces nothing.
            LogUtil.logException(e);
        }catch (Error error) {

        }
    }

    private boolean loaded = false;

    private void requestAd(String id) {
        // Stays true until a load failure or a dismissal resets it.
        requested = true;
        if (rewardedAd == null) {
            LogUtil.logInfo(LogFromSDKAd, LogDepthThree, LogFromSDKAd.getLogTag() + " OnlineAdmobVideo 视频开始初始化 :"+this.adUnitId);
            //广告请求
            getHandler().removeMessages(2);
            AdMobChannel.getInstance().logStartInit(AdType.Video);
            // Each request gets a 5000 ms HTTP timeout.
            AdRequest adRequest = new AdRequest.Builder().setHttpTimeoutMillis(5000).build();
            RewardedAd.load(AdManager.getContext(), id,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            setLoading(false);
                            rewardedAd = ad;
                            LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthThree, LogFromSDKAd.getLogTag() + " OnlineAdmobVideo 视频开始初始化 RewardedAd onAdLoaded");
                            loaded = true;
                            // Reset so that a later run of failures again gets maxRetry attempts.
                            retryCount=0;
                            AdMobChannel.getInstance().onInitSuccess(AdType.Video, "admob", adUnitId);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            setLoading(true);
                            LogUtil.logInfo(LogFromSDKAd, LogDepthThree, LogFromSDKAd.getLogTag() + " OnlineAdmobVideo 视频开始初始化 RewardedAd : onAdFailedToLoad : " + loadAdError.getCode()+loadAdError.getMessage());
                            rewardedAd = null;
                            loaded = false;
                            // Cleared so that the retry's call to load() gets past the requested
                            // guard.
                            requested = false;
                            AdMobChannel.getInstance().onInitError(AdType.Video, "admob", loadAdError.getCode());
                            // Pre-increment: if maxRetry were 3, failures 1 to 3 each schedule a
                            // retry after AdManager.getFetchTimeoutMs() and the fourth does not.
                            if (++retryCount <= maxRetry) {
                                getHandler().sendEmptyMessageDelayed(2, AdManager.getFetchTimeoutMs());
                            }
                        }
                    });
        }
    }

    private Handler handler = null;

    private Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so retries run on the main thread whatever thread the SDK
            // callback used.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case 2:
                            // Retries only while the config still lists admob as a video
                            // candidate; otherwise the message is dropped and no further retry is
                            // scheduled.
                            if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob, AdType.Video))
                                loadOrSchedule();
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler;
    }

    @Override
    public void show(Activity activity, int position) {
        // With no ad held, show does nothing and reports no callback.
        if (rewardedAd == null) {
            return;
        }
        // Callbacks are attached before show() so the opened and dismissed events are caught.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The click is reported with the position given to show.
                AdMobChannel.getInstance().onSomethingEmpty(AdType.Video, "admob", position);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                rewardedAd = null;
                LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthThree, LogFromSDKAd.getLogTag() + " OnlineAdmobVideo" + adUnitId + " onRewardedVideoAdClosed");
                AdMobChannel.getInstance().onAdLoaded2(AdType.Video);
                // Clearing both makes isReady false and reopens the load guard for the reload
                // posted below.
                loaded = false;
                requested = false;
                // An earned reward reports show end plus prepare-empty; a dismissal without reward
                // reports onAdShowStart instead.
                if (rewardEarned) {
                    AdMobChannel.getInstance().onAdShowEnd(AdType.Video);
                    AdMobChannel.getInstance().onPrepareEmpty(AdType.Video, "admob");
                } else {
                    AdMobChannel.getInstance().onAdShowStart(AdType.Video);
                }
                rewardEarned = false;
                // Message 2 after 50 ms leads to loadOrSchedule, which fetches the next ad.
                getHandler().sendEmptyMessageDelayed(2, 50);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                AdMobChannel.getInstance().onLoadError(AdType.Video, adError.getMessage());
                rewardedAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthThree, LogFromSDKAd.getLogTag() + " OnlineAdmobVideo " + adUnitId + " onRewardedVideoAdOpened");
                AdMobChannel.getInstance().onStart(AdType.Video);
                AdMobChannel.getInstance().onAdLoadStart(AdType.Video, "admob");
            }
        });
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();
                // Only this flag is used; the dismissal callback reads it.
                rewardEarned = true;
            }
        });
    }

    private void loadOrSchedule() {
        try {
            // True: load now if no ad is held. False: poll again in 10000 ms through message 2.
            if (ChannelManager.isAllUsed(AdType.Video)) {
                if (rewardedAd == null) {
                    load(adUnitId);
                }
            } else {
                getHandler().sendEmptyMessageDelayed(2, 10000);
            }

        } catch (Exception e) {
            // If the check throws, it falls back to loading directly when no ad is held.
            LogUtil.logException(e);
            if (rewardedAd == null) {
                load(adUnitId);
            }
        }
    }
}
