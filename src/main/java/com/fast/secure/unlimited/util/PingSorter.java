/*
 * Sorts server channels or ping maps in place, lowest ping first, through a lazily created single
 * instance. Both comparators use parsePing, so ping values that are empty, missing or not numeric
 * count as 0.
 */
package com.fast.secure.unlimited.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import com.fast.secure.unlimited.channel.Channel;

public class PingSorter {
	
	private static int parsePing(String pStr) {
		// Null, empty or non-numeric text becomes 0, which puts such entries first in the
		// ascending order.
		if (TextUtils.isEmpty(pStr)) {return 0;}
		try {
			return Integer.parseInt(pStr);
		} catch (Exception e) {
			return 0;
		}
	}
	
	private PingSorter() {
		
	}
	
	private static PingSorter instance;

	public static PingSorter getInstance() {
		if (instance == null) {
			instance = new PingSorter();
		}
		
		return instance;
	}
	
	public ArrayList<Channel> sortServers(ArrayList<Channel> serverList) {
		// Sorts the given list in place and returns the same object. The sort is stable, so
		// entries with equal ping keep their order: pings "120", "", "45" end up as "", "45",
		// "120".
		Collections.sort(serverList, new ServerPingComparator());
		return serverList;
	}
	
	static class ServerPingComparator implements Comparator<Channel> {

		@Override
		public int compare(Channel lhs, Channel rhs) {
			try {
				String pingLeft = lhs.getDelayTime();
				String pingRight = rhs.getDelayTime();
				
				// Comparing parsed ints avoids string order, where "100" would sort before "45".
				if (parsePing(pingLeft) > parsePing(pingRight)) {
					return 1;
				} else  {
					return parsePing(pingLeft) < parsePing(pingRight)?-1:0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
		
	}
	
	public ArrayList<HashMap<String, String>> sortPingMaps(ArrayList<HashMap<String, String>> orgMapList) {
		Collections.sort(orgMapList, new MapPingComparator());
		return orgMapList;
	}
	
	static class MapPingComparator implements Comparator<HashMap<String, String>> {

		@Override
		public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
			try {
				// A map without a "ping" entry gives null here, which parsePing turns into 0.
				String pingLeft = lhs.get("ping");
				String pingRight = rhs.get("ping");
				
				if (parsePing(pingLeft) > parsePing(pingRight)) {
					return 1;
				} else  {
					return parsePing(pingLeft) < parsePing(pingRight)?-1:0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
		
	}
	
}
