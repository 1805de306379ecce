/*
 * Connects an ad mediation layer to the Google Mobile Ads SDK for five ad kinds: interstitial,
 * rewarded video, banner, native and app-open. Init methods read the app id and a unit id from
 * AdSettings and start a load. The interstitial and video paths instead hand their work to
 * AdDispatcher when AdDataCache already holds entries for this channel. Load results are reported
 * through the AdChannel hooks, and failed interstitial, video, native and open loads are retried
 * by posting message codes to one main-looper Handler, whose dispatch calls back into the ensure,
 * init and load methods. Dismiss callbacks clear the shown ad and queue the next load, and fields
 * such as interstitialLoaded, videoLoaded, nativeLoading and openLoading carry load state between
 * callbacks, show methods and isAvailable.
 */
package com.tencent.ads.channeltype.admob;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.spread.image.DrawableCache;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.toolbiz.AdDataCache;
import com.tencent.ads.toolbiz.AdDispatcher;
import com.tencent.ads.toolbiz.ScreenMetrics;
import com.tencent.ads.util.AdSettings;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.core.AssetPaths;
import app.core.LogUtil;
import app.core.ResourceUtil;
import app.log2.LogManager;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * One shared instance holds all per-kind ad state, so every caller sees the same loaded ads, flags
 * and Handler.
 */
public class AdMobChannel extends AdChannel {

	/**
	 * Holds the object returned by getInstance; the constructor is private, so that method is the
	 * only way to get one.
	 */
	private static AdMobChannel instance;
	/**
	 * A non-null value means a rewarded video can be shown. It is set back to null on dismiss and
	 * on show failure, and loadRewardedVideo only requests a new ad while it is null.
	 */
	private RewardedAd rewardedAd;
	/**
	 * Stays empty until loadAppIdConfig reads the "admobId" setting; every init path reports a
	 * failed result and stops while it is empty.
	 */
	private String admobAppId = "";
	/**
	 * Set by initAd when AdDataCache has AD entries for "admob". Once true, showAd and isAvailable
	 * use AdDispatcher instead of the local interstitial, and nothing in this class sets it back
	 * to false.
	 */
	public boolean adDelegated = false;
	/**
	 * The video counterpart of adDelegated: set by initVideo and read by showVideo and
	 * isAvailable, with no reset here.
	 */
	public boolean videoDelegated = false;

	/**
	 * Set on a successful load and cleared on dismiss, show failure and load failure.
	 * ensureInterstitial and isAvailable treat null as "no interstitial ready".
	 */
	private static AdManagerInterstitialAd interstitialAd = null;

	/**
	 * The three unit ids are filled lazily from AdSettings by initVideo, initAd and initBanner.
	 * isAvailable treats an empty id as not available.
	 */
	private String videoUnitId = "";
	private String interstitialUnitId = "";
	private String bannerUnitId = "";
	/**
	 * isAvailable requires this flag and a non-null interstitialAd together; both are set in
	 * onAdLoaded and cleared together.
	 */
	private boolean interstitialLoaded = false;
	private boolean videoLoaded = false;
	boolean videoLoading;

	/**
	 * Set by the reward listener during a show. The dismiss callback reads it to choose which
	 * report to send, then resets it so the next show starts false.
	 */
	private boolean rewardEarned = false;

	/**
	 * Builds a plain request with a 5000 ms HTTP timeout; loadOpenAd uses it.
	 */
	private AdRequest buildAdRequest() {
		return new AdRequest.Builder()
				.setHttpTimeoutMillis(5000)
				.build();
	}

	/**
	 * Recorded by showAd just before an interstitial is shown, so the click callback can report
	 * the position. -1 means no position, which suppresses the click report; dismissal resets it
	 * to -1.
	 */
	private int interstitialPosition = -1;

	/**
	 * Synchronized so that concurrent init calls on this instance run the read one at a time. The
	 * setting is read only while the id is empty, but AdManager.initAdMob is called on every call.
	 */
	private synchronized void loadAppIdConfig() {
		if("".equals(admobAppId)) {
			admobAppId = AdSettings.getString("admobId", "");
		}
		AdManager.initAdMob();
	}

	// ==========单例==========
	public static AdMobChannel getInstance() {
		if (instance == null) {
			instance = new AdMobChannel();
		}
		return instance;
	}

	private AdMobChannel() {

	}

	/**
	 * Message codes dispatched by getHandler's switch. They must stay distinct, because
	 * removeMessages and the switch match on these values alone.
	 */
	private static final int AD_START_INIT = 5;// 插屏开始初始化
	private static final int VIDEO_START_INIT = 7;// 激励视频开始初始化
	private static final int BANNER_START_INIT = 8;
	private static final int NATIVE_START_INIT = 6;//原生广告开始初始化
	private static final int OPEN_START_INIT = 9;
	private static final int AD_LOAD = 1;// 插屏加载
	private static final int VIDEO_LOAD = 2;// 激励视频加载
	private static final int BANNER_LOAD = 3;//底部banner加载

	/**
	 * 加载激励视频
	 */
	private void loadRewardedVideo(String adUnitId) {
		LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + "AdMob 视频开始初始化 :" + adUnitId);
		if(rewardedAd == null){
			getHandler().removeMessages(VIDEO_LOAD);
			logStartInit(AdDefinitions.AdType.Video);
			videoLoading = true;
			AdRequest adRequest = new AdRequest.Builder()
					.setHttpTimeoutMillis(5000)
					.build();
			RewardedAd.load(AdManager.getContext(), adUnitId,
					adRequest, new RewardedAdLoadCallback() {
						@Override
						public void onAdLoaded(RewardedAd mrewardedAd) {
							// The ad is stored and videoLoaded is set before success is reported,
							// because isAvailable needs both when a listener asks right after the
							// report.
							rewardedAd = mrewardedAd;
							LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob激励视频onAdLoaded");

							videoLoaded = true;
							onInitSuccess(AdDefinitions.AdType.Video, "admob", adUnitId);
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob激励视频初始化失败" + loadAdError.getMessage());
							// Clearing both fields keeps isAvailable false while the retry below
							// is pending.
							rewardedAd = null;
							videoLoaded = false;
							onInitError(AdDefinitions.AdType.Video, "admob", loadAdError.getCode());
							if (!isRetryExhausted(AdDefinitions.AdType.Video)) {
								getHandler().sendEmptyMessageDelayed(VIDEO_LOAD, AdManager.getFetchTimeoutMs());
							}
						}
					});
		}
	}

	/**
	 * Starts a request without checking whether an interstitial is already held;
	 * ensureInterstitial does that check before calling. A successful load installs a full-screen
	 * callback, whose dismiss path posts AD_LOAD after 50 ms to fetch the next ad. A failed load
	 * posts AD_LOAD after getShowTimeoutMs until retries are exhausted.
	 */
	public void loadInterstitialAd() {
		LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + "AdMob 插屏开始初始化 :" + interstitialUnitId);
		// Any queued retry is dropped so it does not start a second overlapping request.
		getHandler().removeMessages(AD_LOAD);
		logStartInit(AdDefinitions.AdType.AD);
		AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();


		AdManagerInterstitialAd.load(
				AdManager.getContext(), interstitialUnitId, adManagerAdRequest,
				new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(AdManagerInterstitialAd mAd) {
						// The mAd reference will be null until
						// an ad is loaded.
						interstitialAd = mAd;
						interstitialLoaded = true;
						onInitSuccess(AdDefinitions.AdType.AD, "admob", interstitialUnitId);
						LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() +  " AdMob 插屏AdManagerInterstitialAdonAdLoaded");

						// The callback is attached to each newly loaded ad object, because the SDK
						// keeps one callback per ad.
						mAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdClicked() {
								// Called when a click is recorded for an ad.
								super.onAdClicked();
								// Only clicks on a show started through showAd carry a position;
								// otherwise no click report is sent.
								if (interstitialPosition != -1) {
									onSomethingEmpty(AdDefinitions.AdType.AD, "admob", interstitialPosition);
								}
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when ad is dismissed.
								interstitialAd = null;
								// Both fields are cleared before anything is reported, so
								// isAvailable returns false until the reload posted 50 ms later
								// succeeds.
								interstitialLoaded = false;
								interstitialPosition = -1;
								getHandler().sendEmptyMessageDelayed(AD_LOAD, 50);
								onAdShowEnd(AdDefinitions.AdType.AD);
								onAdLoaded2(AdDefinitions.AdType.AD);
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when ad fails to show.
								LogUtil.logInfo( LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, getChannelType().GetName() + LogManager.LogSource.LogFromSDKAd.getLogTag() + " onAdFailedToShowFullScreenContent" + "The ad failed to shown." + adError.getMessage());
								// Don't forget to set the ad reference to null so you
								// don't show the ad a second time.
								interstitialAd = null;
								// After a show failure the error code is reported as a string
								// through onLoadError; unlike dismissal, this path posts no
								// AD_LOAD itself.
								interstitialLoaded = false;
								onLoadError(AdDefinitions.AdType.AD, "" + adError.getCode());

							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad is shown.
								onStart(AdDefinitions.AdType.AD);
								// Both start hooks fire when the SDK reports the interstitial on
								// screen.
								onAdLoadStart(AdDefinitions.AdType.AD, "admob");
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						interstitialAd = null;
						// The fields are cleared before the error is reported, so a listener
						// checking isAvailable sees false.
						interstitialLoaded = false;
						LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + getChannelType().GetName() + " " + "AdMob 插屏 : onAdFailedToLoad : "+ loadAdError.getCode() + loadAdError.getMessage());
						onInitError(AdDefinitions.AdType.AD, "admob", loadAdError.getCode());
						if(!isRetryExhausted(AdDefinitions.AdType.AD)) {
							getHandler().sendEmptyMessageDelayed(AD_LOAD,AdManager.getShowTimeoutMs());
						}
					}
				});


	}

	/**
	 * Binds an ad to the views built by createNativeOverlay and registers the fields headlineView,
	 * bodyView, mediaView, callToActionView and iconView as asset views, so it must run after
	 * those fields are assigned. A missing body or call to action is hidden with INVISIBLE, which
	 * keeps its space. Any exception, for example from a null nativeAd, is swallowed before the
	 * last step, so the container then stays hidden.
	 */
	private void populateNativeAd(final NativeAd nativeAd, final NativeAdView adView) {
		try {
			adView.setMediaView(mediaView);
			// Register the view used for each individual asset.
			adView.setHeadlineView(headlineView);
			adView.setBodyView(bodyView);
			adView.setCallToActionView(callToActionView);
			adView.setIconView(iconView);
			// Some assets are guaranteed to be in every NativeAd.
			((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
			if (nativeAd.getBody() == null) {
				adView.getBodyView().setVisibility(View.INVISIBLE);
			} else {
				adView.getBodyView().setVisibility(View.VISIBLE);
				((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			}
			if (nativeAd.getCallToAction() == null) {
				adView.getCallToActionView().setVisibility(View.INVISIBLE);
			} else {
				adView.getCallToActionView().setVisibility(View.VISIBLE);
				((Button) adView.getCallToActionView()).setTextColor(Color.WHITE);
				((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
			}
			if (nativeAd.getIcon() != null) {
				((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
				adView.getIconView().setVisibility(View.VISIBLE);
			}
			adView.setNativeAd(nativeAd);
			// The video lifecycle callback only forwards onVideoEnd to its super implementation.
			VideoController vc = nativeAd.getMediaContent().getVideoController();
			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();

				}
			});
			// createNativeOverlay adds the container hidden, so this last step is what makes a
			// successfully bound overlay appear.
			if (nativeContainer != null) {
				nativeContainer.setVisibility(View.VISIBLE);
			}
		}catch (Exception ex){

		}
	}

	/**
	 * These asset views are created by createNativeOverlay and read by populateNativeAd; they
	 * always belong to the most recent overlay.
	 */
	private TextView headlineView = null;
	private TextView bodyView = null;
	private MediaView mediaView = null;
	private Button callToActionView = null;
	private ImageView iconView = null;

	/**
	 * Looks up each asset view by name in the inflated "ad_unified" layout through ResourceUtil.
	 * Any asset the ad lacks is hidden with GONE. If the layout lacks one of the ids, the
	 * resulting exception is swallowed and the remaining steps, including setNativeAd, are
	 * skipped.
	 */
	private void bindNativeAdViews(Activity activity, final NativeAd nativeAd, final NativeAdView adView) {
		try {
			MediaView mediaView = adView.findViewById(ResourceUtil.getResourceId(activity, "ad_media", "id"));
			adView.setMediaView(mediaView);

			adView.setHeadlineView(adView.findViewById(ResourceUtil.getResourceId(activity, "ad_headline", "id")));
			adView.setBodyView(adView.findViewById(ResourceUtil.getResourceId(activity, "ad_body", "id")));
			adView.setCallToActionView(adView.findViewById(ResourceUtil.getResourceId(activity, "ad_call_to_action", "id")));
			adView.setIconView(adView.findViewById(ResourceUtil.getResourceId(activity, "ad_app_icon", "id")));
			adView.setStarRatingView(adView.findViewById(ResourceUtil.getResourceId(activity, "ad_stars", "id")));
			adView.setAdvertiserView(adView.findViewById(ResourceUtil.getResourceId(activity, "ad_advertiser", "id")));

			// The headline and mediaContent are guaranteed to be in every NativeAd.
			if (nativeAd.getHeadline() == null) {
				adView.getHeadlineView().setVisibility(View.GONE);
			} else {
				((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
			}
			// These assets aren't guaranteed to be in every NativeAd, so it's important to
			// check before trying to display them.
			if (nativeAd.getBody() == null) {
				adView.getBodyView().setVisibility(View.GONE);
			} else {
				adView.getBodyView().setVisibility(View.VISIBLE);
				((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			}
			if (nativeAd.getCallToAction() == null) {
				adView.getCallToActionView().setVisibility(View.GONE);
			} else {
				adView.getCallToActionView().setVisibility(View.VISIBLE);
				((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
			}
			if (nativeAd.getIcon() == null) {
				adView.getIconView().setVisibility(View.GONE);
			} else {
				((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
				adView.getIconView().setVisibility(View.VISIBLE);
			}
			if (nativeAd.getStarRating() == null) {
				adView.getStarRatingView().setVisibility(View.GONE);
			} else {
				((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
				adView.getStarRatingView().setVisibility(View.VISIBLE);
			}
			if (nativeAd.getAdvertiser() == null) {
				adView.getAdvertiserView().setVisibility(View.GONE);
			} else {
				((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
				adView.getAdvertiserView().setVisibility(View.VISIBLE);
			}

			// Whether the media view shows follows the global AdManager.isShowAdWhenLoading flag,
			// not the ad's content.
			if (AdManager.isShowAdWhenLoading) {
				mediaView.setVisibility(View.VISIBLE);
			} else {
				mediaView.setVisibility(View.GONE);
			}

			// setNativeAd comes after all asset views are registered and filled, so the SDK tracks
			// the final views.
			adView.setNativeAd(nativeAd);
		}catch (Exception ex){

		}
	}

	/**
	 * Does nothing when no interstitial is held, so no callback or report follows in that case.
	 */
	private void showInterstitial(Activity activity) {
		if (interstitialAd != null) {
			interstitialAd.show(activity);
		}
	}

	/**
	 * The holder supplies the activity, the NativeAd payload and the container FrameLayout.
	 * Nothing happens when the activity is destroyed or finishing, or when the payload is null.
	 * Start reports go out before inflation, and the inflated NativeAdView is stored as the
	 * holder's tag so that destroyNativeAd can destroy it later.
	 */
	private void showNativeAd(final ChannelViewHolder holder) {
		Activity activity = holder.getActivity();
		NativeAd nativeAd = (NativeAd)holder.getPayload();
		FrameLayout nativeLayout = (FrameLayout)holder.getView();

		if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {

			if (nativeAd == null) {
				return;
			}

			// Send event and start impression callbacks.
			AdDefinitions.AdType adType = AdDefinitions.AdType.Native;
			onStart(adType);
			onAdLoadStart(adType, "admob");

			final NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(activity, "ad_unified", "layout"), null);
			bindNativeAdViews(activity, nativeAd, adView);
			// Existing children are removed first, so showing the same position again replaces the
			// previous ad view instead of stacking a second one.
			nativeLayout.removeAllViews();
			nativeLayout.addView(adView);
			nativeLayout.setVisibility(View.VISIBLE);
			holder.setTag(adView);
		}


	}

	private FrameLayout nativeContainer = null;

	/**
	 * Both dimensions scale by screenWidth/1280: with a 1920x1080 screen, adWidth 640 and adHeight
	 * 360 give width 960 and height 540. Margins are percentages of the space left over, so
	 * marginLeft 50 gives (1920-960)*50/100 = 480 and marginTop 50 gives (1080-540)*0.5 = 270,
	 * which centres the overlay. The overlay is attached hidden, and populateNativeAd shows it.
	 */
	private void createNativeOverlay(final Activity activity, int marginLeft, int marginTop, int adWidth, int adHeight, final NativeAd nativeAd) {

		Point screenSize = ScreenMetrics.getInstance().getScreenSize();
		int screenWidth = screenSize.x;
		int screenHeight = screenSize.y;
		int width = adWidth * screenWidth / 1280;
		int height = adHeight * screenWidth / 1280;

		// When an earlier overlay exists, its children are removed and its icon image is released
		// before the field points to the new container.
		if(nativeContainer != null){
			nativeContainer.removeAllViews();
			iconView.setImageDrawable(null);
		}

		nativeContainer = new FrameLayout(activity);
		nativeContainer.setVisibility(View.GONE);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		// The double division keeps fractions until the final cast, so (1080-540)*33/100.0 = 178.2
		// truncates to 178.
		int positionLeft = (int) ((screenWidth - width) * marginLeft / 100.0);
		int positionTop = (int) ((screenHeight - height) * marginTop / 100.0);
		layoutParams.setMargins(positionLeft, positionTop, 0, 0);

		NativeAdView adView = new NativeAdView(activity);

		FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		adView.setLayoutParams(imgLayoutParams );

		LinearLayout linearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setBackgroundColor(Color.GRAY);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		//设置Title
		TextView mTvTitle = new TextView(activity);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Inner sizes scale with width/1280 as well: for width 960, marginTextLeft is 12*960/1280
		// = 9. The same value is used as the text size, which setTextSize(float) reads as sp.
		int marginTextLeft = 12 * width/1280;
		mTvTitle.setPadding(marginTextLeft, marginTextLeft, marginTextLeft, marginTextLeft);
		mTvTitle.setText("AD");
		mTvTitle.setTextSize(marginTextLeft);
		mTvTitle.setBackgroundColor(Color.YELLOW);
		mTvTitle.setLayoutParams(titleParams);

		LinearLayout linearCenter = new LinearLayout(activity);
		linearCenter.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams linearCenterParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		int marginLeftBig = width * 70 / 1280;
		int marginTopBig = width * 25 / 1280;
		int marginRightBig = width * 30 / 1280;
		linearCenterParams.setMargins(marginLeftBig, marginTopBig, marginRightBig, 0);

		linearCenter.setOrientation(LinearLayout.VERTICAL);
		linearCenter.setLayoutParams(linearCenterParams);


		// For width 960, the icon is 160*960/1280 = 120 px square with a 7 px top margin.
		LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(width * 160/1280, width * 160/1280);
		lpIcon.setMargins(0, width * 10/1280, 0, 0);

		// Kept in the field so populateNativeAd can register it and the next call to this method
		// can clear its image.
		iconView = new ImageView(activity);
		Drawable iconDrawable = DrawableCache.getInstance(activity).getScaledDrawable(AssetPaths.getIconNativeImage(), 1.0f);
		iconView.setImageDrawable(iconDrawable);
		iconView.setLayoutParams(lpIcon);
		iconView.setVisibility(View.VISIBLE);

		LinearLayout linearIconTitle = new LinearLayout(activity);
		linearIconTitle.setGravity(Gravity.CENTER);
		linearIconTitle.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lpLinearIconTitle = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = width * 20/1280;
		lpLinearIconTitle.setMargins(margin, 0, 0, 0);
		linearIconTitle.setLayoutParams(lpLinearIconTitle);

		LinearLayout linearTitleAd = new LinearLayout(activity);
		linearTitleAd .setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpTitleAd = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int marginTodp = width * 30/1280;
		lpTitleAd.setMargins(marginTodp, 0, 0, 0);
		linearTitleAd.setLayoutParams(lpTitleAd );

		this.headlineView = new TextView(activity);
		headlineView.setTextColor(Color.BLUE);
		int marginTextSize = width * 16/1280;
		headlineView.setTextSize(marginTextSize);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headlineView.setLayoutParams(lp4);

		LinearLayout linearflush = new LinearLayout(activity);
		linearflush.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearflush .setOrientation(LinearLayout.VERTICAL);
		linearflush .setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams lpbody = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.bodyView = new TextView(activity);
		bodyView.setTextSize(marginTextLeft);
		bodyView.setLines(2);
		bodyView .setLayoutParams(lpbody);

		// The media view is half the overlay height, for example 270 px for a 540 px overlay.
		mediaView = new MediaView(activity);
		LinearLayout.LayoutParams lpimageBodySwift = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, height/2);
		lpimageBodySwift.gravity = Gravity.CENTER_HORIZONTAL;
		mediaView.setLayoutParams(lpimageBodySwift);
		linearflush.addView(mediaView);


		// The button is 300x100 scaled by width/1280 and pinned to the bottom centre of the
		// RelativeLayout by the two rules added below.
		RelativeLayout.LayoutParams lpPlay = new RelativeLayout.LayoutParams(
				width * 300/1280, width * 100/1280);

		callToActionView = new Button(activity);
		callToActionView.setTextSize(width * 14 / 1280);

		callToActionView.setLayoutParams(lpPlay);
		callToActionView.setPadding(margin, margin, margin, margin);

		Drawable backPlay = DrawableCache.getInstance(activity).getDrawable(AssetPaths.getBackNativeImage());
		callToActionView.setBackgroundDrawable(backPlay);
		lpPlay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpPlay.addRule(RelativeLayout.CENTER_HORIZONTAL);

		//按钮下移
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


		linearTitleAd.addView(headlineView);
		linearTitleAd.addView(bodyView);


		linearIconTitle.addView(iconView);
		linearIconTitle.addView(linearTitleAd);
		linearLayout.addView(mTvTitle);
		linearLayout.addView(linearIconTitle);
		linearLayout.addView(linearCenter);

		linearLayout.addView(linearflush);

		adView.addView(linearLayout);
		relativeLayout.addView(adView);
		relativeLayout.addView(callToActionView );
		nativeContainer.addView(relativeLayout);

		// The container is attached hidden at the computed margins; it becomes visible only if
		// populateNativeAd runs to the end.
		activity.addContentView(nativeContainer, layoutParams);
		// Population runs last, after every asset field has been assigned.
		populateNativeAd(nativeAd, adView);
	}

	/**
	 * 显示一个激励视频广告
	 *
	 * @param activity
	 */
	private void showRewardedVideo(Activity activity, int adPosition) {
		// Without a loaded ad, this reports onLoadError with "-100" and shows nothing. Otherwise
		// it installs a full-screen callback and then shows the ad. On dismiss, the callback uses
		// rewardEarned to choose between onAdShowEnd with onPrepareEmpty and onAdShowStart, then
		// posts VIDEO_LOAD after 50 ms to load the next video.
		if (this.rewardedAd == null) {
			LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree,
					 LogManager.LogSource.LogFromSDKAd.getLogTag() + " admob视频还没有加载成功");
			onLoadError(AdDefinitions.AdType.Video, "-100");
		}else{
			rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

				@Override
				public void onAdClicked() {
					super.onAdClicked();
					onSomethingEmpty(AdDefinitions.AdType.Video, "admob", adPosition);
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when fullscreen content is dismissed.
					rewardedAd = null;
					onAdLoaded2(AdDefinitions.AdType.Video);
					videoLoaded = false;
					if (rewardEarned) {
						onAdShowEnd(AdDefinitions.AdType.Video);
						onPrepareEmpty(AdDefinitions.AdType.Video, "admob");
					} else {
						onAdShowStart(AdDefinitions.AdType.Video);
					}
					rewardEarned = false;
					getHandler().sendEmptyMessageDelayed(VIDEO_LOAD, 50);

				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					// Called when fullscreen content failed to show.
					rewardedAd = null;
					// A show failure clears rewardedAd but leaves videoLoaded untouched;
					// isAvailable still returns false because it also checks rewardedAd.
					onLoadError(AdDefinitions.AdType.Video,""+adError.getCode());
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Called when fullscreen content is shown.
					LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " AdMobVideo onRewardedVideoAdOpened" );
					onStart(AdDefinitions.AdType.Video);
					onAdLoadStart(AdDefinitions.AdType.Video, "admob");

				}
			});
			rewardedAd.show(activity, new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(RewardItem rewardItem) {
					// Handle the reward.
					int rewardAmount = rewardItem.getAmount();
					String rewardType = rewardItem.getType();
					rewardEarned = true;
				}
			});
		}
	}



	/**
	 * The open ad, the guard against overlapping loads, and the time of the last successful load,
	 * which isOpenAdFresh measures against.
	 */
	private AppOpenAd openAd = null;
	private boolean openLoading = false;
	private long openLoadTime = 0;


	/**
	 * Utility method to check if ad was loaded less than n hours ago.
	 */
	private boolean isOpenAdFresh(long numHours) {
		long dateDifference = (new Date()).getTime() - this.openLoadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}
	private String openUnitId = "";

	/**
	 * Created once by loadBanner; while non-null, further loadBanner calls return immediately.
	 * resetBannerLoaded destroys it and sets it back to null.
	 */
	public AdManagerAdView bannerView = null;

	/**
	 * Creates the banner view with the AdConfigManager activity but reads display density from the
	 * activity passed in. Size, gravity and attachment happen only in onAdLoaded, after the SDK
	 * delivers an ad. Exceptions are logged and Errors are ignored.
	 */
	private void loadBanner(final Activity activity) {
		try {
			if (bannerView != null) return;

			// The request configuration set through MobileAds is process-wide, so this test-device
			// list also applies to later requests of every ad kind.
			MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
					.setTestDeviceIds(Arrays.asList("BE5FA5C11A30E3E38E5C8EB3E3FED8BB"))
					.build());
			AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

			bannerView = new AdManagerAdView(AdConfigManager.getInstance().getActivity());
			bannerView.setAdSizes(AdSize.BANNER);
			bannerView.setAdUnitId(bannerUnitId);
			bannerView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					onInitSuccess(AdDefinitions.AdType.Banner, "admob", bannerUnitId);
					onAdShowEnd(AdDefinitions.AdType.Banner);
					float density = activity.getResources().getDisplayMetrics().density;
					// bannerWidth holds an integer in dp; when it is absent, the standard banner
					// width is used. This runs inside the listener, so loadBanner's try does not
					// cover the parse.
					String bannerWidth = AdSettings.getString("bannerWidth", "");
					int adWidth = "".equals(bannerWidth) ? AdSize.BANNER.getWidth() : Integer.parseInt(bannerWidth);
					// Height keeps the 320:50 banner ratio: a bannerWidth of 480 gives 75 dp. At
					// density 2 the layout becomes 960x150 px.
					int adHeight = adWidth * 50/320;
					final FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams((int)(adWidth * density), (int)(adHeight * density));
					bannerParams.gravity = toGravity(AdManager.mediaType);
					bannerView.setAdSizes(AdSize.BANNER, new AdSize(adWidth, adHeight));
					// The parent check keeps a repeated onAdLoaded for the same view from adding
					// it to the overlay a second time.
					if (bannerView.getParent() == null) {
						AdChannel.getOverlayLayout().addView(bannerView, bannerParams);
					}
				}


				@Override
				public void onAdOpened() {
					// Code to be executed when an ad opens an overlay that
					// covers the screen.
					onAdLoadStart(AdDefinitions.AdType.Banner, "admob");
				}

				@Override
				public void onAdClicked() {
					super.onAdClicked();
				}

				@Override
				public void onAdClosed() {

				}
			});
			bannerView.loadAd(adRequest);

		} catch (Exception ex) {
			LogUtil.logException(ex);
		} catch (Error er) {

		}
	}



	/**
	 * Reached through the BANNER_LOAD message; it only builds the banner when none exists.
	 */
	private void ensureBanner(Activity activity) {

		if (bannerView == null) {
			loadBanner(activity);
		}

	}

	/**
	 * When ChannelManager.isAllUsed(AD) is true, a load starts if no interstitial is held.
	 * Otherwise AD_LOAD is re-posted after getShowTimeoutMs, so the check repeats on a timer until
	 * that call returns true. If the check throws, the method falls back to loading directly.
	 */
	private void ensureInterstitial() {
		try {
			boolean too_much = ChannelManager.isAllUsed(AdDefinitions.AdType.AD);
			if(too_much) {
				if (interstitialAd == null) {
					loadInterstitialAd();
				}
			} else {
				this.getHandler().sendEmptyMessageDelayed(AD_LOAD, AdManager.getShowTimeoutMs());
			}
		} catch (Exception ex) {
			LogUtil.logException(ex);
			if (interstitialAd == null) {
				loadInterstitialAd();
			}
		}
	}

	/**
	 * openLoading is cleared in both load callbacks, so a second call before either callback fires
	 * is ignored. A queued OPEN_START_INIT is dropped before the request starts.
	 */
	private void loadOpenAd() {
		// Do not load ad if one is already loading.
		if (openLoading) {
			return;
		}
		openLoading = true;
		LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + getChannelType().GetName() + " : admob Open 初始化 " + openUnitId);

		logStartInit(AdDefinitions.AdType.Open);
		getHandler().removeMessages(OPEN_START_INIT);
		AppOpenAd.load(AdManager.getContext(), openUnitId, buildAdRequest(),	openLoadCallback);
	}
	/**
	 * One callback instance is reused for every open-ad load. Success records the load time used
	 * by the four-hour freshness check, and failure re-posts OPEN_START_INIT after getGapMs until
	 * retries are exhausted.
	 */
	private AppOpenAd.AppOpenAdLoadCallback openLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
		@Override
		public void onAdLoaded(AppOpenAd appOpenAd) {
			LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, getChannelType().GetName() + " Open onAdLoaded : ");
			openAd = appOpenAd;
			openLoading = false;
			openLoadTime = (new Date()).getTime();
			onInitSuccess(AdDefinitions.AdType.Open, "admob", openUnitId);
		}

		@Override
		public void onAdFailedToLoad(LoadAdError loadAdError) {
			LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + getChannelType().GetName() + " Open onAdFailedToLoad : " + loadAdError.getCode() + loadAdError.getMessage());
			openLoading = false;
			onInitError(AdDefinitions.AdType.Open, "admob", loadAdError.getCode());
			if (!isRetryExhausted(AdDefinitions.AdType.Open)) {
				getHandler().sendEmptyMessageDelayed(OPEN_START_INIT, AdManager.getGapMs());
			}
		}
	};

	/**
	 * Set just before an open ad is shown and cleared on dismiss or show failure; showOpen rejects
	 * requests while it is true.
	 */
	private boolean openShowing = false;

	/**
	 * Works like ensureInterstitial for video, re-polling with VIDEO_LOAD after getFetchTimeoutMs
	 * and calling loadRewardedVideo when allowed or when the check throws.
	 */
	private void ensureRewardedVideo() {
		try {
			boolean too_much = ChannelManager.isAllUsed(AdDefinitions.AdType.Video);
			if(too_much) {
				if(rewardedAd == null) {
					loadRewardedVideo(videoUnitId);
				}
			} else {
				this.getHandler().sendEmptyMessageDelayed(VIDEO_LOAD, AdManager.getFetchTimeoutMs());
			}
		} catch (Exception ex) {
			LogUtil.logException(ex);
			if(rewardedAd == null) {
				loadRewardedVideo(videoUnitId);
			}
		}

	}

	private Handler handler2 = null;

	/**
	 * Created lazily on the main looper, so every retry and queued load runs on the UI thread
	 * whatever thread posted it. The switch runs before super.dispatchMessage. AD_LOAD,
	 * VIDEO_LOAD, BANNER_LOAD, AD_START_INIT and OPEN_START_INIT first check that admob is a
	 * candidate for that kind; the other codes call their init method directly.
	 */
	private Handler getHandler() {
		if(handler2 == null) {
			handler2 = new Handler(Looper.getMainLooper()) {
				@Override
				public void dispatchMessage(Message msg) {
					//判断发送的消息
					switch (msg.what) {
						case AD_LOAD:  //接收到的初始化插屏广告的消息
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob,AdDefinitions.AdType.AD)) {
								ensureInterstitial();
							}
							break;
						case VIDEO_LOAD: //接收到的初始化视频广告的消息
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob,AdDefinitions.AdType.Video)) {
								ensureRewardedVideo();
							}
							break;
						case BANNER_LOAD: //接收到的初始化banner广告的消息
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob,AdDefinitions.AdType.Banner)) {
								// msg.obj carries the Activity that showBanner placed in the
								// message.
								Activity activity = (Activity)msg.obj;
								ensureBanner(activity);
							}
							break;
						case AD_START_INIT:
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob,AdDefinitions.AdType.AD)) {
								initAd();
							}
							break;
						case NATIVE_START_INIT:
							initNative();
							break;
						case VIDEO_START_INIT:
							initVideo();
							break;
						case BANNER_START_INIT:
							initAd();
							break;
						case OPEN_START_INIT:
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob,AdDefinitions.AdType.Open)) {
								loadOpenAd();
							}
							break;
					}
					super.dispatchMessage(msg);
				}
			};
		}
		return handler2;
	}

	/**
	 * These overrides only forward to AdChannel and add no behaviour of their own.
	 */
	@Override
	public void logStartInit(AdDefinitions.AdType adType) {
		super.logStartInit(adType);
	}



	@Override public void onPrepareEmpty(AdDefinitions.AdType adType, String channel)  {
		super.onPrepareEmpty(adType, channel);
	}

	@Override public void onAdShowStart(AdDefinitions.AdType adType)  {
		super.onAdShowStart(adType);
	}

    public void destroyNativeAd(int adPosition)  {
		// Holders are keyed by the position as a decimal string, so position 3 uses the key "3".
		// The inflated view, the container contents and the payload ad are all destroyed before
		// the entry is removed.
		LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll,  " ShowNative admob native hiddenNative " + adPosition);
		if(nativeHolders != null && nativeHolders.containsKey("" + adPosition)) {
			ChannelViewHolder holder = nativeHolders.get("" + adPosition);
			if (holder != null) {
				NativeAdView adView = (NativeAdView)holder.getTag();
				if (adView != null) {
					adView.destroy();
				}
				FrameLayout container = (FrameLayout)holder.getView();
				if (container != null) {
					container.removeAllViews();
					container.setVisibility(View.GONE);
				}
				NativeAd nativeAd = (NativeAd)holder.getPayload();
				if (nativeAd != null) {
					nativeAd.destroy();
					// Identity comparison clears the shared field only when it refers to the ad
					// just destroyed, so a newer loaded ad is kept.
					if (nativeAd == this.nativeAd) {
						this.nativeAd = null;
					}
				}
			}
			nativeHolders.remove("" + adPosition);
		}

    }

	public boolean isOpenAdReady() {
		// Only use an open ad that was loaded within the last four hours.
		return (openAd != null && isOpenAdFresh(4));
	}

	/**
	 * 显示插屏广告
	 * @param activity
	 * @param adPosition
	 */

	@Override public void showAd(final Activity activity, final int adPosition)  {
		// The local path records the position and shows on the UI thread. The delegated path
		// passes the call to AdDispatcher. Exceptions on the UI thread are logged and Errors are
		// ignored.
		super.showAd(activity, adPosition);
			if(!adDelegated) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							// The position is stored before showing, so the click callback
							// installed at load time can report it.
							interstitialPosition = adPosition;
							showInterstitial(activity);
						} catch (Exception ex) {
							LogUtil.logException(ex);
						} catch (Error er) {

						}
					}
				});
			} else {
				AdDispatcher.getInstance().showAd(activity, adPosition);
			}

	}


    @Override public void showBanner(Activity activity, int adPosition)  {
		// The position is stored in AdManager.mediaType, which the banner's onAdLoaded turns into
		// gravity through toGravity. The Activity rides in the message, and the actual load runs
		// 10 ms later on the main looper.
		super.showBanner(activity, adPosition);
		AdManager.mediaType = adPosition;
		Message message = new Message();
		message.obj = activity;
		message.what = BANNER_LOAD;
		getHandler().sendMessageDelayed(message, 10);
    }
	/**
	 * Latest loaded native ad. showNative attaches it to holders, and isAvailable(Native) is true
	 * only while it is non-null.
	 */
	private NativeAd nativeAd;
	private AdLoader.Builder nativeAdBuilder;

	private String nativeUnitId = "";

	/**
	 * Recorded by showNative and reported when a native ad is clicked.
	 */
	private int nativePosition = -1;
	private HashMap<String, NativeAd> loadedNativeAds = new HashMap<String, NativeAd>();
	/**
	 * Position-keyed holders read and cleaned up by showNative and destroyNativeAd.
	 */
	private HashMap<String, ChannelViewHolder> nativeHolders = new HashMap<String, ChannelViewHolder>();


    @Override public void showNative(final Activity activity, int adPosition)  {
		// For an existing entry, a null value gets a fresh holder for the activity check, but that
		// holder is not put back, so the later lookup still finds null and the overlay branch
		// runs. A holder bound to a different activity ends the call with no display and no
		// reload. A new position is stored even when nativeAd is null. The method always ends by
		// starting initNative to fetch the next ad.
		super.showNative(activity, adPosition);
		nativePosition = adPosition;
		if(nativeHolders == null) {
			nativeHolders = new HashMap<String, ChannelViewHolder>();
		}

		LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthAll,  "ShowNative position = " + adPosition + " " + nativeHolders.containsKey("" + adPosition) + " " + nativeAd);

		if(nativeHolders.containsKey("" + adPosition)) {
			ChannelViewHolder holder = nativeHolders.get("" + adPosition);
			if(holder == null) {
				holder = new ChannelViewHolder();
				holder.setActivity(activity);
				holder.setView(AdConfigManager.getInstance().getCachedView("" + adPosition));
			}
			if(activity != holder.getActivity()) {
				return;
			}
			if(nativeAd != null) {
				holder.setPayload(nativeAd);
			}
		} else {
			ChannelViewHolder holder = new ChannelViewHolder();
			holder.setPayload(nativeAd);
			holder.setView(AdConfigManager.getInstance().getCachedView("" + adPosition));
			holder.setActivity(activity);
			nativeHolders.put("" + adPosition, holder);
		}
		ChannelViewHolder holder = nativeHolders.get("" + adPosition);
		if (holder != null && holder.getView() != null) {
			showNativeAd(holder);
		} else {
			// 没有可用的view时自己创建
			if (SdkManager.sdkMode.equals("game")) {
				// The four AdManager counters fill the marginLeft, marginTop, adWidth and adHeight
				// parameters in that order, and the ad passed is null.
				createNativeOverlay(activity, AdManager.successCount, AdManager.adShowCount, AdManager.sendCount, AdManager.failCount, null);
			}
		}
		AdConfigManager.getInstance().nativeWaitShow = false;

		// initNative returns early while a load is already in flight, so repeated shows do not
		// stack native requests.
		initNative();
    }

    @Override public void showOpen(Activity activity, int adPosition)  {
		// A call while an open ad is on screen is reported with reportRequestFail and dropped. A
		// stale or missing ad sends onAdError(6) and onAdResult(false) to the listener. Both the
		// dismiss and show-failure callbacks clear the ad, drop any queued OPEN_START_INIT so that
		// a retry does not duplicate, and post a fresh one to load again immediately.
		super.showOpen(activity, adPosition);
		if (openShowing) {
			AdManager.reportRequestFail("request_play_ads_failed", AdDefinitions.AdType.Open, adPosition, 3);
			return;
		}
		if (!isOpenAdReady()) {
			if (AdManager.getAdListener() != null) {
				AdManager.getAdListener().onAdError(6);
				AdManager.getAdListener().onAdResult(false);
			}
			return;
		}
		openAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdClicked() {
				super.onAdClicked();
				LogUtil.logDebug(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll,
						LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob Open onAdClicked");
				onSomethingEmpty(AdDefinitions.AdType.Open, "admob", adPosition);
				if (AdManager.getAdListener() != null) {
					AdManager.getAdListener().onAdError(9);
					AdManager.getAdListener().onAdResult(true);
				}
			}
			@Override
			public void onAdDismissedFullScreenContent() {
				LogUtil.logDebug(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll,
						LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob " + "Open onAdDismissedFullScreenContent");
				// Set the reference to null so isOpenAdReady() returns false.
				getHandler().removeMessages(OPEN_START_INIT);
				openAd = null;
				openShowing = false;
				onAdShowEnd(AdDefinitions.AdType.Open);
				onAdLoaded2(AdDefinitions.AdType.Open);
				if (AdManager.getAdListener() != null) {
					AdManager.getAdListener().onAdError(7);
					AdManager.getAdListener().onAdResult(true);
				}
				// Load next ad.
				getHandler().sendEmptyMessage(OPEN_START_INIT);
			}
			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				super.onAdFailedToShowFullScreenContent(adError);
				LogUtil.logDebug(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll,
						LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob Open onAdFailedToShowFullScreenContent");
				onLoadError(AdDefinitions.AdType.Open, ""+adError.getCode());
				getHandler().removeMessages(OPEN_START_INIT);
				// Set the reference to null so isOpenAdReady() returns false.
				openAd = null;
				openShowing = false;
				if (AdManager.getAdListener() != null) {
					AdManager.getAdListener().onAdError(8);
					AdManager.getAdListener().onAdResult(false);
				}
				// Load next ad.
				getHandler().sendEmptyMessage(OPEN_START_INIT);
			}
			@Override
			public void onAdImpression() {
				super.onAdImpression();
				if (AdManager.getAdListener() != null) {
					AdManager.getAdListener().onAdImpression();
				}
				LogUtil.logDebug(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll,
						LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob Open onAdImpression");
			}
			@Override
			public void onAdShowedFullScreenContent() {
				LogUtil.logDebug(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthAll,
						LogManager.LogSource.LogFromSDKAd.getLogTag() + " Admob Open onAdShowedFullScreenContent");
				onStart(AdDefinitions.AdType.Open);
				if (AdManager.getAdListener() != null) {
					AdManager.getAdListener().onAdImpression();
				}
			}
		});
		// The flag is set before show, so a second showOpen arriving during the show is rejected.
		openShowing = true;
		openAd.show(activity);
    }

    @Override public void showVideo(Activity activity, int adPosition)  {
		// Mirrors showAd for video: the local path runs showRewardedVideo on the UI thread, and
		// the delegated path goes to AdDispatcher.
		super.showVideo(activity, adPosition);
			if(!videoDelegated) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try{
							showRewardedVideo(activity, adPosition);
						} catch (Exception ex) {
							LogUtil.logException(ex);
						} catch (Error er) {

						}
					}
				});
			} else {
				AdDispatcher.getInstance().showVideo(activity, adPosition);
			}

    }


    @Override public void onAdLoadStart(AdDefinitions.AdType adType, String channel)  {

		super.onAdLoadStart(adType, channel);
    }
    
    @Override public void onSomethingEmpty(AdDefinitions.AdType adType, String channel, int adPosition)  {
		super.onSomethingEmpty(adType, channel, adPosition);
    }

    /*
	 * 检查广告位是否可用
	 */
    @Override public boolean isAvailable(AdDefinitions.AdType adtype) {
		// Local interstitial and video need a unit id, an ad object and the loaded flag together;
		// a false result also fires the matching not-ready hook. Banner is reported available as
		// soon as a unit id is configured, before any banner has loaded. Native needs a loaded ad,
		// and open needs a fresh one. Any other type gives false.
		boolean available = false;
		switch (adtype) {
			case AD:
			{
				if (!adDelegated) {

					if ("".equals(interstitialUnitId) || interstitialAd == null || !interstitialLoaded) {
						this.onAdNotReady();
						return false;
					}
					return true;
				} else {
					available = AdDispatcher.getInstance().isReady(adtype, "admob");
					if (!available) {
						this.onAdNotReady();
					}
					return available;
				}
			}
			case Video:
				if(!videoDelegated) {
					if("".equals(videoUnitId) || rewardedAd == null || !videoLoaded) {
						this.onVideoNotReady();
						return false;
					} else {
						return true;
					}
				} else {
					available = AdDispatcher.getInstance().isReady(adtype, "admob");
					if (!available) {
						this.onVideoNotReady();
					}
					return available;
				}
			case Banner:
				return !"".equals(bannerUnitId);
			case Native:
				return nativeAd != null;
			case Open:
				if (!isOpenAdReady()) {
					this.onOpenNotReady();
				}
				return isOpenAdReady();
		}
		return false;
    }

    @Override
    public ChannelType getChannelType() {
    	return ChannelType.admob;
    }
    
    @Override public boolean isReadyFor(AdDefinitions.AdType adtype) {
		// The answer is fixed per type and does not depend on load state: true for AD, Video,
		// Banner and Native, false for Open.
		switch (adtype) {
			case AD:
			case Video:
			case Banner:
			case Native:
			return true;
			case Open:
			return false;
		}
		return false;
    }
    

    @Override public void restartBanner(final int adPosition) {
		// Tears down native display state: the self-built overlay is detached from the field and
		// emptied, the shared nativeAd is destroyed and nulled, and then the holder for this
		// position is destroyed through destroyNativeAd.
		super.restartBanner(adPosition);

		if(nativeContainer != null) {
			nativeContainer.removeAllViews();
			nativeContainer.setVisibility(View.GONE);
			nativeContainer = null;
		}
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		destroyNativeAd(adPosition);
    }
    
    @Override public void initAd()  {
		// Stops with a failed result when admob is not a candidate for AD or the app id is empty.
		// Delegation is decided next. A local setup reads the unit id once and starts a new load
		// on every call, without checking for a held interstitial. Exceptions are logged and
		// Errors are ignored.
		super.initAd();
		try {
			boolean candidate = AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob, AdDefinitions.AdType.AD);
			if (!candidate) {
				onInitResult(AdDefinitions.AdType.AD, false);
				return;
			}
			loadAppIdConfig();
			if ("".equals(admobAppId)) {
				onInitResult(AdDefinitions.AdType.AD, false);
				return;
			}
			// Finding delegated entries sets the flag; a later call that finds none leaves it
			// true.
			if (AdDataCache.getInstance().findAdsByChannel(AdDefinitions.AdType.AD, "admob") != null) {
				adDelegated = true;
			}
			if (!adDelegated) {
				if ("".equals(interstitialUnitId)) {
					interstitialUnitId = AdSettings.getString("admobAd", "");
				}
				if ("".equals(interstitialUnitId)) {
					onInitResult(AdDefinitions.AdType.AD, false);
					return;
				}
				this.loadInterstitialAd();
			} else {
				AdDispatcher.getInstance().preloadAd("admob");
			}
		} catch (Exception ex) {
			LogUtil.logException(ex);
		} catch (Error er) {

		}
    }

    @Override public void initBanner() {
		// Only validates the candidate status and the app id and reads the unit id; it returns
		// early once an id is set. The banner request itself starts later, from showBanner. A
		// failed result is reported only for an empty id, and no success is reported here.
		super.initBanner();
		boolean candidate = AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob, AdDefinitions.AdType.Banner);
		if (!candidate) {
			onInitResult(AdDefinitions.AdType.Banner, false);
			return;
		}

		loadAppIdConfig();
		if ("".equals(admobAppId)) {
			onInitResult(AdDefinitions.AdType.Banner, false);
			return;
		}
		if(!"".equals(bannerUnitId)) return;
		 bannerUnitId = AdSettings.getString("admobBanner", "");
		 if("".equals(bannerUnitId)) {
             onInitResult(AdDefinitions.AdType.Banner, false);
		 }
    }
	@Override public void initNative() {
		// There is no candidate check on this path. The unit id is re-read from settings on every
		// call, and nativeLoading stops a second request while one is in flight. A loaded ad
		// replaces nativeAd, and a failure re-posts NATIVE_START_INIT after getLoadTimeoutMs until
		// retries are exhausted.
		super.initNative();
		loadAppIdConfig();
		if ("".equals(admobAppId)) {
			onInitResult(AdDefinitions.AdType.Native, false);
			return;
		}
		nativeUnitId = AdSettings.getString("admobNativeId", "");
		if ("".equals(nativeUnitId)) {
			onInitResult(AdDefinitions.AdType.Native, false);
			return;
		}
		if (nativeLoading) {
			return;
		}
		LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + getChannelType().GetName() + " : " + "nativeId "+nativeUnitId);
		if (nativeAdBuilder != null) {
			nativeAdBuilder = null;
		}
		nativeLoading = true;
		nativeAdBuilder = new AdLoader.Builder(AdManager.getContext(), nativeUnitId);

		nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
				nativeLoading = false;
				nativeAd = ad;
				LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + getChannelType().GetName() + " : " + "onAdLoaded");
				onInitSuccess(AdDefinitions.AdType.Native, "admob", nativeUnitId);
			}
		});
		// Native video starts muted; the options also ask for multiple images and place the
		// AdChoices icon at the top right.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.setRequestMultipleImages(true)
				.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
				.build();


		nativeAdBuilder.withNativeAdOptions(adOptions);

		getHandler().removeMessages(NATIVE_START_INIT);

		AdLoader adLoader = nativeAdBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
				// Clicks are reported with the position recorded by the most recent showNative
				// call.
				onSomethingEmpty(AdDefinitions.AdType.Native, "admob", nativePosition);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				nativeLoading = false;
				LogUtil.logInfo(LogManager.LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + " " + getChannelType().GetName() + " " + "Native" + " onNativeFailedToLoad : "+ loadAdError.getCode() + loadAdError.getMessage());
				onInitError(AdDefinitions.AdType.Native, "admob", loadAdError.getCode());
				if (!isRetryExhausted(AdDefinitions.AdType.Native)) {
					getHandler().sendEmptyMessageDelayed(NATIVE_START_INIT, AdManager.getLoadTimeoutMs());
				}
			}

		}).build();
		nativeLoader = adLoader;
		adLoader.loadAd(new AdRequest.Builder()
				.setHttpTimeoutMillis(5000)
				.build());

	}

	@Override
	public void initOpen() {
		// There is no candidate check here, unlike the OPEN_START_INIT handler path. The unit id
		// is re-read on every call, and loadOpenAd ignores the call while a load is already
		// running.
		super.initOpen();
		loadAppIdConfig();
		if ("".equals(admobAppId)) {
			onInitResult(AdDefinitions.AdType.Open, false);
			return;
		}
		openUnitId = AdSettings.getString("admobOpenId", "");
		if ("".equals(openUnitId)) {
			onInitResult(AdDefinitions.AdType.Open, false);
			return;
		}
		this.loadOpenAd();
	}

	private AdLoader nativeLoader = null;
	/**
	 * Set when a native request starts and cleared in both the loaded and failed callbacks;
	 * initNative returns early while it is true.
	 */
	private boolean nativeLoading = false;
    @Override public void initVideo() {
		// Follows the same steps as initAd for video. Because of the unconditional second read,
		// the unit id is re-read from "admobVideo" on every call, and loadRewardedVideo then skips
		// the request if a rewarded ad is already held.
		super.initVideo();
		try {
			boolean candidate = AdConfigManager.getInstance().isChannelCandidate(ChannelType.admob, AdDefinitions.AdType.Video);
			if (!candidate) {
				onInitResult(AdDefinitions.AdType.Video, false);
				return;
			}
			loadAppIdConfig();
			if ("".equals(admobAppId)) {
				onInitResult(AdDefinitions.AdType.Video, false);
				return;
			}
			if (AdDataCache.getInstance().findAdsByChannel(AdDefinitions.AdType.Video, "admob") != null) {
				videoDelegated = true;
			}
			if (!videoDelegated) {
				if ("".equals(videoUnitId)) {
					videoUnitId = AdSettings.getString("admobVideo", "");
				}
				videoUnitId = AdSettings.getString("admobVideo", "");
				if ("".equals(videoUnitId)) {
					onInitResult(AdDefinitions.AdType.Video, false);
					return;
				}
				this.loadRewardedVideo(videoUnitId);
			} else {
				AdDispatcher.getInstance().preloadVideo("admob");
			}
		} catch (Exception ex) {
			LogUtil.logException(ex);
		} catch (Error er) {

		}
		
    }
    

    @Override public void onAdLoaded2(AdDefinitions.AdType adType)  {
		super.onAdLoaded2(adType);
    }

    @Override public void onAdShowEnd(AdDefinitions.AdType adType)  {
		super.onAdShowEnd(adType);
    }

    @Override public void resetBannerLoaded() {
		// Destroys and clears the banner view, so the next BANNER_LOAD builds and loads a new one
		// through loadBanner.
		super.resetBannerLoaded();
		if(bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}
    }
    
    @Override public void onLoadError(AdDefinitions.AdType adType, String errorCode)  {
		super.onLoadError(adType, errorCode);
    }

    /**
	 * 初始化返回的数据
	 * 广告类型 初始化的结果 是否初始化成功
	 */
	
    @Override public void onInitResult(AdDefinitions.AdType adType, boolean success)  {
		super.onInitResult(adType, success);
    }

    @Override public void onInitError(AdDefinitions.AdType adType, String channel, int error)  {
		super.onInitError(adType, channel, error);
    }


    @Override public void onInitSuccess(AdDefinitions.AdType adType, String channel, String unitId) {
		super.onInitSuccess(adType, channel, unitId);
    }
    

    @Override public void onStart(AdDefinitions.AdType adType)  {
		super.onStart(adType);
    }
}
