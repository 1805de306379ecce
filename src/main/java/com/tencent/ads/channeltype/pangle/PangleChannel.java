/*
 * Initialises the ad SDK with an app id read from settings, then loads either a full-screen video
 * (AdType.AD) or a reward video (AdType.Video) and reports each load result to the AdChannel base
 * class. initAd and initVideo first check that ChannelType.bu or ChannelType.pangle is a candidate
 * for the type; if so they start SDK initialisation, or request directly once sdkReady is set, and
 * if not a background thread reports failure after 20 seconds. A main-looper Handler queues
 * reloads: message 1 for full-screen and 4 for reward, sent 50 ms after a close or after a load
 * error while retries remain. The ready flags, stored ad objects and show positions are shared
 * between load callbacks, show methods and interaction listeners.
 */
package com.tencent.ads.channeltype.pangle;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.util.AdSettings;

import app.ads.AdManager;
import app.core.LogUtil;

public class PangleChannel extends AdChannel {

	private static PangleChannel instance = null;

	private PangleChannel() {
	}

	public static PangleChannel getInstance() {
		if (instance == null) {
			instance = new PangleChannel();
		}
		return instance;
	}

	/**
	 * An empty string means the id has not been read yet; the first non-empty value found in
	 * settings is kept for the life of the singleton.
	 */
	private String appId = "";
	private String fullScreenCodeId = "";
	private String rewardCodeId = "";
	/**
	 * Reads appId at call time, so it must run after initSdk has resolved the id.
	 */
	private TTAdConfig buildConfig() {
		return new TTAdConfig.Builder()
				.appId(appId)
				.supportMultiProcess(false)
				.coppa(0)
				.build();
	}

	/**
	 * Set only in the init success callback; both request methods return early until it is true,
	 * and initAd/initVideo use it to choose between initialising and requesting directly.
	 */
	private boolean sdkReady = false;
	/**
	 * The app id comes from "buAppId", falling back to "pangleAppId". The success callback creates
	 * adNative before requesting, which the request methods need. Only the type passed in is
	 * loaded; the other type loads when its own init method finds sdkReady true.
	 */
	private void initSdk(final AdType adType) {
		if("".equals(appId)){
			appId = AdSettings.getString("buAppId","");
		}
		if("".equals(appId)){
			appId = AdSettings.getString("pangleAppId","");
		}
		TTAdSdk.init((Application) AdManager.getContext(),buildConfig(),new TTAdSdk.InitCallback() {
			@Override
			public void fail(int i, String s) {
				onInitResult(adType,false);
			}

			@Override
			public void success() {
				sdkReady = true;
				adNative = TTAdSdk.getAdManager().createAdNative((Application) AdManager.getContext());
				if(adType == AdType.AD){
					requestFullScreenAd();
				}else{
					requestRewardVideo();
				}
			}
		});
	}

	private TTAdNative adNative = null;

	private AdSlot fullScreenSlot = null;
	private TTFullScreenVideoAd fullScreenAd = null;
	public boolean fullScreenReady = false;
	/**
	 * -1 means no show is in progress; showAd stores the caller's position here and onAdClose
	 * clears it.
	 */
	private int fullScreenPos = -1;

	// Message codes: 1 reloads the full-screen ad, 4 reloads the reward video, 7 and 8 re-run initialisation
	private Handler getHandler(){
		if(handler4 == null){
			handler4 = new Handler(Looper.getMainLooper()){
				@Override
				public void dispatchMessage(Message msg) {
					switch(msg.what){
						case 1:
							// Reloads only while a channel is still a candidate, and clears the
							// old ad and flag first so isAvailable reports false until the new
							// load finishes.
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.bu,AdType.AD) || AdConfigManager.getInstance().isChannelCandidate(ChannelType.pangle,AdType.AD)){
								fullScreenAd = null;
								fullScreenReady = false;
								requestFullScreenAd();
							}
							break;
						case 4:
							if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.bu,AdType.Video) || AdConfigManager.getInstance().isChannelCandidate(ChannelType.pangle,AdType.Video)){
								rewardAd = null;
								rewardReady = false;
								requestRewardVideo();
							}
							break;
						case 7:
							initVideo();
							break;
						case 8:
							initAd();
						default:
							break;
					}
					// Still forwards the message to the base Handler dispatch after the switch has
					// acted on it.
					super.dispatchMessage(msg);
				}
			};
		}
		return handler4;
	}

	TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
		@Override
		public void onAdShow() {
			onStart(AdType.AD);
		}

		@Override
		public void onAdVideoBarClick() {
			// A click is reported only while a show position is recorded.
			if(fullScreenPos!=-1){
				onSomethingEmpty(AdType.AD,ChannelType.pangle.name(),fullScreenPos);
			}
		}

		@Override
		public void onAdClose() {
			fullScreenPos = -1;
			// Dropping any queued message 1 first ensures a pending error retry and this reload do
			// not both run.
			getHandler().removeMessages(1);
			getHandler().sendEmptyMessageDelayed(1,50);
			onAdLoaded2(AdType.AD);
		}

		@Override
		public void onVideoComplete() {
			onAdShowEnd(AdType.AD);
		}

		@Override
		public void onSkippedVideo() {
			onAdShowStart(AdType.AD);
		}
	};

	/**
	 * Set when playback completes and reset on each new load. At close it decides between
	 * reporting a finished view (onAdShowEnd plus onPrepareEmpty) and an unfinished one
	 * (onAdShowStart).
	 */
	private boolean rewardWatched = false;
	private AdSlot rewardSlot = null;
	private TTRewardVideoAd rewardAd = null;
	public boolean rewardReady = false;
	private int rewardPos = -1;

	TTRewardVideoAd.RewardAdInteractionListener rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
		@Override
		public void onAdShow() {
			onStart(AdType.Video);
		}

		@Override
		public void onAdVideoBarClick() {
			if(rewardPos != -1){
				onSomethingEmpty(AdType.Video,ChannelType.pangle.name(),rewardPos);
			}
		}

		@Override
		public void onAdClose() {
			rewardPos = -1;
			if(rewardWatched){
				onAdShowEnd(AdType.Video);
				onPrepareEmpty(AdType.Video,ChannelType.pangle.name());
			}else{
				onAdShowStart(AdType.Video);
			}
			onAdLoaded2(AdType.Video);
			// Same de-duplication as the full-screen close: only one message 4 stays queued,
			// firing after 50 ms.
			getHandler().removeMessages(4);
			getHandler().sendEmptyMessageDelayed(4,50);
		}

		@Override
		public void onVideoComplete() {
			rewardWatched = true;
		}

		@Override
		public void onVideoError() {

		}

		@Override
		public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

		}

		@Override
		public void onSkippedVideo() {

		}
	};

	@Override
	public boolean isAvailable(AdType adType) {
		switch (adType){
			case AD:
				// These flags become true only in the load callbacks and are cleared on a load
				// error or just before a reload.
				return fullScreenReady;
			case Video:
				return rewardReady;
		}
		return false;
	}

	@Override
	public ChannelType getChannelType() {
		return ChannelType.pangle;
	}

	@Override
	public boolean isReadyFor(AdType adType) {
		// Reports support for both types regardless of whether anything has loaded.
		switch (adType){
			case AD:
			case Video:
				return true;
		}
		return false;
	}

	@Override
	public void initAd() {
		super.initAd();
		if(AdConfigManager.getInstance().isChannelCandidate(ChannelType.bu,AdType.AD) || AdConfigManager.getInstance().isChannelCandidate(ChannelType.pangle,AdType.AD)){
			if(!sdkReady){
				initSdk(AdType.AD);
			}else{
				requestFullScreenAd();
			}
		}else{
			// With neither channel a candidate, failure is reported after 20 seconds from a
			// separate thread, so onInitResult runs off the main thread here.
			new Thread(){
				@Override
				public void run() {
					try{
						sleep(20000);
						onInitResult(AdType.AD,false);
					}catch (Exception e){
						LogUtil.logException(e);
					}
				}
			}.start();
		}
	}

	private Handler handler4 = null;

	@Override
	public void initVideo() {
		super.initVideo();
		if(!AdConfigManager.getInstance().isChannelCandidate(ChannelType.bu,AdType.Video) && !AdConfigManager.getInstance().isChannelCandidate(ChannelType.pangle,AdType.Video)){
			new Thread(){
				@Override
				public void run() {
					try{
						sleep(20000);
						onInitResult(AdType.Video,false);
					}catch (Exception e){
						LogUtil.logException(e);
					}
				}
			}.start();
		}else{
			if(!sdkReady){
				initSdk(AdType.Video);
			}else{
				requestRewardVideo();
			}
		}
	}


	@Override
	public void showAd(final Activity activity, final int pos) {
		super.showAd(activity, pos);
		// Returns without showing anything until a load has stored an ad and set the ready flag.
		if(fullScreenAd == null || !fullScreenReady)return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// The position is recorded before showing so the listener's bar-click callback
					// can report it.
					fullScreenPos = pos;
					fullScreenAd.showFullScreenVideoAd(activity);
				}catch (Exception e){
					LogUtil.logException(e);
				}catch (Error err){

				}
			}
		});
	}

	@Override
	public void showVideo(final Activity activity, final int pos) {
		super.showVideo(activity, pos);
		if(rewardAd == null || !rewardReady)return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					rewardPos = pos;
					rewardAd.showRewardVideoAd(activity);
				}catch (Exception e){
					LogUtil.logException(e);
				}catch (Error err){

				}
			}
		});
	}

	/**
	 * The code id comes from "xr_buFullId", falling back to "pangleFullId". If both are empty,
	 * failure is reported and no retry is scheduled.
	 */
	public void requestFullScreenAd(){
		if(!sdkReady)return;

		if("".equals(fullScreenCodeId)){
			fullScreenCodeId = AdSettings.getString("xr_buFullId","");
		}
		if("".equals(fullScreenCodeId)){
			fullScreenCodeId = AdSettings.getString("pangleFullId","");
		}
		if("".equals(fullScreenCodeId)){
			onInitResult(AdType.AD,false);
			return;
		}

		logStartInit(AdType.AD);

		fullScreenSlot = new AdSlot.Builder()
				.setCodeId(fullScreenCodeId)
				.build();

		// Cancels a queued reload so a direct request does not trigger a second load.
		getHandler().removeMessages(1);

		adNative.loadFullScreenVideoAd(fullScreenSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int i, String s) {
				fullScreenReady = false;
				onInitError(AdType.AD,ChannelType.pangle.name(),i);
				if(!isRetryExhausted(AdType.AD)){
					// The full-screen retry waits AdManager.getShowTimeoutMs(), while the reward
					// retry below uses getFetchTimeoutMs().
					getHandler().sendEmptyMessageDelayed(1, AdManager.getShowTimeoutMs());
				}
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
				fullScreenReady = true;
				onInitSuccess(AdType.AD,ChannelType.pangle.name(),fullScreenCodeId);
				fullScreenAd = ttFullScreenVideoAd;
				// The interaction listener is attached to each newly loaded ad object.
				fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
			}

			@Override
			public void onFullScreenVideoCached() {

			}
		});
	}

	/**
	 * This mirrors requestFullScreenAd, with code ids "xr_buVideoId" then "pangleVideoId" and
	 * message 4 for retries.
	 */
	public void requestRewardVideo(){
		if(!sdkReady)return;

		if("".equals(rewardCodeId)){
			rewardCodeId = AdSettings.getString("xr_buVideoId","");
		}
		if("".equals(rewardCodeId)){
			rewardCodeId = AdSettings.getString("pangleVideoId","");
		}
		if("".equals(rewardCodeId)){
			onInitResult(AdType.Video,false);
			return;
		}

		logStartInit(AdType.Video);

		getHandler().removeMessages(4);

		rewardSlot = new AdSlot.Builder()
				.setCodeId(rewardCodeId)
				.build();

		adNative.loadRewardVideoAd(rewardSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int i, String s) {
				rewardReady = false;
				onInitError(AdType.Video,ChannelType.pangle.name(),i);
				if(!isRetryExhausted(AdType.Video)){
					getHandler().sendEmptyMessageDelayed(4, AdManager.getFetchTimeoutMs());
				}
			}

			@Override
			public void onRewardVideoCached() {

			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
				rewardAd = ttRewardVideoAd;
				// Resetting here makes the close handler judge each ad only by its own playback.
				rewardWatched = false;
				rewardReady = true;
				rewardAd.setRewardAdInteractionListener(rewardListener);
				onInitSuccess(AdType.Video,ChannelType.pangle.name(),rewardCodeId);
			}
		});
	}
}
