/*
 * Keeps one process-wide table of received ad items, grouped by ad type, and a per-type set of
 * keys for spotting repeats. addAd and tryRecordKey fill them; getAds and findAdsByChannel read
 * the items back; clear empties both tables but keeps them allocated.
 */
package com.tencent.ads.toolbiz;

import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.models.AdItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AdDataCache {

	private static AdDataCache instance = null;

	private AdDataCache() {}
	
	public static AdDataCache getInstance() {
		if (instance == null) {
			instance = new AdDataCache();
		}
		return instance;
	}
	
	private HashMap<AdType, ArrayList<AdItem>> adsByType = null;
	
	private HashMap<AdType, HashMap<String, String>> uniqueKeys = null;
	
	/**
	 * Appends to the type's list in arrival order, creating the list when the type is new or
	 * mapped to null; repeats are not filtered here.
	 */
	public void addAd(AdType adType, AdItem adItem) {
		if (adsByType == null) {
			adsByType = new HashMap<>();
		}
		
		ArrayList<AdItem> adItems;
		if (adsByType.containsKey(adType)) {
			adItems = adsByType.get(adType);
			if (adItems == null) {
				adItems = new ArrayList<>();
			}
		}
		else {
			adItems = new ArrayList<>();
		}
		adItems.add(adItem);
		
		adsByType.put(adType, adItems);
	}
	
	/**
	 * Returns true and records the key the first time it is seen for a type, and false on every
	 * repeat. For example, (AD, "k") gives true, then false, while (Video, "k") still gives true.
	 */
	public boolean tryRecordKey(AdType adType, String key) {
		if (uniqueKeys == null) {
			uniqueKeys = new HashMap<>();
		}
		
		if (uniqueKeys.containsKey(adType)) {
			HashMap<String, String> m = uniqueKeys.get(adType);
			if (m.containsKey(key)) {
				return false;
			}
			else {
				m.put(key, key);
			}
		}
		else {
			HashMap<String, String> m = new HashMap<>();
			m.put(key, key);
			uniqueKeys.put(adType, m);
		}
		return true;
	}
	
	public void clear() {
		if (adsByType != null) {
			adsByType.clear();
		}
		if (uniqueKeys != null) {
			uniqueKeys.clear();
		}
	}
	
	/**
	 * Builds a new list of the type's items whose channelName equals channel, which may be empty.
	 * It returns null when nothing was ever added, and also when the type has no list, because the
	 * resulting exception is caught.
	 */
	public ArrayList<AdItem> findAdsByChannel(AdType adType, String channel) {
		try {
			if (adsByType != null) {
				ArrayList<AdItem> ads = adsByType.get(adType);
				ArrayList<AdItem> res = new ArrayList();
				for (AdItem ad : ads) {
					if (ad.channelName.equals(channel)) {
						res.add(ad);
					}
				}
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller alter the cache. It returns
	 * null when the table or the type is absent.
	 */
	public ArrayList<AdItem> getAds(AdType adType) {
		if (adsByType != null) {
			return adsByType.get(adType);
		}
		return null;
	}
}
