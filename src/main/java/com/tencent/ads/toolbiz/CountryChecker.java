/*
 * Decides whether the device's country is one of countryCodes, and reports countryCode on a match
 * or an empty string otherwise to the latest listener. checkCountry answers at once from a country
 * saved in SharedPreferences. When none is saved, it starts fetchCountryCode, whose background
 * thread looks the country up over HTTP, saves it and posts it to the main-thread handler, which
 * gives the answer. countryCode and countryCodes must be set before checkCountry is called, or it
 * answers an empty string.
 */
package com.tencent.ads.toolbiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ads.AdManager;

import com.tencent.ads.listener.CountryCheckListener;
import com.tencent.ads.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryChecker {

	/**
	 * Replaced on every checkCountry call, so a fetch still in flight reports to the newest
	 * listener.
	 */
	private CountryCheckListener listener = null;
	
	public static CountryChecker getInstance() {
		if (instance == null) {
			instance = new CountryChecker();
		}
		return instance;
	}
	
	private CountryChecker() {}
	
	private static CountryChecker instance = null;
	
	public String countryCode = "";
	
	public List<String> countryCodes = new ArrayList<>();
	
	String savedCountry = "";

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread with the fetched country; the listener receives countryCode,
			// not the detected country.
			if (msg.what == 1) {
				String country = (String) msg.obj;
				if (countryCodes.contains(country)) {
					if (listener != null) {
						listener.onResult(countryCode);
					}
				}
				else {
					if (listener != null) {
						listener.onResult("");
					}
				}
			}
		}
	};
	
	public void fetchCountryCode() {
		new Thread() {
			@Override
			public void run() {
				// 返回为空时再试一次
				for (int i = 0; i < 2; ++i) {
					String ret = "";
					try {
						ret = HttpUtil.httpGet(app.net.AppNetConfig.isUseTestHost() ? app.net.domain.DomainCache.getTestHost() + "/json" : "http://ip-api.com/json");
						if (!"".equals(ret)) {
							try {
								JSONObject obj = new JSONObject(ret);
								if (obj.has("countryCode")) {
									String country = obj.getString("countryCode");
									if (!"".equals(country)) {
										Message msg = new Message();
										msg.what = 1;
										msg.obj = country;
										// The result is posted before it is saved. The saved value
										// lets later checkCountry calls skip the network.
										handler.sendMessage(msg);

										// 写数据
										SharedPreferences sp = AdManager.getContext().getSharedPreferences("net_data_file", Context.MODE_PRIVATE);
										sp.edit().putString("net_data_country_key", country).apply();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}.start();
	}
	
	public void checkCountry(CountryCheckListener _listener) {
		listener = _listener;
		// Without a configured code or list there is nothing to match, so the listener gets an
		// empty string synchronously.
		if ("".equals(countryCode) || countryCodes == null || countryCodes.size() == 0) {
			if (listener != null) {
				listener.onResult("");
			}
			return ;
		}
		
		SharedPreferences sp = AdManager.getContext().getSharedPreferences("net_data_file",Context.MODE_PRIVATE);
		String str = sp.getString("net_data_country_key", "");
		savedCountry = str;
		
		// For example, with countryCodes ["BR"] and countryCode "abc", a saved "BR" gives "abc"
		// and a saved "DE" gives "".
		if (!"".equals(str)) {
			if (countryCodes.contains(savedCountry)) {
				if (listener != null) {
					listener.onResult(countryCode);
				}
			}
			else {
				if (listener != null) {
					listener.onResult("");
				}
			}
		}
		else {
			fetchCountryCode();
		}
		
	}
	
}
