/*
 * Loads ad configuration, turns it into runtime settings, and routes ad play requests to channel
 * managers. Configuration text comes from the key-value cache, a bundled asset, or a network
 * fetch. A nested check_data field is decrypted when present, then parseConfig copies values into
 * AdManager statics, AdSettings pairs, per-position AdPosition entries and one AdDefinitions group
 * per AdType. requestAd applies cooldown, daily-limit and probability checks, then a play method
 * posts a message to a main-looper Handler, where dispatchRequest picks a channel with
 * selectChannel and calls its show method. Channel callbacks find the cached AdRequest2 by type
 * and position and post messages that the Handler turns into listener calls.
 */
package com.tencent.ads.toolbiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.channeltype.sprinkle.SprinkleChannel;
import com.tencent.ads.dialog.AdBreakDialog;
import com.tencent.ads.infos.AdListener3;
import com.tencent.ads.listener.OnAdCloseListener;
import com.tencent.ads.models.AdChannelEntry;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.models.AdPosition;
import com.tencent.ads.models.AdPositionRank;
import com.tencent.ads.models.AdRequest2;
import com.tencent.ads.net.NetRequester;
import com.tencent.ads.util.AdSettings;
import com.fast.secure.unlimited.util.JsonUtils;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.core.ConfigKeys;
import app.core.DesCrypto;
import app.core.LogUtil;
import app.core.ResourceUtil;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.net.callback.CallbackHelper;
import app.net.callback.ResultCallback;
import app.storage.KeyValueStore;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
	/**
	 * Holds the Activity from the latest play call weakly, so getActivity returns null once it is
	 * collected; dispatchRequest shows ads against whatever it returns.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Set true whenever an AD request is dispatched and cleared by canShowInsertAd.
	 */
	public static boolean adPending = false;
	/**
	 * Cover parameters keyed by position, rebuilt from the coverParam array; requestAd rejects any
	 * position that has no entry here.
	 */
	private final HashMap<Integer, AdPosition> coverParams = new HashMap<Integer, AdPosition>();
	/**
	 * Static copy of the last native position that found no channel; -100 until that happens.
	 */
	public static int playingPosition = -100;
	private HashMap<String, View> viewCache = new HashMap<String, View>();
	/**
	 * Stays null until the first putAdGroup call; clearAdGroups later empties it without nulling
	 * it, so hasAdData then sees an empty map.
	 */
	private HashMap<AdType, AdDefinitions> adGroups = null;
	/**
	 * Static per-process counters keyed by channel and AdType name; selectChannel and the canShow
	 * methods compare them with each entry's limit.
	 */
	private static HashMap<String, Integer> showCounts = null;
	/**
	 * One request per type and position pair, so a later request for the same pair replaces the
	 * earlier one for every later callback lookup.
	 */
	private final HashMap<String, AdRequest2> requestCache = new HashMap<String, AdRequest2>();
	/**
	 * Becomes true on the first loadLocalConfig call and is not reset in this class, so later
	 * calls return without doing anything.
	 */
	private boolean localConfigLoading = false;
	/**
	 * Set once a local JSON with a status field is read; message 1 checks it to decide whether
	 * configuration still has to be loaded.
	 */
	private boolean hasLocalConfig = false;
	private static AdConfigManager instance;
	/**
	 * Milliseconds taken from the AD group's ad_cd value, read as seconds; for example 30 becomes
	 * 30000.
	 */
	private long adCooldown = 0;
	private long lastAdReadyTime = 0;
	/**
	 * Result of selectChannel: channel is ChannelType.Null when nothing qualifies, positionAllowed
	 * comes from the group definition, and capped marks that at least one available channel was
	 * skipped because it reached its limit.
	 */
	private class ChannelChoice {
		public ChannelType channel;
		public boolean positionAllowed;
		public boolean capped = true;
	}
	/**
	 * Created lazily on the main looper, so every message and posted runnable runs on the UI
	 * thread in the order it was queued.
	 */
	private Handler handler = null;
	public int installCheck = 0;
	public int attentionPopup = 1;
	public int currentPosition = 0;
	public boolean nativeWaitShow = false;
	/**
	 * Milliseconds derived from System.nanoTime, so it can only be compared with other
	 * nanoTime-based values, not with wall-clock times.
	 */
	public long nativeWaitStart = 0;
	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private AdConfigManager() {
		
	}
    /**
     * Handles config text that is not on the first-fetch path. It needs status 1. If check_data is
     * present, that field is decrypted with the cached key and default IV and parsed; otherwise
     * the outer object is parsed. The raw text is cached only when checkAndParseConfig accepts a
     * newer timestamp. Every exception, including bad JSON, is logged and ignored.
     */
    private void applyConfigJson(String tempData) {
	try {
	    if (tempData != null && !"".equals(tempData)) {
		JSONObject data = new JSONObject(tempData);
		if (data.has("status")) {
		    int resultCode = JsonUtils.getInt(data, "status", 0);
		    if (resultCode != 1) return;
		    if (data.has("check_data")) {
			String checkData = data.optString("check_data");
			if (!TextUtils.isEmpty(checkData)) {

			    // The key comes from DesCrypto's cache for the app context; the IV used is the
			    // library default, not the one stored with the cached config.
			    String key = DesCrypto.getCachedKey(AdManager.getContext());

			    String jsonStr = DesCrypto.decryptWithDefaultIv(key, checkData);
			    if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
				// Stale or equal timestamps make this return false, so the cache keeps the
				// previous config.
				if (checkAndParseConfig(new JSONObject(jsonStr))) {
				    saveConfigCache(tempData);
				}
			    }
			}
		    } else {
			if (checkAndParseConfig(data)) {
			    saveConfigCache(tempData);
			}
		    }
		}
	    }
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
    }

    /**
     * True only when loadAdConfig found no local config at all; onSuccess then parses the response
     * without comparing timestamps.
     */
    private boolean needInitialFetch = false;
    /**
     * Receives the network config response; both fetch endpoints report here.
     */
    private final ResultCallback netCallback = new ResultCallback() {
	@Override
	public void onError(int code, String msg) {
	    // Code -1 falls back to a value fetched through SdkManager.getAdInfo under a key built
	    // from the package name; for example package a.b gives a_b_ad_1000_2000. Nothing happens
	    // without a live Activity or when that value is empty.
	    if (code == -1) {
		String keyGet = AdManager.getContext().getPackageName().replace(".", "_") + "_ad_" + "1000" + "_" + "2000";
		if (getActivity() != null) {
		    String adValue = SdkManager.getAdInfo(getActivity(), keyGet);
		    LogUtil.logFromTag("fetchAndActivate adValue ", adValue);
		    if (!TextUtils.isEmpty(adValue)) {
			applyConfigJson(adValue);
		    }
		}
	    }
	}

	@Override
	public void onSuccess(int code, int count, String tempData) {
	    // An empty response clears the local JSON and queues message 11; loadLocalConfig's worker
	    // then returns early because the JSON is null, so nothing is parsed.
	    if (tempData == null || "".equals(tempData)) {
		localConfigJson = null;
		getHandler().sendEmptyMessage(11);
		return;
	    }
	    try {
		// Outside "soft" mode the whole response body is encrypted and must be decrypted before it
		// can be read as JSON.
		if (!SdkManager.sdkMode.equals("soft")) {
		    tempData = DesCrypto.decrypt(tempData);
		}
		if (!"".equals(tempData)) {
		    JSONObject data = new JSONObject(tempData);
		    int resultCode = JsonUtils.getInt(data, "status", 0);
		    if (resultCode != 1) return;
		    // First-fetch path: the response becomes the local JSON and is parsed without the
		    // timestamp check, its ti is stored, channels are started and the raw text is cached.
		    if (needInitialFetch) {
			localConfigJson = tempData;
			if (data.has("check_data")) {
			    String checkData = data.optString("check_data");
			    if (!TextUtils.isEmpty(checkData)) {
				String key = DesCrypto.getCachedKey(AdManager.getContext());

				String jsonStr = DesCrypto.decryptWithDefaultIv(key, checkData);

				JSONObject cachedData = new JSONObject(jsonStr);
				LogUtil.logFromTag("广告配置参数 net ", cachedData.toString());

				parseConfigOnMainThread(cachedData);
				// Storing ti here lets later responses be compared by checkAndParseConfig; a
				// missing ti stores 0, which accepts any later timestamp.
				long netDataTi = cachedData.optLong("ti");
				saveNetDataTimestamp(netDataTi);
			    }
			} else {
			    parseConfigOnMainThread(data);
			}
			// Queued after the parse runnable on the same looper, so ChannelManager.start runs
			// only after the new groups are in place.
			getHandler().sendEmptyMessage(4);
			saveConfigCache(tempData);
		    } else {
			// Later fetches go through the timestamp check so an older response cannot overwrite
			// newer settings.
			applyConfigJson(tempData);
		    }
		}
	    } catch (Exception e) {
		LogUtil.logException(e);
	    }
	}

	@Override
	public void onFailureWithCount(int statusCode, String responseString, int count) {
	    // Failure handling is left to CallbackHelper, which receives this callback together with
	    // the status and count.
	    CallbackHelper.dispatch(this, statusCode, responseString, count);
	}

    };


    /**
     * Copies each known key into AdManager only when present, so absent keys keep earlier values.
     * The static names are used as they stand and do not match their JSON keys. A non-numeric
     * value makes getInt throw JSONException, which ends the parse with later sections skipped.
     */
    private void parseConfig(JSONObject data) throws JSONException {
		LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "广告 ParseData : start");
		if(data.has("first_start_time")) {
		    AdManager.lastErrorCode = data.getInt("first_start_time");
		}
		if(data.has("next_show_time")) {
		    AdManager.channelType = data.getInt("next_show_time");
		}
		if(data.has("video_interval_time")) {
		    AdManager.lastCloseTime = data.getInt("video_interval_time");
		}
		if(data.has("ad_init_amount")) {
		    AdManager.minDelayMs = data.getInt("ad_init_amount");
		}
		if(data.has("video_init_amount")) {
		    AdManager.reqIntervalMs = data.getInt("video_init_amount");
		}
		if(data.has("ad_init_delay")) {
		    AdManager.showIntervalMs = data.getInt("ad_init_delay");
		}
		if(data.has("video_init_delay")) {
		    AdManager.closeIntervalMs = data.getInt("video_init_delay");
		}
		if(data.has("fb_share_amount")) {
		    AdManager.maxWaitMs = data.getInt("fb_share_amount");
		}
		if(data.has("fb_share_time")) {
		    AdManager.firstPageTime = data.getInt("fb_share_time");
		}
		if(data.has("evaluate_delay_time")) {
		    AdManager.lastPageTime = data.getInt("evaluate_delay_time");
		}
		if(data.has("check_install")) {
		    AdManager.channelIndex = data.getInt("check_install");
		}
		if(data.has("is_pop_attention")) {
		    AdManager.bannerSize = data.getInt("is_pop_attention");
		}
		if(data.has("attention_type")) {
		    AdManager.videoSize = data.getInt("attention_type");
		}
		if(data.has("screen_video_delay_time")) {
		    AdManager.loadStartTime = data.getInt("screen_video_delay_time");
		}
		if(data.has("other_delay_time")) {
		    AdManager.loadEndTime = data.getInt("other_delay_time");
		}
		if(data.has("native_interval_time")) {
		    AdManager.impressionCount = data.getInt("native_interval_time");
		}
		if(data.has("open_interval_time")) {
		    AdManager.errorCount = data.getInt("open_interval_time");
		}
		if(data.has("full_init_delay_new")) {
		    AdManager.setReqStartTime(data.getInt("full_init_delay_new"));
		}
		if(data.has("video_init_delay_new")) {
		    AdManager.setMinInterval(data.getInt("video_init_delay_new"));
		}
		if(data.has("full_channel_init_delay")) {
		    AdManager.setRetryCount(data.getInt("full_channel_init_delay"));
		}
		if(data.has("video_channel_init_delay")) {
		    AdManager.setRequestLimit(data.getInt("video_channel_init_delay"));
		}
		if(data.has("full_channel_init_after_loading")) {
		    // Flags count as true only for the value 1; any other number sets false.
		    AdManager.setSdkReady(data.getInt("full_channel_init_after_loading")==1);
		}
		if(data.has("video_channel_init_after_loading")) {
		    AdManager.setAutoPlay(data.getInt("video_channel_init_after_loading")==1);
		}
		if(data.has("open_fail_reload_delay")) {
		    AdManager.setGapSec(data.getInt("open_fail_reload_delay"));
		}
		if(data.has("native_fail_reload_delay")) {
		    AdManager.setLoadTimeoutSec(data.getInt("native_fail_reload_delay"));
		}
		if(data.has("full_fail_reload_delay")) {
		    AdManager.setShowTimeoutSec(data.getInt("full_fail_reload_delay"));
		}
		if(data.has("video_fail_reload_delay")) {
		    AdManager.setFetchTimeoutSec(data.getInt("video_fail_reload_delay"));
		}
		if(data.has("obb")) {
		    AdManager.rewardCount = data.getInt("obb");
		}
		if(data.has("is_bidding")) {
		    AdManager.totalRequests = data.getInt("is_bidding");
		}
		if(data.has("is_pay_free_ad")) {
			AdManager.isDebugMode =  (data.getInt("is_pay_free_ad") == 1);
		}

		// Settings are wiped on every parse, even when ad_control is absent, so only pairs from
		// this payload survive.
		AdSettings.settings.clear();
		if (data.has("ad_control")) {
			JSONArray adControlJson = data.optJSONArray("ad_control");
			// The control index is reset to -1 whenever an ad_control key is present, before any
			// entry is read.
			AdSettings.controlIndex = -1;
			if(adControlJson != null) {
				int adControlOffset = 0;
				for(; adControlOffset < adControlJson.length(); adControlOffset++)
				{
					String rawString = adControlJson.getString(adControlOffset);
					// Each entry holds text after the first '@' and pipe-separated key=value
					// pairs; for example "x@a=1|b=2" stores a to 1 and b to 2. An entry without
					// '@' or a pair without a value after '=' throws and ends the parse.
					String arrayOfString1 = rawString.split("@")[1];
					String[] controlValues = arrayOfString1.split("\\|");
					int controlIndex = 0;
					for(; controlIndex < controlValues.length; controlIndex++)
					{
						String arrayOfIndex1 = controlValues[controlIndex];
						String arrayOfString2 = arrayOfIndex1.split("=")[0];
						String arrayOfString3 = arrayOfIndex1.split("=")[1];
						// The first occurrence of a key wins, whether it came from an earlier
						// entry or an earlier pair.
						if (AdSettings.settings.containsKey(arrayOfString2.trim())) {
							continue;
						}
						AdSettings.settings.put(arrayOfString2.trim(), arrayOfString3.trim());
					}
				}
			}
		}

		// Country settings go into the CountryChecker singleton; its country list is replaced only
		// when the country key is present.
		if (data.has("unity_control")) {
			JSONObject unityJson = data.getJSONObject("unity_control");
			if (unityJson.has("unityId")) {
				CountryChecker.getInstance().countryCode = unityJson.getString("unityId");
			}
			if (unityJson.has("country")) {
				CountryChecker.getInstance().countryCodes.clear();
				JSONArray infosJson = unityJson.getJSONArray("country");
				if(infosJson.length() > 0) {
					for(int i = 0; i < infosJson.length(); i++) {
						CountryChecker.getInstance().countryCodes.add(infosJson.getString(i));
					}
				}
			}
			
		}

		// Semicolon-separated key=value pairs, for example "a=1;b=2"; text with no ';' is read as
		// one pair. Keys already set by ad_control keep their values, and pieces without '=' are
		// skipped.
		if (data.has("other_params")) {
			String otherParams = data.optString("other_params");
			boolean containsSem = otherParams.contains(";");
			if(containsSem) {
				String[] arrayOfString1 = otherParams.split(";");
				if(arrayOfString1.length > 0)
				{
					String[] arrayOfString2 = arrayOfString1;
					int i = arrayOfString2.length;
					int j = 0;
								for(; j < i; j++)
								{
									String arrayOfIndex1 = arrayOfString2[j];
									boolean containsEq = arrayOfIndex1.contains("=");
									if(containsEq) {
										String arrayOfString21=arrayOfIndex1.split("=")[0];
										String arrayOfString31=arrayOfIndex1.split("=")[1];
										if (AdSettings.settings.containsKey(arrayOfString21.trim())) {
											continue;
										}

										AdSettings.settings.put(arrayOfString21.trim(), arrayOfString31.trim());
									}
								}
				}
			} else {
				boolean containsEq = otherParams.contains("=");
				if(containsEq) {
					String arrayOfString21=otherParams.split("=")[0];
					String arrayOfString31=otherParams.split("=")[1];
					if (!AdSettings.settings.containsKey(arrayOfString21.trim())) {
						AdSettings.settings.put(arrayOfString21.trim(), arrayOfString31.trim());
					}
				}
			}
		}
		// The map is cleared only when coverParam is present; each JSON object may yield several
		// positions, and a repeated position keeps the last parsed entry.
		if(data.has("coverParam")) {
		    coverParams.clear();
		    JSONArray params = data.optJSONArray("coverParam");
		    if(params != null && params.length() > 0) {
			for(int i = 0; i < params.length(); i++) {
			    List<AdPosition> positions = AdPosition.parseList(params.getJSONObject(i));
			    if(positions != null && positions.size() != 0) {
				for(int j = 0; j < positions.size(); j++) {
				    coverParams.put(positions.get(j).position, positions.get(j));
				}
			    }
			}

		    }
		}
		// 广告位等级
		if(data.has("ad_position_rank")) {
		    // The rank list is replaced only for a non-empty array; an empty or missing array
		    // leaves the previous list.
		    JSONArray params = data.optJSONArray("ad_position_rank");
		    if(params != null && params.length() > 0) {
			AdManager.adChannelList = new ArrayList<AdPositionRank>();
			for(int i = 0; i < params.length(); i++) {
			    JSONObject subObj = params.getJSONObject(i);
			    AdPositionRank rank = new AdPositionRank(subObj);
			    AdManager.adChannelList.add(rank);
			}
		    }
		}
		data.has("self_ad_config");
		// Groups are rebuilt only from a non-empty data array, which also clears AdDataCache;
		// otherwise the earlier groups and cache stay in use.
		JSONArray groups = data.optJSONArray("data");
		if(groups != null && groups.length() > 0) {
		    clearAdGroups();
		    AdDataCache.getInstance().clear();
		    for(int i = 0; i < groups.length(); i++) {
			AdDefinitions group = new AdDefinitions();
			JSONObject groupJson = groups.getJSONObject(i);
			group.parseFrom(groupJson);
			// Keyed by ad type, so a second group of the same type replaces the first.
			putAdGroup(group);
			if(group.getAdType() == AdType.AD) {
			    adCooldown = JsonUtils.getInt(groupJson, "ad_cd", 0) * 1000;
			}
		    }
		    // Logs the number of groups after this parse.
		    LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "广告 ParseData : finish " + adGroups.size());
		}
	}

	/**
	 * Creates the single instance on first call; all internal callers also go through it.
	 */
	public static AdConfigManager getInstance() {
	if(instance == null) {
	    instance = new AdConfigManager();
	}
	return instance;
    }

    /**
     * Accepts a payload when ti is 0 or strictly greater than the stored one; for example stored
     * 100 rejects 100 and accepts 101. The timestamp is saved before parsing, so a payload whose
     * parse throws still advances it.
     */
    private boolean checkAndParseConfig(JSONObject data) throws JSONException {
		long netTi = data.optLong("ti");
		LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "广告 netTi: " + netTi + " localTI: " + getNetDataTimestamp());
		if (netTi != 0 && netTi <= getNetDataTimestamp()) return false;
		saveNetDataTimestamp(netTi);
		parseConfig(data);
		return true;
    }

    /**
     * Persisted key for the last accepted config timestamp.
     */
    private static final String KEY_DATA_TIMESTAMP = "ad_net_data_ti_key";

    private long getNetDataTimestamp() {
	return KeyValueStore.getLong(KEY_DATA_TIMESTAMP, 0L);
    }

    private void saveNetDataTimestamp(long ti) {
	KeyValueStore.putLong(KEY_DATA_TIMESTAMP, ti);
    }

    /**
     * Makes saveConfigCache write at most once per process.
     */
    private boolean netConfigUpdated = false;

    /**
     * Caches by a key joining type and position with '_'; getCachedRequest builds the same string,
     * so lookups must pass the same type and position.
     */
    private void cacheRequest(AdRequest2 request) {
	if (request == null) return;
	String key = request.adType + "_" + request.position;
	requestCache.put(key, request);
    }

    private AdRequest2 getCachedRequest(AdType type, int position) {
	String key = type + "_" + position;
	if (requestCache.containsKey(key)) {
	    return requestCache.get(key);
	}
	return null;
    }

    /**
     * Message codes and their effect: 1 onAdShown and a config load if none exists, 2
     * dispatchRequest, 4 ChannelManager.start, 5 onAdFailed, 6 onAdFinished with channelReady set,
     * 8 onAdClosed, 9 onAdClicked, 11 loadLocalConfig, 12 onAdStarted. Listener calls are skipped
     * when the message carries no request.
     */
    private Handler getHandler() {
	if (handler == null) {
	    handler = new Handler(Looper.getMainLooper()) {
	        @Override
		public void handleMessage(Message msg) {
		    Object postObj = msg.obj;
		    // msg.obj is cast for every code, so anything posted here must carry an AdRequest2 or
		    // null.
		    AdRequest2 request = (AdRequest2) postObj;
		    switch (msg.what) {
		    case 1:
			if (request != null && request.listener != null) {
			    request.listener.onAdShown(request.adType.value);
			}
			// Message 1 doubles as the no-config path: with no local config read and no groups at
			// all, loading starts again from the cache.
			if (!hasLocalConfig && !hasAdData(AdType.Null)) {
			    loadAdConfig(AdManager.getContext());
			}
			break;

		    case 2:
			dispatchRequest((AdRequest2) postObj);
			break;
		    case 5:
			if (request != null && request.listener != null) {
			    request.listener.onAdFailed(request.adType.value);
			}
			break;
		    case 9:
			if (request != null && request.listener != null) {
			    request.listener.onAdClicked(request.adType.value);
			}
			break;
		    case 6:
			if (request != null && request.listener != null) {
			    // channelReady is set only when a request with a listener finishes.
			    channelReady = true;
			    request.listener.onAdFinished(request.adType.value);
			}
			break;
		    case 12:
			if (request != null && request.listener != null) {
			    request.listener.onAdStarted(request.adType.value);
			}
			break;

		    case 8:
			if (request != null && request.listener != null) {
			    request.listener.onAdClosed(request.adType.value);
			}
			break;
		    case 11:
			loadLocalConfig();
			break;
		    case 4:
			ChannelManager.start();
			break;
		    default:
			break;
		    }
		    super.handleMessage(msg);
		}
	    };
	}
	return handler;
    }

    /**
     * Runs on the main looper from message 2. It selects a channel, handles the no-channel and
     * disallowed-position cases with messages and reports, and otherwise calls the matching show
     * method of the chosen channel.
     */
    private void dispatchRequest(AdRequest2 request) {
		if (request == null) return;
		ChannelChoice channelChoice = getInstance().selectChannel(request.adType, request.position, request.channelType);
		if (request.adType == AdType.Native) {
			nativeWaitShow = false;
		}
		List<ChannelType> cadidateChannles = new ArrayList<ChannelType>();
		if (request.adType == AdType.AD) {
			adPending = true;
		}
		// No channel qualified: Open requests notify the global listener with error 11, and Native
		// requests record the position and ask every configured channel to initialize native ads
		// so a later try can succeed.
		if (channelChoice.channel == ChannelType.Null) {
			if (request.adType == AdType.Open && (AdManager.getAdListener() != null)) {
				AdManager.getAdListener().onAdError(11);
				AdManager.getAdListener().onAdResult(false);
			}
			if (request.adType == AdType.Native) {
				currentPosition = request.position;
				if (AdManager.isFirstTime()) {
					nativeWaitShow = true;
					// The wait start is only recorded when AdManager reports a first-time state,
					// marking that a native show is being waited for.
					nativeWaitStart = System.nanoTime() / 1000 / 1000;
				}
				playingPosition = currentPosition;
				List<AdChannelEntry> chs = adGroups.get(request.adType).getEntries();
				for (AdChannelEntry cs : chs) {
					ChannelType ct = cs.getChannelType();
					LogUtil.logDebug(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + " native not ready " + ct.GetName() + " InitNative");
					ct.Manager().initNative();
				}
			}
			if (channelChoice.channel == ChannelType.Null) {
				Message msg = new Message();
				msg.obj = request;
				// A capped result posts message 9, which the handler turns into onAdClicked;
				// otherwise message 1 posts onAdShown and AD requests are handed to the sprinkle
				// channel.
				if (channelChoice.capped) {
					AdManager.reportRequestFail(" request_play_ads_failed", request.adType, request.position, 1);
				msg.what = 9;
				} else {
					msg.what = 1;
					AdManager.reportRequestFail(" request_play_ads_failed", request.adType, request.position, 4);
					if (request.adType == AdType.AD) {
						SprinkleChannel.getInstance().showAd(this.getActivity(), request.position);
					}
				}
				getHandler().sendMessage(msg);
				return;
			}
		}

		LogUtil.logDebug(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + " 广告  " + channelChoice.channel + " " + channelChoice.positionAllowed);

		try {
	    	// A disallowed position sends a message with no request, so the handler makes no
	    	// listener call and only runs its config-reload check.
	    	if (!channelChoice.positionAllowed) {
				getHandler().sendEmptyMessage(1);
				if (request.adType != AdType.Native && request.adType != AdType.Banner) {
		    AdManager.reportResult(0, request.position);
				}
				AdManager.reportRequestFail(" request_play_ads_failed", request.adType, request.position, 7);
				return;
	    	}
		} catch (Exception e) {
	    	LogUtil.logException(e);
		}

		getInstance().onChannelEvent(channelChoice.channel, request.position, request.adType == AdType.Video ? "Video" : "Ad");

		AdChannel channel = ChannelManager.getManager(channelChoice.channel);
		switch (request.adType) {
			case AD:
				// With ad_break "off", the default, the ad shows at once; any other value first
				// shows AdBreakDialog on the UI thread and shows the ad when it closes.
				if ("off".equals(AdSettings.getString("ad_break", "off"))) {
					ChannelManager.getManager(channelChoice.channel).showAd(getActivity(), request.position);
				} else {
					final AdRequest2 adsData = request;
					// Final copies so the anonymous classes can read the request and choice after
					// this method returns.
					final ChannelChoice channelData = channelChoice;

					this.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new AdBreakDialog(getActivity(), new OnAdCloseListener() {
								@Override
								public void onClose() {
									ChannelManager.getManager(channelData.channel).showAd(getActivity(), adsData.position);
								}
							}).show();
						}
					});
				}
				break;
			case Video:
				channel.showVideo(getActivity(), request.position);
				break;
			case Banner:
				channel.showBanner(getActivity(), request.position);
				break;
			case Native:
				channel.showNative(getActivity(), request.position);
				break;
			case Open:
				channel.showOpen(getActivity(), request.position);
				break;
			default:
				break;
	    }
    }

    /**
     * Shared scratch list, overwritten by the canShow methods and isChannelCandidate on every
     * call.
     */
    private ArrayList<AdChannelEntry> candidateChannels = null;
    /**
     * Becomes true after the first finished ad with a listener.
     */
    private boolean channelReady = false;
    // 1: the first entry of a priority group gets the next chance, 2: it was just chosen
    private int priorityMode = 1;

    /**
     * Returns false while the page cooldown of channelType seconds runs since pageStartTime, while
     * the cross-type cooldown of loadEndTime seconds runs since the last show, or while SdkManager
     * reports an ad. For example channelType 30 with a page opened 10 s ago gives false. It then
     * returns true for the first AD entry under its limit whose channel is available.
     */
    public boolean canShowInsertAd() {
	try {
	    if (System.currentTimeMillis() - AdManager.pageStartTime < AdManager.channelType * 1000) return false;
	    if (System.currentTimeMillis() - AdChannel.lastShowTime < AdManager.loadEndTime * 1000L) return false;
	    if (SdkManager.hasAd()) return false;
	    if (adGroups == null) return false;
	    // Clears the pending flag even when no channel ends up available.
	    adPending = false;
	    // A missing AD group throws here; the catch logs it and the method returns false.
	    candidateChannels = adGroups.get(AdType.AD).getEntries();
	    for (AdChannelEntry cur : candidateChannels) {
		ChannelType ct = cur.getChannelType();
		if (ct == ChannelType.Null) continue;
		if (getShowCount(ct, AdType.AD) >= cur.getLimit()) continue;
		if (ChannelManager.getManager(ct).isAvailable(AdType.AD)) {
		    return true;
		}
	    }
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
	return false;
    }

    public boolean canShowOpenAd() {
	try {
	    if (System.currentTimeMillis() - AdChannel.lastShowTime < AdManager.loadEndTime * 1000L) return false;
	    // Uses <= so a gap of exactly errorCount seconds since closeCount still blocks.
	    if (System.currentTimeMillis() - AdManager.closeCount <= AdManager.errorCount * 1000L) return false;
	    if (SdkManager.hasAd()) return false;

	    if (adGroups == null || adGroups.size() == 0) return false;
	    candidateChannels = adGroups.get(AdType.Open).getEntries();
	    for (AdChannelEntry cur : candidateChannels) {
		ChannelType ct = cur.getChannelType();
		if (ct == ChannelType.Null) continue;
		if (getShowCount(ct, AdType.Open) >= cur.getLimit()) continue;
		AdChannel curChannel = ChannelManager.getManager(ct);
		if (curChannel.isAvailable(AdType.Open)) {
		    return true;
		}
	    }
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
	return false;
    }

    /**
     * Returns true for the first Video entry under its limit whose channel is available; a null
     * adGroups or a missing Video group throws and ends in false.
     */
    public boolean canShowVideoAd() {
	try {
	    List<AdChannelEntry> list = adGroups.get(AdType.Video).getEntries();
	    for (AdChannelEntry cur : list) {
		ChannelType ct = cur.getChannelType();
		if (ct == ChannelType.Null) continue;
		if (getShowCount(ct, AdType.Video) >= cur.getLimit()) continue;
		if (ChannelManager.getManager(ct).isAvailable(AdType.Video)) {
		    return true;
		}
	    }
	    if (System.currentTimeMillis() - AdManager.lastRequestTime < AdManager.channelType * 1000) return false;
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
	return false;
    }

    /**
     * Empties the map in place, so callers keep a non-null, empty map.
     */
    public void clearAdGroups() {
    	if (adGroups != null) {
    		adGroups.clear();
    	}
    }

    public Activity getActivity() {
    	if (activityRef != null) {
    		return activityRef.get();
    	}
    	return null;
    }

    /**
     * Returns 0 for channel and type pairs never counted, creating the map on first use; the key
     * uses the channel's GetName and the enum name.
     */
    public int getShowCount(ChannelType type, AdType adType) {
		try {
	    if (showCounts == null) {
		showCounts = new HashMap<String, Integer>();
	    }
	    String key = type.GetName() + "_" + adType.name();
	    if (showCounts.containsKey(key)) {
		return showCounts.get(key);
	    }
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
	return 0;
    }

    public View getCachedView(String key) {
	if (viewCache != null && viewCache.containsKey(key)) {
	    return viewCache.get(key);
	}
	return null;
    }

    /**
     * Starts from an empty choice and returns it when the type has no data. Otherwise it filters
     * entries: ChannelType.Null entries, entries other than the preferred channel, unavailable
     * channels, and channels at their limit, which sets capped. The group's order mode then picks
     * from what is left. Because availability is checked first, capped only reflects available
     * channels.
     */
    public ChannelChoice selectChannel(AdType type, int position, ChannelType singlePrefer) {
		ChannelChoice ci = new ChannelChoice();
		ci.channel = ChannelType.Null;
		ci.positionAllowed = false;
		ci.capped = false;
		if (!hasAdData(type)) {
	    	return ci;
		}
		AdDefinitions def = adGroups.get(type);
		try {
		    ci.positionAllowed = def.allowsPosition(position);
		    LogUtil.logDebug(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + " 广告 position " + position + " " + ci.positionAllowed + " " + type);
		} catch (Exception e) {
		    // If the position check throws, the position is treated as allowed.
		    ci.positionAllowed = true;
		    LogUtil.logException(e);
		}

		ArrayList<AdChannelEntry> entries = def.getEntries();
		if (entries == null || entries.size() <= 0) return ci;

		ArrayList<AdChannelEntry> availableChannels = new ArrayList<AdChannelEntry>();
		ChannelType prefer = singlePrefer;

		// The preference is dropped (set to ChannelType.Null, meaning any) when its entry has
		// reached its limit. A preferred channel that is not listed stays set, and then no entry
		// can match.
		if (prefer != ChannelType.Null) {
	    	for (AdChannelEntry cur : entries) {
    		if (cur.getChannelType() == prefer) {
                if (getShowCount(prefer, type) >= cur.getLimit()) {
    			    prefer = ChannelType.Null;
    		    }
    		    break;
    		}
	    }
    	}

		// Weighted random choice: with weights 3 and 1 the sum is 4, rand 0 to 2 picks the first
		// and 3 picks the second. Zero-weight entries are never picked, and a zero sum leaves the
		// channel as ChannelType.Null.
		if (def.getOrderMode() == AdDefinitions.AdOrderMode.概率) {
	    	int weightSum = 0;
	    	for (AdChannelEntry cur : entries) {
			ChannelType type0 = cur.getChannelType();
			if (type0 == ChannelType.Null) continue;
			if (prefer != ChannelType.Null && type0 != prefer) continue;
			int showCount = getShowCount(type0, type);
			if (!ChannelManager.getManager(type0).isAvailable(type)) {
		    	continue;
			}
			if (showCount >= cur.getLimit()) {
		    	ci.capped = true;
		    	continue;
			}
			weightSum += cur.getWeight();
			availableChannels.add(cur);
	    }
	    	if (availableChannels.size() > 0 && weightSum > 0) {
	    		Random random = new Random();
				int rand = random.nextInt(weightSum);
	    		int step = 0;
				for (AdChannelEntry cur : availableChannels) {
		    		step += cur.getWeight();
		    		if (rand < step) {
		    			ci.channel = cur.getChannelType();
		    			break;
		    		}
		    	}
			}

		} else if (def.getOrderMode() == AdDefinitions.AdOrderMode.顺序) {
	    	// Picks the first remaining entry in list order that has the highest weight; for
	    	// example weights 2, 5, 5 pick the second entry.
	    	for (AdChannelEntry cur : entries) {
				ChannelType type0 = cur.getChannelType();
				LogUtil.logDebug(LogSource.LogFromSDKAd, LogDepth.LogDepthOne,"PushType " + type0.GetName());
				if (type0 == ChannelType.Null) {
					continue;
				}
				if (prefer != ChannelType.Null && type0 != prefer) continue;
				int showCount = getShowCount(type0, type);
				if (!ChannelManager.getManager(type0).isAvailable(type)) {
		    		continue;
				}
				if (showCount >= cur.getLimit()) {
                    ci.capped = true;
		    		continue;
				}
		    	availableChannels.add(cur);
		    }
	    	if (availableChannels.size() > 0) {
	    		ArrayList<AdChannelEntry> maxArrayList = new ArrayList<>();
	    		int maxNum = 0;
	    		for (int i = 0; i < availableChannels.size(); i++) {
	    			AdChannelEntry adChannelEntry = availableChannels.get(i);
	    			maxArrayList.add(adChannelEntry);
	    			maxNum = Math.max(maxNum, adChannelEntry.getWeight());
				}
	    		for (AdChannelEntry adChannelEntry : maxArrayList) {
	    			if (maxNum == adChannelEntry.getWeight()) {
	    				ci.channel = adChannelEntry.getChannelType();
	    				break;
					}
				}
			}

		} else if (def.getOrderMode() == AdDefinitions.AdOrderMode.切换) {
			// The sprinkle channel is excluded from the main pass and used only when nothing else
			// qualifies.
			int maxPriority = Integer.MIN_VALUE;
	    	for (AdChannelEntry cur : entries) {
	    		ChannelType type0 = cur.getChannelType();
	    		if (type0 == ChannelType.sprinkle) continue;
				if (type0 == ChannelType.Null) continue;
				if (prefer != ChannelType.Null && type0 != prefer) continue;
				int showCount = getShowCount(type0, type);
				if (!ChannelManager.getManager(type0).isAvailable(type)) {
		    		continue;
				}
				if (showCount >= cur.getLimit()) {
                    ci.capped = true;
		    		continue;
				}
				maxPriority = Math.max(maxPriority, cur.priority);
		    	availableChannels.add(cur);
			}

	    	// Among entries with the highest priority, the first with the highest weight wins, and
	    	// its priority drops by 1 so equal peers rotate. For example A(p5,w2) and B(p5,w1)
	    	// give A (now p4), then B (now p4), then A again. These priorities live on the entries
	    	// until the groups are parsed again.
	    	if (availableChannels.size() > 0) {
	    		ArrayList<AdChannelEntry> maxArrayList = new ArrayList<>();
	    		int maxNum = Integer.MIN_VALUE;
	    		for (int i = 0; i < availableChannels.size(); i++) {
	    			AdChannelEntry adChannelEntry = availableChannels.get(i);
	    			if (adChannelEntry.priority < maxPriority) continue;
	    			maxArrayList.add(adChannelEntry);
	    			maxNum = Math.max(maxNum, adChannelEntry.getWeight());
				}
	    		for (AdChannelEntry adChannelEntry : maxArrayList) {
	    			if (maxNum == adChannelEntry.getWeight()) {
	    				ci.channel = adChannelEntry.getChannelType();
	    				adChannelEntry.priority -= 1;
	    				break;
					}
				}
			} else {
	    		// fall back to the sprinkle channel when nothing else is available
	    		for (AdChannelEntry cur : entries) {
		    		ChannelType type0 = cur.getChannelType();
		    		if (type0 == ChannelType.sprinkle) {

					} else {
		    			continue;
					}

					if (type0 == ChannelType.Null) continue;
					if (prefer != ChannelType.Null && type0 != prefer) continue;
					int showCount = getShowCount(type0, type);
					if (showCount >= cur.getLimit()) {
			    		continue;
					}
					if (!ChannelManager.getManager(type0).isAvailable(type)) {
				    	continue;
					}
					ci.channel = cur.getChannelType();
				}
			}
		} else if (def.getOrderMode() == AdDefinitions.AdOrderMode.优先) {
			// one is the first listed entry of any type, sprinkle included; entries is non-empty
			// here, so it is never null when read at the end.
			AdChannelEntry one = null;
			int maxPriority = Integer.MIN_VALUE;
			for (int i = 0; i < entries.size(); i++) {
				AdChannelEntry cur = entries.get(i);
				ChannelType type0 = cur.getChannelType();
				if (i == 0) {
					one = cur;
				}
				if (type0 == ChannelType.sprinkle) continue;
				if (type0 == ChannelType.Null) continue;
				if (prefer != ChannelType.Null && type0 != prefer) continue;
				int showCount = getShowCount(type0, type);
				if (!ChannelManager.getManager(type0).isAvailable(type)) {
				    continue;
				}
				if (showCount >= cur.getLimit()) {
				    ci.capped = true;
				    continue;
				}
				maxPriority = Math.max(maxPriority, cur.priority);
				availableChannels.add(cur);
			}

			if (availableChannels.size() > 0) {
				ArrayList<AdChannelEntry> maxArrayList = new ArrayList<>();
				int maxNum = Integer.MIN_VALUE;
				// In mode 1 the first entry wins whenever it is available, and its priority drops
				// by 10000 so the priority pass of the next call prefers the other entries. For
				// example with A, B and C listed, calls go A, then the best of B and C, then A
				// again.
				if (priorityMode == 1) {
					if (availableChannels.contains(one)) {
						ci.channel = one.getChannelType();
						one.priority -= 10000;
					} else {
						for (int i = 0; i < availableChannels.size(); i++) {
							AdChannelEntry adChannelEntry = availableChannels.get(i);
							if (adChannelEntry.priority < maxPriority) continue;
							maxArrayList.add(adChannelEntry);
							maxNum = Math.max(maxNum, adChannelEntry.getWeight());
						}
						for (AdChannelEntry adChannelEntry : maxArrayList) {
							if (maxNum == adChannelEntry.getWeight()) {
								ci.channel = adChannelEntry.getChannelType();
								adChannelEntry.priority -= 1;
								break;
							}
						}
					}
				} else {
					for (int i = 0; i < availableChannels.size(); i++) {
						AdChannelEntry adChannelEntry = availableChannels.get(i);
						if (adChannelEntry.priority < maxPriority) continue;
						maxArrayList.add(adChannelEntry);
						maxNum = Math.max(maxNum, adChannelEntry.getWeight());
					}
					for (AdChannelEntry adChannelEntry : maxArrayList) {
						if (maxNum == adChannelEntry.getWeight()) {
							ci.channel = adChannelEntry.getChannelType();
							adChannelEntry.priority -= 1;
							break;
						}
					}
				}
			} else {
				for (AdChannelEntry cur : entries) {
					ChannelType type0 = cur.getChannelType();
					if (type0 == ChannelType.sprinkle) {

					} else {
						continue;
					}

					if (type0 == ChannelType.Null) continue;
					if (prefer != ChannelType.Null && type0 != prefer) continue;
					int showCount = getShowCount(type0, type);
					if (showCount >= cur.getLimit()) {
						continue;
					}
					if (!ChannelManager.getManager(type0).isAvailable(type)) {
						continue;
					}
					ci.channel = cur.getChannelType();
				}
			}
			// The mode switches to 2 after the first entry wins and back to 1 after any other
			// result, including no channel.
			if (ci.channel == one.getChannelType()) {
				priorityMode = 2;
			} else {
				priorityMode = 1;
			}
		}

		return ci;
    }

    /**
     * Builds one "<channel type>_<last error code>," part per entry of the type's group, so the
     * string ends with a comma. A type with no group throws.
     */
    public String buildChannelKey(AdType type) {
    	String ret = "";
    	List<AdChannelEntry> entries = adGroups.get(type).getEntries();
    	for (AdChannelEntry entry : entries) {
    		ChannelType t = entry.getChannelType();
    		AdChannel.InitState state = ChannelManager.getManager(t).getState(type);
    		ret += t.getChannel_Type() + "_" + state.lastErrorCode + ",";
    	}
    	return ret;
    }

    /**
     * Reads a count stored under position_<cp>_<date as yyyy-MM-dd>, so each day starts from a
     * fresh key and returns 0 until something stores a count. Exceptions also return 0.
     */
    public int getPositionDailyCount(int cp) {
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		String date = ft.format(new Date());
		String key = "position_" + cp + "_" + date;
		try {
	    	return AdSettings.getInt(key, 0);
		} catch (Exception e) {
	    	LogUtil.logException(e);
		}

		return 0;
    }

    /**
     * True when the channel is listed for the type and still below its limit; false when it is not
     * listed or no list exists. When the type has no group, the list left by the previous canShow
     * or isChannelCandidate call is searched instead. Any exception returns true.
     */
    public boolean isChannelCandidate(ChannelType type, AdType adType) {
    	try {
    		int showCount = getShowCount(type, adType);
    		AdDefinitions def = adGroups.get(adType);
    		if(def != null)
				candidateChannels = def.getEntries();
			if (candidateChannels != null && candidateChannels.size() > 0) {
				for (AdChannelEntry entry : candidateChannels) {
					if (entry.getChannelType() == type) {
						return showCount < entry.getLimit();
					}
				}
			}
		} catch (Exception e) {
    		return true;
		}
	    return false;
    }

    /**
     * Prefers the cached network config; if it or its IV is missing, the stored timestamp is reset
     * and the bundled asset is read. With no text at all the network fetch starts at once and its
     * first reply is parsed unconditionally. Otherwise the local text is parsed now and the fetch
     * waits SdkManager.timeoutMillis.
     */
    public void loadAdConfig(Context ctx) {
	String iv = KeyValueStore.getStringWithDefault("ad_net_data_iv_key", "");
	localConfigJson = KeyValueStore.getStringWithDefault("ad_net_data_key", "");
	if ("".equals(localConfigJson) || "".equals(iv)) {
	    // Resetting to 0 lets the next network config pass the timestamp check however old it is.
	    saveNetDataTimestamp(0);
	    LogUtil.logInfo(LogSource.LogFromSDKAd, LogDepth.LogDepthOne, "本地缓存广告参数为空，读取本地广告参数离线文件");
	    localConfigJson = ResourceUtil.getInstance().readAssetText(ctx, ConfigKeys.getAdConfig());
	}

	final Thread netThread = new Thread("loadNetAdConfig") {
	    @Override
	    public void run() {
		super.run();
		AdConfigManager.getInstance().fetchNetConfig(AdManager.getContext());
	    }
	};
	if ("".equals(localConfigJson)) {
	    needInitialFetch = true;
	    LogUtil.logInfo(LogSource.LogFromSDKAd, LogDepth.LogDepthOne, "本地缓存广告参数为空");
	    SdkManager.runAsync(netThread);
	    return;
	}

	LogUtil.logInfo(LogSource.LogFromSDKAd, LogDepth.LogDepthOne, "读取本地缓存广告参数");
	loadLocalConfig();
	getHandler().postDelayed(new Runnable() {

	    @Override
	    public void run() {
		SdkManager.runAsync(netThread);
	    }

	}, SdkManager.timeoutMillis);
    }

    /**
     * Shared by loadAdConfig, the network callback and the loadLocalConfig worker, which reads it
     * only when its thread runs.
     */
    private String localConfigJson = "";

    /**
     * Parses localConfigJson on a worker thread the first time it is called; it needs status 1,
     * decrypts check_data with the stored IV when present, hands parsing to the main looper, then
     * queues channel start.
     */
    public void loadLocalConfig() {
	if (localConfigLoading) {
	    return;
	}
	localConfigLoading = true;
	SdkManager.runAsync(new Thread("loadLocalData") {
	    @Override
	    public void run() {
		super.run();
		try {
		    int resultCode = -1;
		    if (localConfigJson == null || "".equals(localConfigJson)) {
			return;
		    }
		    JSONObject data = new JSONObject(localConfigJson);
		    if (!data.has("status")) {
			return;
		    }
		    LogUtil.logInfo(LogSource.LogFromSDKAd, LogDepth.LogDepthOne, "广告配置参数为 => " + localConfigJson);
		    // Set before the status check, so a local config with a status other than 1 still
		    // counts as present.
		    hasLocalConfig = true;
		    resultCode = JsonUtils.getInt(data, "status", 0);
		    if (resultCode != 1) return;
		    if (data.has("check_data")) {
			String checkData = data.optString("check_data");
			if (!TextUtils.isEmpty(checkData)) {

			    String iv = KeyValueStore.getStringWithDefault("ad_net_data_iv_key", "");
			    String key = DesCrypto.getCachedKey(AdManager.getContext());

			    // The cached payload uses the IV stored by saveConfigCache, unlike the network
			    // paths, which use the default IV.
			    String jsonStr = DesCrypto.decryptWithIv(key, checkData, iv);

			    // A null or malformed decryption result throws here and is logged, leaving the
			    // previous settings in use.
			    JSONObject cachedData = new JSONObject(jsonStr);
			    LogUtil.logFromTag("广告配置参数 ", cachedData.toString());
			    parseConfigOnMainThread(cachedData);
			}
		    } else {
			parseConfigOnMainThread(data);
		    }
		    // Queued after the parse runnable, so channels start with the new groups in place.
		    getHandler().sendEmptyMessage(4);
		} catch (Exception e) {
		    LogUtil.logException(e);
		}
	    }

	});
    }

    /**
     * Posts parsing to the main looper; the caller returns before parsing runs, and parse
     * exceptions are only logged.
     */
    private void parseConfigOnMainThread(final JSONObject data) {
	getHandler().post(new Runnable() {
	    @Override
	    public void run() {
		try {
		    parseConfig(data);
		} catch (Exception e) {
		    LogUtil.logException(e);
		}
	    }
	});
    }

    /**
     * "soft" mode uses the soft-config request and skips whole-body decryption in onSuccess; both
     * paths report to netCallback.
     */
    public void fetchNetConfig(Context ctx) {
		try {
			if (SdkManager.sdkMode.equals("soft")) {
				new NetRequester(ctx).requestSoftConfig(netCallback);
			} else {
				new NetRequester(ctx).requestConfig(netCallback);
			}
		} catch (Exception e) {
	    LogUtil.logException(e);
		}
    }

    public void cacheView(String id, View view) {
	if (viewCache == null) {
	    viewCache = new HashMap<String, View>();
	}
	viewCache.put(id, view);
    }

    /**
     * Writes at most once per process because of netConfigUpdated, storing the raw text together
     * with the IV from DesCrypto.getIv that loadLocalConfig later uses to decrypt check_data.
     */
    public void saveConfigCache(String data) {
	if (netConfigUpdated) return;
	netConfigUpdated = true;
	LogUtil.logInfo(LogSource.LogFromSDKAd, LogDepth.LogDepthOne, "更新广告配置 " + data);

	KeyValueStore.putString("ad_net_data_key", data);
	String iv = DesCrypto.getIv("");
	KeyValueStore.putString("ad_net_data_iv_key", iv);
    }

    /**
     * Replaces any previous reference; the old one is cleared first.
     */
    public void setActivity(Activity ctx) {
	if (activityRef != null) {
	    activityRef.clear();
	    activityRef = null;
	}
	activityRef = new WeakReference<Activity>(ctx);
    }

    /**
     * Records the activity and caches the request for callbacks. With directPlay set it posts
     * message 8 at once. Otherwise message 2 dispatches when the AD group has entries, and message
     * 1 is sent when it does not.
     */
    public void playInterstitial(final Activity ctx, final AdRequest2 request) {
	setActivity(ctx);
	cacheRequest(request);
	if (AdSettings.directPlay) {
	    sendShowMessage(request);
	    return;
	}
	LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, LogSource.LogFromSDKAd.getLogTag() + "播放广告,hasData : " + hasAdData(AdType.AD));

	Message msg = new Message();
	msg.obj = request;
	if (!hasAdData(AdType.AD)) {
	    msg.what = 1;
	} else {
	    msg.what = 2;
	}
	getHandler().sendMessage(msg);
    }


    /**
     * Same routing as the other play methods: message 2 dispatches, message 1 is sent when no
     * Banner entries exist.
     */
    public void playBanner(final Activity ctx, final AdRequest2 request) {
	setActivity(ctx);
	cacheRequest(request);
	Message msg = new Message();
	msg.obj = request;
	if (!hasAdData(AdType.Banner)) {
	    msg.what = 1;
	} else {
	    msg.what = 2;
	}
	getHandler().sendMessage(msg);
    }


    /**
     * Message 2 dispatches when Native entries exist; otherwise message 1 is sent.
     */
    public void playNative(final Activity ctx, final AdRequest2 request) {
	setActivity(ctx);
	cacheRequest(request);
	Message msg = new Message();
	msg.obj = request;
	if (!hasAdData(AdType.Native)) {
	    msg.what = 1;
	} else {
	    msg.what = 2;
	}
	getHandler().sendMessage(msg);
    }

    /**
     * Stores one group per ad type, creating the map on first use; a later group of the same type
     * replaces the earlier one.
     */
    public void putAdGroup(AdDefinitions group) {
	if (adGroups == null) {
	    adGroups = new HashMap<AdType, AdDefinitions>();
	}
	adGroups.put(group.getAdType(), group);
    }

    /**
     * Without Open entries, the global listener also gets error 10 before message 1 is sent.
     */
    public void playOpen(final Activity ctx, final AdRequest2 request) {
	setActivity(ctx);
	cacheRequest(request);
	Message msg = new Message();
	msg.obj = request;
	if (!hasAdData(AdType.Open)) {
	    if (AdManager.getAdListener() != null) {
		AdManager.getAdListener().onAdError(10);
		AdManager.getAdListener().onAdResult(false);
	    }
	    msg.what = 1;
	} else {
	    msg.what = 2;
	}
	getHandler().sendMessage(msg);
    }

    /**
     * Like playInterstitial, directPlay posts message 8 at once; otherwise the Video group decides
     * between message 2 and message 1.
     */
    public void playVideo(final Activity ctx, final AdRequest2 request) {
	setActivity(ctx);
	cacheRequest(request);
	if (AdSettings.directPlay) {
	    sendShowMessage(request);
	    return;
	}
	Message msg = new Message();
	msg.obj = request;
	if (!hasAdData(AdType.Video)) {
	    msg.what = 1;
	} else {
	    msg.what = 2;
	}
	getHandler().sendMessage(msg);
    }

    public AdPosition getCoverParam(int position) {
	if (coverParams.containsKey(position)) {
	    return coverParams.get(position);
	}
	return null;
    }

    /**
     * Hides the view before dropping it so it leaves the screen even if it stays attached to its
     * parent.
     */
    public void removeCachedView(String key) {
	if (viewCache != null) {
	    View view = viewCache.get(key);
	    if (view != null) {
		view.setVisibility(View.GONE);
	    }
	    viewCache.remove(key);
	}
    }

    public HashMap<AdType, AdDefinitions> getAdGroups() {
    	return adGroups;
    }

    /**
     * ChannelType.Null as type means any group at all. For other types the log call reads the
     * group before containsKey, so a missing type throws there and the catch returns false; a
     * present group counts only when it has entries.
     */
    public boolean hasAdData(AdType type) {
		try {
	    if (adGroups == null || adGroups.isEmpty()) {
		return false;
	    }
	    if (type == AdType.Null) {
		return true;
	    }
	    LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "广告 ParseData : HasData " + adGroups.get(type).getEntries().size() + " " + type);
	    if (adGroups.containsKey(type)) {
		if (adGroups.get(type).getEntries().size() > 0) {
		    return true;
		}
	    }
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
	return false;
    }

    /**
     * Reports the failure first, then posts message 5; with no cached request the listener is not
     * called.
     */
    public void reportAdFailure(ChannelType adChannel, AdType adType, int position, String errorMsg) {
	AdRequest2 request = getCachedRequest(adType, position);
	Message msg = new Message();
	msg.what = 5;
	msg.obj = request;
	AdManager.reportShowFail(adChannel, adType, position, errorMsg);
	getHandler().sendMessage(msg);
    }

    /**
     * A fallback AD request records when it became ready; message 6 then sets channelReady and
     * calls onAdFinished.
     */
    public void markAdReady(AdType adType, int position) {
	AdRequest2 request = getCachedRequest(adType, position);
	if (request != null && request.adType == AdType.AD && request.fallback) {
	    lastAdReadyTime = System.currentTimeMillis();
	}
	Message msg = new Message();
	msg.what = 6;
	msg.obj = request;
	getHandler().sendMessage(msg);
    }

    /**
     * Posts message 8, which calls onAdClosed on the request's listener.
     */
    public void sendShowMessage(AdRequest2 request) {
	Message msg = new Message();
	msg.what = 8;
	msg.obj = request;
	getHandler().sendMessage(msg);
    }

    /**
     * Posts onAdStarted, then reports success except for a native ad while nativeWaitShow is set.
     */
    public void onAdStart(ChannelType adChannel, AdType adType, int position) {
	AdRequest2 request = getCachedRequest(adType, position);
	Message msg = new Message();
	msg.what = 12;
	msg.obj = request;
	getHandler().sendMessage(msg);

	LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, "test ad burying : ad start play isNativeWaitShow "+nativeWaitShow);
	if (nativeWaitShow && adType == AdType.Native) {

	} else {
		AdManager.reportRequestSuccess("request_play_ads_success", adChannel, adType, position);
	}
    }

    @SuppressLint("DefaultLocale")
    public void requestAd(final Activity ctx, int position, AdListener3 listener) {
	    AdPosition cp = AdConfigManager.getInstance().getCoverParam(position);
	    final AdRequest2 request = new AdRequest2();
	    request.listener = listener;
	    request.position = position;
	    request.fallback = false;
	    request.channelType = ChannelType.Null;
	    LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, LogSource.LogFromSDKAd.getLogTag() + "请求播放广告，位置点为: " + position);
	    // Unknown position: non-negative positions fail the listener and report a result; every
	    // unknown position sends global error 1.
	    if (cp == null) {
		if (position >= 0) {
		    LogUtil.logWarn(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, LogSource.LogFromSDKAd.getLogTag() + String.format("位置%d的广告不能显示(服务器控制)", position));
		    if (listener != null) {
			listener.onAdFailed(AdDefinitions.AdType.AD.value);
		    }
		    if (request.adType != AdType.Native && request.adType != AdType.Banner) {
		AdManager.reportResult(0, position);
		    }
		}
		if (AdManager.getAdListener() != null) {
		    AdManager.getAdListener().onAdError(1);
		    AdManager.getAdListener().onAdResult(false);
		}
		return;
	    }

		AdManager.reportRequestShow("request_play_ads", cp.adType, position);

	    // A limit of 0 or below means no daily cap; once the stored count reaches the limit, the
	    // listener gets onAdClicked and global error 2 is sent.
	    if (cp.limit > 0) {
		int count = getInstance().getPositionDailyCount(position);
		if (count >= cp.limit) {
		    if (listener != null) {
			listener.onAdClicked(cp.adType.value);
		    }
		    if (request.adType != AdType.Native && request.adType != AdType.Banner) {
		AdManager.reportResult(0, position);
		    }
			AdManager.reportRequestFail("request_play_ads_failed", cp.adType, position, 1);
		    if (AdManager.getAdListener() != null) {
				AdManager.getAdListener().onAdError(2);
				AdManager.getAdListener().onAdResult(false);
		    }
		    return;
		}
	    }

	    // Negative positions for AD are marked as fallback requests, which markAdReady timestamps.
	    if (cp.adType == AdType.AD && cp.position < 0) {
		request.fallback = true;
	    }
	    if (cp.adType == AdType.AD) {
		Random random = new Random();
		// num is 0 to 999, so the request passes when num is below probability; 300 passes about
		// 30% of the time, 1000 or more always passes and 0 never does.
		int num = random.nextInt(1000);
		// probability is given per mille
		if (num >= cp.probability) {
		    if (listener != null) {
			listener.onAdFailed(cp.adType.value);
			AdManager.reportResult(0, position);
		    }
				AdManager.reportRequestFail("request_play_ads_failed", cp.adType, position, 6);
		    return;
		}
	    }
	    // The position's preferred channel is kept only if its manager is ready for the type and
	    // has not used up its retries; otherwise any channel may be chosen.
	    request.channelType = cp.channelType;
	    if (request.channelType != ChannelType.Null) {
		if (!ChannelManager.getManager(cp.channelType).isReadyFor(cp.adType)) {
		    request.channelType = ChannelType.Null;
		} else if (ChannelManager.getManager(request.channelType).isRetryExhausted(cp.adType)) {
		    request.channelType = ChannelType.Null;
		}
	    }
	    if (cp.adType == AdType.Video) {
		// Video waits lastCloseTime seconds since AdManager.lastShowTime, then loadStartTime
		// seconds since any channel's last show; each block reports onAdProgress with the wait
		// length.
		if (System.currentTimeMillis() - AdManager.lastShowTime < AdManager.lastCloseTime * 1000L) {
		    AdManager.reportResult(0, position);
		    if (listener != null) {
			listener.onAdProgress(AdManager.lastCloseTime, cp.adType.value);
		    }
				AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 2);

		    return;
		} else if (System.currentTimeMillis() - AdChannel.lastShowTime < AdManager.loadStartTime * 1000L) {
		    if (listener != null) {
			listener.onAdProgress(AdManager.loadStartTime, cp.adType.value);
		    }
			AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 5);
			AdManager.reportResult(0, position);
		    return;
		}
		getHandler().postDelayed(new Runnable() {
		    public void run() {
			request.adType = AdType.Video;
			playVideo(ctx, request);
		    }
		}, 1);
	    } else if (cp.adType == AdType.AD) {
			long timeCurrent = System.currentTimeMillis();
			// Ends silently, with no listener call or report, while a purchase is being consumed
			// and the debug flag is on.
			if (PurchaseManager.getInstance(AdManager.getContext()).consuming && AdManager.isDebugMode) {
				return;
			}

			// New players are protected: no AD until lastErrorCode seconds have passed since
			// firstLoginTime.
			if (timeCurrent - SdkManager.firstLoginTime < AdManager.lastErrorCode * 1000) {
				LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, LogSource.LogFromSDKAd.getLogTag() + "新玩家游戏时间未超过" + AdManager.lastErrorCode + "秒，不弹广告");
                if (listener != null) {
                    listener.onAdFailed(cp.adType.value);
                }
                AdManager.reportResult(0, position);
                AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 2);
                return;
            }

	    // Checks run in order: page cooldown, cross-type cooldown, then any busy state from
	    // AdManager, which sends onAdClosed instead of a progress callback.
	    if (timeCurrent - AdManager.pageStartTime < AdManager.channelType * 1000) {
		LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, "插屏广告冷却中,冷却时间" + AdManager.channelType);
		if (listener != null) {
		    listener.onAdProgress(AdManager.channelType , cp.adType.value);
		}
		AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 2);
		AdManager.reportResult(0, position);
		return;
	    } else if (timeCurrent - AdChannel.lastShowTime < AdManager.loadEndTime * 1000L) {
		LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, "不同类型广告播放冷却中,冷却时间" + AdManager.loadEndTime + " OnlineBaseChannel.times " + AdChannel.lastShowTime);
		if (listener != null) {
		    listener.onAdProgress(AdManager.loadEndTime, cp.adType.value);
		}
		AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 5);
		AdManager.reportResult(0, position);
		return;
	    } else if (AdManager.isInitDone() || AdManager.isShowingAd() || AdManager.isPausedState()) {
		AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 3);
		LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, "广告正在播放");
		if (listener != null) {
				listener.onAdClosed(cp.adType.value);
		}
		return;
	    }

	    LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, LogSource.LogFromSDKAd.getLogTag() + "播放广告，位置点为: " + position);
	    getHandler().postDelayed(new Runnable() {
		public void run() {
		    request.adType = AdType.AD;
		    playInterstitial(ctx, request);
		}
	    }, 1);
	    } else if (cp.adType == AdType.Native) {
		long timeCurrent = System.currentTimeMillis();
		// Time since AdManager.clickCount, compared with impressionCount seconds.
		long nativeTI = timeCurrent - AdManager.clickCount;
		long gap = nativeTI;
		// During the cooldown the request is rescheduled for when it ends: delay =
		// impressionCount*1000 - (now - clickCount), so 30 s with 10 s gone waits 20000 ms.
		if (gap < AdManager.impressionCount * 1000L) {
		    if (listener != null) {
			listener.onAdProgress(AdManager.impressionCount, cp.adType.value);
		    }
                    AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 2);
                    AdManager.reportResult(0, position);

		    // retry once the native cooldown has passed
		    getHandler().postDelayed(new Runnable() {
				public void run() {
					request.adType = AdType.Native;
					playNative(ctx, request);
		    		}
			}, AdManager.impressionCount * 1000L - timeCurrent + AdManager.clickCount);
		    return;
		}
		request.adType = AdType.Native;
		getHandler().postDelayed(new Runnable() {
		    public void run() {
			playNative(ctx, request);
		    }
		}, 1);
		return;
	    } else if (cp.adType == AdType.Open) {
		long timeCurrent = System.currentTimeMillis();
        	// Time since AdManager.closeCount, compared with errorCount seconds.
        	long openTI = timeCurrent - AdManager.closeCount;
		long gap = openTI;
		
		// Open rejections also notify the global listener: 3 for its own cooldown, 4 for the
		// cross-type cooldown, 5 for a busy state.
		if (gap < AdManager.errorCount * 1000L) {
		    if (listener != null) {
			listener.onAdProgress(AdManager.errorCount, cp.adType.value);
		    }
			AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 2);
		AdManager.reportResult(0, position);
		    if(AdManager.getAdListener() != null) {
				AdManager.getAdListener().onAdError(3);
				AdManager.getAdListener().onAdResult(false);
		    }
		    return;
		}
		if (timeCurrent - AdChannel.lastShowTime < AdManager.loadEndTime * 1000L) {
		    LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, "不同类型广告播放冷却中,冷却时间" + AdManager.loadEndTime + " OnlineBaseChannel.times " + AdChannel.lastShowTime);
		    if (listener != null) {
			listener.onAdProgress(AdManager.loadEndTime, cp.adType.value);
		    }
		    if(AdManager.getAdListener() != null) {
                	AdManager.getAdListener().onAdError(4);
					AdManager.getAdListener().onAdResult(false);
		    }
			AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 5);
			AdManager.reportResult(0, position);
			return;
		} else if (AdManager.isInitDone() || AdManager.isShowingAd() || AdManager.isPausedState()) {
			AdManager.reportRequestFail("request_play_ads_failed", cp.adType, cp.position, 3);
			LogUtil.logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthOne, "广告正在播放");
			if (listener != null) {
			    listener.onAdClosed(cp.adType.value);
			}
			if(AdManager.getAdListener() != null) {
					AdManager.getAdListener().onAdError(5);
					AdManager.getAdListener().onAdResult(false);
	    	}
			return;
		}
		getHandler().postDelayed(new Runnable() {
		    public void run() {
			request.adType = AdType.Open;
			playOpen(ctx, request);
		    }
		}, 1);
		return;
	    } else {
			// Any other type is treated as Banner, played at once without a cooldown check after
			// the same purchase guard as AD.
			if (PurchaseManager.getInstance(AdManager.getContext()).consuming && AdManager.isDebugMode) {
				return;
			}
			request.adType = AdType.Banner;
			AdManager.isPlaying = true;
			playBanner(ctx, request);
	    }
    }

    /**
     * Starts a pair at 1 and adds 1 on each later call; the key joins the channel's string form
     * and the enum name, and the position does not enter it.
     */
    public void increaseShowCount(ChannelType type, AdType adType, int position) {
	try {
	    String key = type + "_" + adType.name();
	    if (showCounts == null) {
		showCounts = new HashMap<String, Integer>();
	    }
	    if (showCounts.containsKey(key)) {
		int count = showCounts.get(key);
		showCounts.put(key, count + 1);
	    } else {
		showCounts.put(key, 1);
	    }
	} catch (Exception e) {
	    LogUtil.logException(e);
	}
    }

    public void onChannelEvent(ChannelType adChannel, int position, String event) {
    }
}
