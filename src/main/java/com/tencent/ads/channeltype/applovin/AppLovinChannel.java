/*
 * Wraps the AppLovin SDK as a singleton AdChannel for interstitials (AdType.AD), rewarded video
 * and banners. The init methods start the SDK at most once and create the SDK objects. They then
 * post work to a main-looper handler whose message codes mean 1 load interstitial, 2 preload
 * video, 3 reload banner and 4 create banner. Load callbacks report success or error to the
 * AdChannel hooks, and failures re-post the same message until isRetryExhausted is true for that
 * type. Show methods display what is loaded, and closing an interstitial or video posts the next
 * load. isAvailable combines the retry check with whether content is held.
 */
package com.tencent.ads.channeltype.applovin;

import static app.log2.LogManager.LogDepth.LogDepthAll;
import static app.log2.LogManager.LogSource.LogFromOnlyPrintLogcat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.util.AdSettings;

import app.ads.AdManager;
import app.core.LogUtil;

import java.util.Map;

public class AppLovinChannel extends AdChannel {
    private static AppLovinChannel instance;
    AppLovinInterstitialAdDialog interstitialDialog;
    AppLovinAdView bannerView;
    AppLovinIncentivizedInterstitial rewardedVideo;
    /**
     * Interstitial returned by loadNextAd. It is cleared when the dialog displays, and
     * isAvailable(AD) needs it non-null.
     */
    private AppLovinAd loadedAd;

    /**
     * Private so that instances come only from getInstance.
     */
    private AppLovinChannel() {
    }


    /**
     * Runs from handler message 4. It builds a 320x50 dp banner, starts its first load and adds it
     * to the overlay layout.
     */
    private void createBanner() {
        AppLovinAdSize adSize = AppLovinAdSize.BANNER;
        bannerView = new AppLovinAdView(adSize, AdManager.getContext());
        bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // A received banner reports both init success and show end for the banner type.
                onInitSuccess(AdType.Banner, "applovin", "");
                onAdShowEnd(AdType.Banner);
            }

            @Override
            public void failedToReceiveAd(int i) {
                onInitError(AdType.Banner, "applovin", i);
            }
        });
        bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        bannerView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                onAdLoadStart(AdType.Banner, "applovin");
                // priority stays -1 until showAd stores a position, so banner clicks before any
                // interstitial show skip this report.
                if (priority != -1) {
                    onSomethingEmpty(pendingType, "applovin", priority);
                }
            }
        });
        bannerView.loadNextAd();
        // Needs AdConfigManager to hold an activity. Example: density 2.0 gives a 640x100 px
        // banner.
        float density = AdConfigManager.getInstance().getActivity().getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density));
        // The setting defaults to "9"; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int position = Integer.parseInt(AdSettings.get("bannerPos", "9"));
        layoutParams.gravity = toGravity(position);
        getOverlayLayout().addView(bannerView, layoutParams);
    }

    /**
     * Runs from message 3 and does nothing before createBanner has made the view.
     */
    private void reloadBanner() {
        if (bannerView != null) {
            bannerView.loadNextAd();
        }
    }

    private void loadInterstitial() {
        // Removes a queued retry so that only one interstitial load is in flight from this path.
        getHandler().removeMessages(1);
        logStartInit(AdType.AD);
        AppLovinSdk.getInstance(AdManager.getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
                // Success is reported under pendingType, which the shown code only ever sets to
                // AD.
                onInitSuccess(pendingType, "applovin", "");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthAll, "applovin ad load fail " + errorCode);
                onInitError(AdType.AD, "applovin", errorCode);
                // Interstitial retries wait AdManager.getShowTimeoutMs(), while video retries
                // below wait getFetchTimeoutMs().
                if (!isRetryExhausted(AdType.AD)) {
                    getHandler().sendEmptyMessageDelayed(1, AdManager.getShowTimeoutMs());
                }
            }
        });
    }

    private void loadRewarded() {
        getHandler().removeMessages(2);
        logStartInit(AdType.Video);
        // rewardedVideo must already exist from initVideo; message 2 is only posted by initVideo,
        // its own retries and a video close.
        rewardedVideo.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                onInitSuccess(AdType.Video, "applovin", "");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LogUtil.logInfo(LogFromOnlyPrintLogcat, LogDepthAll, "applovin video load fail " + errorCode);
                onInitError(AdType.Video, "applovin", errorCode);
                if (!isRetryExhausted(AdType.Video)) {
                    getHandler().sendEmptyMessageDelayed(2, AdManager.getFetchTimeoutMs());
                }
            }
        });
    }

    private Handler handler3 = null;

    private Handler getHandler() {
        if (handler3 == null) {
            // The main looper matters because createBanner and reloadBanner touch views.
            handler3 = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            loadInterstitial();
                            break;
                        case 2:
                            loadRewarded();
                            break;
                        case 3:
                            reloadBanner();
                            break;
                        case 4:
                            createBanner();
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }
        return handler3;
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static AppLovinChannel getInstance() {
        if (instance == null) {
            instance = new AppLovinChannel();
        }
        return instance;
    }

    private boolean sdkInitialized = false;

    /**
     * The flag is set before initializing, so initAd, initBanner and initVideo can each call this
     * and only the first one does anything.
     */
    private void initSdk() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        // The mediation provider is set on the SDK instance before initializeSdk runs.
        AppLovinSdk.getInstance(AdManager.getContext()).setMediationProvider("max");
        AppLovinSdk.SdkInitializationListener listener = new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
            }
        };

        AppLovinSdk.initializeSdk(AdManager.getContext(), listener);
    }

    /**
     * Type used when reporting interstitial display, click and close events.
     */
    private AdType pendingType = AdType.AD;

    /**
     * Position from the last showAd, used in click reports; -1 means none yet.
     */
    int priority = -1;

    @Override
    public void showAd(Activity activity, int position) {
        super.showAd(activity, position);
        // Stored before rendering so that click and display callbacks from this show use this
        // position.
        priority = position;
        pendingType = AdType.AD;
        // Without a dialog (initAd not run or the channel not a candidate), nothing is shown.
        if (interstitialDialog != null) {
            interstitialDialog.showAndRender(loadedAd);
        }
    }

    @Override
    public void showBanner(Activity activity, int position) {
        super.showBanner(activity, position);
        // initBanner queues message 4 with no delay, so creation runs before the reload queued 10
        // ms later.
        if (bannerView == null) {
            initBanner();
        }
        getHandler().sendEmptyMessageDelayed(3, 10);
    }

    @Override
    public void showVideo(Activity activity, int position) {
        super.showVideo(activity, position);
        // Shows only a preloaded, ready video; otherwise the call does nothing beyond the base
        // class.
        if (rewardedVideo != null && rewardedVideo.isAdReadyToDisplay()) {
            rewardedVideo.show(AdManager.getContext(), new AppLovinAdRewardListener() {

                // The reward callbacks are empty, so the end of the video is reported on hide
                // whether or not the reward was verified.
                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                }
            }, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    onStart(AdType.Video);
                    onAdLoadStart(AdType.Video, "applovin");
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {

                    // Message 2 is sent at once, so the next video preload starts as soon as this
                    // one is hidden.
                    onAdLoaded2(AdType.Video);
                    getHandler().sendEmptyMessage(2);
                    onAdShowEnd(AdType.Video);
                    onPrepareEmpty(AdType.Video, "applovin");


                }
            });
        }
    }

    @Override
    public boolean isAvailable(AdType adType) {
        boolean available = false;
        switch (adType) {

            case AD:
                // AD needs retries left, a created dialog and a held interstitial. Video needs a
                // ready preload, and Banner needs only retries left.
                available = !isRetryExhausted(adType)&&interstitialDialog != null && loadedAd != null;
                break;
            case Video:
                available = !isRetryExhausted(adType)&&rewardedVideo != null && rewardedVideo.isAdReadyToDisplay();
                break;
            case Banner:
                available =   !isRetryExhausted(adType);
                    break;
        }
        // Types not listed in the switch stay false.
        return available;
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.applovin;
    }

    @Override
    public boolean isReadyFor(AdType adType) {
        // Only these three types are supported; any other type returns false.
        switch (adType) {

            case AD:
            case Video:
            case Banner:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void initAd() {
        super.initAd();
        AdType type = AdType.AD;
        // If the config excludes applovin for interstitials, the failure is reported and the SDK
        // is not touched.
        if (!AdConfigManager.getInstance().isChannelCandidate(ChannelType.applovin, type)) {
            onInitResult(type, false);
            return;
        }
        initSdk();
        if (interstitialDialog == null) {
            // The dialog and its listeners are created once; later initAd calls only post another
            // load.
            interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AdManager.getContext()), AdManager.getContext());

            interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    // Clearing on display makes isAvailable(AD) false until the next load
                    // succeeds.
                    loadedAd = null;
                    onStart(pendingType);
                    onAdLoadStart(pendingType, "applovin");
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    // Message 1 after 50 ms loads the next interstitial once this one closes.
                    getHandler().sendEmptyMessageDelayed(1, 50);
                    onAdShowEnd(pendingType);
                    onAdLoaded2(pendingType);
                }
            });
            interstitialDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    if (priority != -1) {
                        onSomethingEmpty(pendingType, "applovin", priority);
                    }
                }
            });
            interstitialDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

                }
            });
        }
        // Sent on every initAd call; loadInterstitial removes any other queued message 1 when it
        // runs.
        getHandler().sendEmptyMessage(1);

    }

    @Override
    public void initBanner() {
        super.initBanner();
        initSdk();

        // Skips when a view exists or a creation is already queued, so repeated calls never add
        // two banners.
        if (bannerView != null || getHandler().hasMessages(4)) {
            return;
        }

        getHandler().sendEmptyMessage(4);
    }

    @Override
    public void initVideo() {
        super.initVideo();
        initSdk();
        if (rewardedVideo == null) {
            // Created once; each initVideo call still posts a fresh preload.
            rewardedVideo = AppLovinIncentivizedInterstitial.create(AdManager.getContext());
        }
        getHandler().sendEmptyMessage(2);
    }

    @Override
    public void resetBannerLoaded() {
        super.resetBannerLoaded();
        // A missing view leaves nothing to tear down beyond the base reset.
        if (bannerView != null) {
            // Removed, destroyed and cleared so the next showBanner creates a new view.
            getOverlayLayout().removeView(bannerView);
            bannerView.destroy();
            bannerView=null;
        }

    }
}
