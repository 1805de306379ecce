/*
 * Builds request parameters and posts them to the SDK's game-info and ad-config URLs through the
 * shared NetworkSender, handing the caller's callback straight through. If building or posting
 * throws, the exception is only logged and printed. The callback is not called from this class in
 * that case.
 */
package com.tencent.ads.net;

import android.content.Context;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.core.LogUtil;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.net.NetworkSender;
import app.net.ParamBuilder;
import app.net.callback.ResultCallback;

import app.config.AppConfig;

import org.json.JSONObject;

public class NetRequester {

	private Context context = null;

	public NetRequester(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取游戏配置信息
	 */
	public void requestGameInfo(ResultCallback callback) {
		try {
			// The two static identifiers are wrapped in a JSON object, and
			// ParamBuilder.buildBaseParams turns that object into the posted body.
			JSONObject appInfo = new JSONObject();
			appInfo.put("gameId", SdkManager.appKey);
			appInfo.put("adversion", AdManager.appId);
			String requestParam = ParamBuilder.buildBaseParams(appInfo);

			NetworkSender.getInstance().postSdkApi(AppConfig.getInstance().getGameInfoUrl(), requestParam, callback);

		} catch (Exception e) {
			// A failure here is only written to logcat, so a caller waiting on the callback gets
			// no answer from this path.
			LogUtil.logError(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + "\u8054\u7f51\u6570\u636e<----->Exception2 " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取广告配置信息
	 */
	public void requestConfig(ResultCallback callback) {
		try {
			// buildAdParams is called with false and an empty string, and no game fields are added
			// here, unlike requestGameInfo.
			String requestParam = ParamBuilder.buildAdParams(false, "");
			NetworkSender.getInstance().postSdkApi(AppConfig.getInstance().getAdConfigUrl(), requestParam, callback);

		} catch (Exception e) {
			LogUtil.logError(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthThree, LogSource.LogFromSDKAd.getLogTag() + "\u8054\u7f51\u6570\u636e<----->Exception2 " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Ad config in "soft" mode (SdkManager.sdkMode): the same request, answered in plain JSON.
	 */
	public void requestSoftConfig(ResultCallback callback) {
		// Delegates unchanged, so it posts to the same config URL with the same parameters and
		// callback as requestConfig.
		requestConfig(callback);
	}
}
