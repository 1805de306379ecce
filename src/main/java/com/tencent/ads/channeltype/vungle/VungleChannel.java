/*
 * Connects the Vungle SDK to the AdChannel framework for interstitial (AD), rewarded (Video) and
 * native placements, with one shared instance. initAd or initVideo first checks the channel
 * configuration and reads the placement IDs once. The first of these calls starts Vungle.init, and
 * later calls only post load requests. Load requests go through a main-looper Handler keyed by
 * message codes, which waits until init has succeeded. Load and play callbacks map each placement
 * ID back to an ad type, report results to the base class, and post delayed reloads after errors
 * and after playback ends.
 */
package com.tencent.ads.channeltype.vungle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;
import com.tencent.ads.util.AdSettings;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import app.ads.AdManager;
import app.core.LogUtil;
import app.log2.LogManager;
import app.log2.LogManager.LogSource;

import java.util.ArrayList;
import java.util.List;

public class VungleChannel extends AdChannel {
	/**
	 * Created on the first getInstance call, and every later caller shares it.
	 */
	private static VungleChannel instance;
	/**
	 * Set by showAd or showVideo. The play callbacks treat Video as rewarded and any other value,
	 * including null, as AD.
	 */
	private AdDefinitions.AdType currentAdType;
	/**
	 * Empty until loadConfig runs. An empty value makes initVideo report a failed init.
	 */
	private String vungleId = "";
	/**
	 * Null until loadConfig runs, and the callbacks iterate it, so loadConfig has to run before
	 * any load is started.
	 */
	private List<String> adReferenceIds = null;
	/**
	 * Starts as an empty array, so loops over it do nothing before a rewarded ID is configured.
	 */
	private String[] rewardedReferenceIds = new String[0];
	private String nativePlacementId = "MREC_TEST-6877864";
	/**
	 * The first initAd or initVideo sets this and starts SDK init. Later calls only post load
	 * messages.
	 */
	private boolean initRequested = false;
	/**
	 * The type whose init call started SDK init. It selects the message posted after a successful
	 * init and the type an init error is reported under.
	 */
	private AdDefinitions.AdType pendingAdType = null;
	private AdConfig adConfig = new AdConfig();
	/**
	 * Set only by the init success callback. Until then the load methods re-post themselves every
	 * 2000 ms.
	 */
	private boolean sdkInitialized = false;
	/**
	 * Makes loadConfig run at most once per instance.
	 */
	private boolean configLoaded = false;
	/**
	 * Static and set on every play. Message 2 reloads this placement after playback ends, so the
	 * same slot is refilled.
	 */
	private static String lastPlayedId = "";

	/**
	 * Shared by every Vungle.loadAd call. It resolves the placement ID against the AD list, then
	 * the rewarded list, then the native ID.
	 */
	private final LoadAdCallback loadCallback = new LoadAdCallback() {
		@Override
		public void onError(String placementId, VungleException reason) {
			try {
				LogUtil.logError(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"vungle error:" + reason.getLocalizedMessage());
				// Neither loop returns, so a later match overrides an earlier one. An ID present
				// in both lists ends up as Video, and an unknown ID leaves adType null.
				AdType adType = null;
				for(String id : adReferenceIds){
					if (placementId.equals(id)) {
						adType = AdType.AD;
						break;
					}
				}
				for(String id : rewardedReferenceIds){
					if (placementId.equals(id)) {
						adType = AdType.Video;
						break;
					}
				}
				if (placementId.equals(nativePlacementId)) {
					adType = AdType.Native;
				}
				onLoadError(adType,reason.getLocalizedMessage());
				onInitError(adType,"vungle",reason.getExceptionCode());

				// Exception code 9 restarts SDK init. Any other code reloads the same placement
				// through message 5 after the fetch timeout. The retry limit always reads the
				// Video fail count, whatever the placement type.
				if (reason.getExceptionCode()==9) {
					initVungle();
				} else {
					if (getState(AdType.Video).failCount<=3){
						Message message = new Message();
						message.what = 5;
						message.obj = placementId;
						getHandler().sendMessageDelayed(message, AdManager.getFetchTimeoutMs());
					}
				}
			} catch (Exception e) {
			}catch (Error e) {
			}
		}

		@Override
		public void onAdLoad(String placementId) {
			LogUtil.logDebug(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"onAdLoad vungle id = " + placementId );
			// Returns at the first match, so here the AD list wins over the rewarded list, unlike
			// onError where the last match wins.
			for(String id : adReferenceIds){
				if (placementId.equals(id)) {
					onInitSuccess(AdType.AD,"vungle",placementId);
					return ;
				}
			}
			for(String id : rewardedReferenceIds) {
				if (placementId.equals(id)) {
					onInitSuccess(AdType.Video,"vungle",placementId);
					return ;
				}
			}
			if (placementId.equals(nativePlacementId)) {
				onInitSuccess(AdType.Native,"vungle",placementId);
			}
		}
	};

	/**
	 * Passed to both showAd and showVideo, so currentAdType is the only thing that tells their
	 * events apart.
	 */
	private final PlayAdCallback playCallback = new PlayAdCallback() {
		@Override
		public void onError(String placementId, VungleException reason) {
			LogUtil.logError(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"vungle error:" + reason.getLocalizedMessage());
			// The load error is always reported under Video, even for an interstitial play.
			onLoadError(AdType.Video,reason.getLocalizedMessage());
			try{
				onInitError(AdType.Video,"vungle",reason.getExceptionCode());
				if (reason.getExceptionCode()==9) {
					initVungle();
				} else {
					if (getState(AdType.Video).failCount<=3){
						Message message = new Message();
						message.what = 5;
						message.obj = placementId;
						getHandler().sendMessageDelayed(message, AdManager.getFetchTimeoutMs());
					}
				}
			}catch(Exception e){
			}
		}

		@Override
		public void creativeId(String placementId) {
		}

		@Override
		public void onAdStart(String placementId) {
			if (currentAdType == AdType.Video) {
				onStart(AdType.Video);
				onAdLoadStart(AdType.Video,"vungle");
			} else {
				onStart(AdType.AD);
				onAdLoadStart(AdType.AD,"vungle");
			}

		}

		@Override
		public void onAdEnd(String placementId) {
		}

		@Override
		public void onAdClick(String placementId) {
		}

		@Override
		public void onAdRewarded(String placementId) {
		}

		@Override
		public void onAdLeftApplication(String placementId) {
		}

		@Override
		public void onAdViewed(String placementId) {
		}

		@Override
		public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
			// A completed play reports the slot empty and the show ended. An incomplete Video play
			// reports a show start, and an incomplete AD play reports a show end. Both paths then
			// post message 2 to reload lastPlayedId.
			if(completed){
				if (currentAdType == AdType.Video) {
					onPrepareEmpty(AdType.Video,"vungle");
					onAdShowEnd(AdType.Video);
				} else {
					onPrepareEmpty(AdType.AD,"vungle");
					onAdShowEnd(AdType.AD);
				}
			}else{
				if (currentAdType == AdType.Video) {
					onAdShowStart(AdType.Video);
				} else {
					onAdShowEnd(AdType.AD);
				}
			}
			onAdLoaded2(currentAdType);
			getHandler().sendEmptyMessage(2);
		}
	};
	/**
	 * Returns the first rewarded ID that can play while the SDK is initialized, or "" when none
	 * qualifies. showVideo treats "" as nothing to play.
	 */
	private String findPlayablePlacement(){
		for(String id : rewardedReferenceIds){
			if(Vungle.canPlayAd(id)&& Vungle.isInitialized()){
				return id;
			}
		}
		return "";
	}
	private VungleChannel() {
	}

	public static VungleChannel getInstance() {
		if (instance == null) {
			instance = new VungleChannel();
		}

		return instance;
	}

	/**
	 * Reached from the first initAd or initVideo call, and again whenever a load, play or init
	 * error carries code 9.
	 */
	private void initVungle() {
		LogUtil.logDebug(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"Vungle-vungleId : " + vungleId);
		// This failure is reported under Video even when initAd started the init.
		if ("".equals(vungleId)) {
			LogUtil.logWarn(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"[InitVideo]Vungle没有配置cha.chg");
			onInitResult(AdType.Video, false);
			return;
		}
		try {
			// The application context is passed rather than an Activity, so the SDK is not tied to
			// one screen.
			Vungle.init(vungleId, AdManager.getContext().getApplicationContext(), new InitCallback() {
				@Override
				public void onSuccess() {
					LogUtil.logDebug(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"vungle init onSuccess");
					sdkInitialized = true;
					// Queues interstitial loading when initAd started init, and rewarded loading
					// otherwise. Init success is then reported under AD in both cases.
					if (pendingAdType == AdType.AD) {
						getHandler().sendEmptyMessage(3);
					} else {
						getHandler().sendEmptyMessage(1);
					}
					onInitSuccess(AdType.AD,"vungle",vungleId);
				}

				@Override
				public void onAutoCacheAdAvailable(String placementId) {
					for(String id : adReferenceIds){
						if (placementId.equals(id)) {
							onInitSuccess(AdType.AD,"vungle",placementId);
							return ;
						}
					}
					for(String id : rewardedReferenceIds) {
						if (placementId.equals(id)) {
							onInitSuccess(AdType.Video,"vungle",placementId);
							return ;
						}
					}
					if (placementId.equals(nativePlacementId)) {
						onInitSuccess(AdType.Native,"vungle",placementId);
					}
				}

				@Override
				public void onError(VungleException e) {
					try {
						LogUtil.logError(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"vungle error:" + e.getLocalizedMessage());
						if (pendingAdType == AdType.AD) {
							onLoadError(AdType.AD,e.getLocalizedMessage());
							onInitError(AdType.AD,"vungle",e.getExceptionCode());
						} else {
							onLoadError(AdType.Video,e.getLocalizedMessage());
							onInitError(AdType.Video,"vungle",e.getExceptionCode());
						}
						// Code 9 retries init while the type's failCount is at most 3.
						if (e.getExceptionCode()==9 && getState(pendingAdType).failCount<=3) {
							initVungle();
						}
					} catch (Exception exception) {
						LogUtil.logException(exception);
					}
				}
			});
		} catch (Exception e) {
			LogUtil.logException(e);
		}catch (Error e) {
		}
	}

	/**
	 * Splits comma-separated IDs and trims each part. For example, "a, b" becomes "a" and "b",
	 * while a value without a comma is kept as it is, untrimmed.
	 */
	private void loadConfig() {
		if (configLoaded) return;
		// Set before parsing, so a value that fails to parse is not retried on a later call.
		configLoaded = true;

		List<String> tempRewardedIds = new ArrayList<>();
		adReferenceIds = new ArrayList<>();
		vungleId = AdSettings.getString("vungleId", "");
		String adRefId = AdSettings.getString("ReferenceID", "");
		String rewardedRefId = AdSettings.getString("RewardedReferenceID", "");

		try{
			if(!"".equals(rewardedRefId)){
				if(rewardedRefId.contains(",")){
					String[] ids = rewardedRefId.split(",");
					for(String s:ids){
						tempRewardedIds.add(s.trim());
					}
				}else{
					tempRewardedIds.add(rewardedRefId);
				}
			}
		}catch (Exception e){
			LogUtil.logException(e);
			LogUtil.logError(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"Vungle ReferenceID 配置错误");

		}
		try{
			if(!"".equals(adRefId)){
				if(adRefId.contains(",")){
					String[] ids = adRefId.split(",");
					for(String s:ids){
						adReferenceIds.add(s.trim());
					}
				}else{
					adReferenceIds.add(adRefId);
				}
			}
		}catch (Exception e){
			LogUtil.logException(e);
			LogUtil.logError(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"Vungle ReferenceID 配置错误");

		}

		// rewardedReferenceIds stays empty when no rewarded ID is configured, while adReferenceIds
		// is always a list after this method.
		if(tempRewardedIds.size() > 0){
			rewardedReferenceIds = new String[tempRewardedIds.size()];
			for(int i=0;i<tempRewardedIds.size();i++){
				rewardedReferenceIds[i] = tempRewardedIds.get(i);
			}
		}

	}

	/**
	 * Skips an empty ID. For example, lastPlayedId is "" before any play, so message 2 does
	 * nothing then.
	 */
	private void loadPlacement(String id) {
		try {
			if (!"".equals(id)) {
				Vungle.loadAd(id, loadCallback);
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * Before init succeeds, this re-posts message 3 after 2000 ms and repeats until sdkInitialized
	 * is true. Each pass is gated again by the channel-candidate check in the handler.
	 */
	private void loadAdPlacements() {
		try {
			if (sdkInitialized) {
				if (adConfig != null) {
					adConfig.setMuted(true);
				}
				for (String id : adReferenceIds) {
					Vungle.loadAd(id, loadCallback);
				}
			} else {
				getHandler().sendEmptyMessageDelayed(3, 2000);
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * Same wait-and-repost loop as loadAdPlacements, using message 1 for the rewarded list.
	 */
	private void loadVideoPlacements() {
		try {
			if (sdkInitialized) {
				if(adConfig !=null){
					adConfig.setMuted(true);
				}
				for(String id : rewardedReferenceIds){
					Vungle.loadAd(id, loadCallback);
				}
			} else {
				getHandler().sendEmptyMessageDelayed(1, 2000);
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	private Handler handler6 = null;

	/**
	 * Created lazily on the main looper, so every queued load, including retries posted from SDK
	 * callbacks, runs on the main thread.
	 */
	private Handler getHandler() {
		if (handler6 == null) {
			handler6 = new Handler(Looper.getMainLooper()) {

				// 1: load video placements, 2: reload last played placement, 3: load ad placements,
				// 4: load native placement, 5: reload the placement given in msg.obj
				@Override
				public void dispatchMessage(android.os.Message msg) {
					switch (msg.what) {
						case 1:
							if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle, AdType.Video)) {
								loadVideoPlacements();
							}
							break;
						case 2:
							if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle, AdType.Video)) {
								loadPlacement(lastPlayedId);
							}
							break;
						case 3:
							if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle, AdType.AD)) {
								loadAdPlacements();
							}
							break;
						case 4:
							if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle, AdType.Native)) {
								loadPlacement(nativePlacementId);
							}
							break;
						case 5:
							if (AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle, AdType.Video)) {
								String id = (String) msg.obj;
								loadPlacement(id);
							}
							break;
						default:
							break;
					}

					// The switch runs first. The message is then still handed to the normal
					// Handler dispatch.
					super.dispatchMessage(msg);
				}
			};
		}
		return handler6;
	}

	@Override
	public void showAd(Activity act, int gravity) {
		super.showAd(act, gravity);
		currentAdType = AdType.AD;
		if (adReferenceIds== null || adReferenceIds.size() <= 0) {
			return;
		}else{
			for(String id : adReferenceIds) {
				if (Vungle.canPlayAd(id) && Vungle.isInitialized()) {
					lastPlayedId = id;
					Vungle.playAd(id, null, playCallback);
					break;
				}
			}
		}
	}

	@Override
	public void showVideo(Activity act, int gravity) {
		super.showVideo(act, gravity);
		currentAdType = AdType.Video;
		try {
			// Returns early when no rewarded ID is configured or the SDK has not finished init.
			if (rewardedReferenceIds== null || rewardedReferenceIds.length <= 0 || !Vungle.isInitialized()) {
				return;
			}else{
				String placementId = findPlayablePlacement();
				if(!"".equals(placementId)){
					LogUtil.logDebug(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"Vungle PLACEMENT_ID=" + placementId);
					lastPlayedId = placementId;
					Vungle.playAd(placementId, null, playCallback);
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		} catch (Error e) {
		}
	}

	@Override
	public boolean isAvailable(AdDefinitions.AdType adtype) {
		try {
			switch (adtype) {
			case AD:{
				if (adReferenceIds== null || adReferenceIds.size() <= 0) {
					return false;
				}
				for(String id : adReferenceIds) {
					LogUtil.logDebug(LogSource.LogFromSDKAd, LogManager.LogDepth.LogDepthThree, "vungle PLACEMENT_ID:" + id);
					boolean canPlayAd = Vungle.canPlayAd(id);
					boolean isInitialized = Vungle.isInitialized();
					if (canPlayAd && isInitialized) {
						return true;
					}
				}
			}break;
			case Video:
				if (rewardedReferenceIds== null || rewardedReferenceIds.length <= 0) {
					return false;
				}
				for(String id : rewardedReferenceIds){
					if (Vungle.canPlayAd(id) && Vungle.isInitialized()) {
						return true;
					}
				}
				break;
			case Native:
				// An empty native ID short-circuits to false before the SDK is queried.
				return !"".equals(nativePlacementId)&&Vungle.canPlayAd(nativePlacementId)&& Vungle.isInitialized();
			}
		} catch (Exception e) {
		} catch (Error e) {
		}

		return false;
	}

	@Override
	public ChannelType getChannelType() {
		return ChannelType.vungle;
	}

	@Override // com.tencent.ads.channeltype.AdChannel
	public boolean isReadyFor(AdDefinitions.AdType type) {
		switch (type) {
		case AD:
		case Video:
			return true;
		default:
			return false;
	}
	}

	@Override // com.tencent.ads.channeltype.AdChannel
	public void initAd() {
		super.initAd();
		try {
			if (!AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle, AdType.AD)) {
				onInitResult(AdType.AD, false);
				return;
			}
			loadConfig();
			if (initRequested) {
				getHandler().sendEmptyMessage(3);
			} else {
				initRequested = true;
				pendingAdType = AdType.AD;
				initVungle();
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		} catch (Error e) {
		}
	}

	@Override // com.tencent.ads.channeltype.AdChannel
	public void initVideo() {
		super.initVideo();
		try {
			if (!AdConfigManager.getInstance().isChannelCandidate(ChannelType.vungle,
					AdType.Video)) {
				LogUtil.logWarn(LogSource.LogFromSDKAd,LogManager.LogDepth.LogDepthThree,"VungleVideo根据配置，无需初始化");
				onInitResult(AdType.Video, false);
				return;
			}
			loadConfig();
			if (initRequested) {
				getHandler().sendEmptyMessage(1);
			} else {
				initRequested = true;
				pendingAdType = AdType.Video;
				initVungle();
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		} catch (Error e) {
		}
	}
}
