/*
 * Reads a whole asset file as UTF-8 text through a lazily created single instance, and returns
 * null when the asset cannot be opened or read.
 */
package com.fast.secure.unlimited.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

	private AssetReader() {

	}

	private static AssetReader instance;

	public static AssetReader getInstance() {
		if (instance == null) {
			instance = new AssetReader();
		}
		return instance;
	}

	private String readStream(InputStream is) throws Exception {
		InputStreamReader isr;
		BufferedReader br;
		StringBuffer sb = null;
		String line = null;
		isr = new InputStreamReader(is, "UTF-8");
		br = new BufferedReader(isr);
		sb = new StringBuffer("");
		for (;;) {
			line = br.readLine();
			if (line == null) {
				break;
			}
			// readLine drops line terminators and nothing is added back, so the lines are joined:
			// an asset holding "a" and "b" on two lines gives "ab".
			sb.append(line);
		}
		return sb.toString();
	}

	public String readAsset(Context cxt, String name) {
		String ret = null;
		InputStream is = null;
		try {
			is = cxt.getAssets().open(name);
			ret = readStream(is);
		} catch (Exception e) {
			// A missing asset or any read error yields null, and the stream is still closed in
			// finally.
			ret = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return ret;
	}
}
