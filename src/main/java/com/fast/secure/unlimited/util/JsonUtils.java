/*
 * Reads typed values from a JSONObject and falls back to a default when the object is null, the
 * key is missing or the value can't be converted.
 */
package com.fast.secure.unlimited.util;

import org.json.JSONObject;

public class JsonUtils {
	public static int getInt(JSONObject data, String key, int defVal) {
		if (data == null) {
			return defVal;
		}
		if (!data.has(key)) {
			return defVal;
		} else {
			try {
				Object value = data.get(key);
				if (value == null) {
					return defVal;
				}

				// Parses the value's text: 42 or "42" gives 42, while 42.5 or JSON null ("null")
				// throws and leads to defVal.
				return Integer.parseInt(value.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return defVal;
		}
	}
	public static String getString(JSONObject data, String key, String defVal) {
		if (data == null) {
			return defVal;
		}
		if (!data.has(key)) {
			return defVal;
		} else {
			try {
				Object value = data.get(key);
				if (value == null) {
					return defVal;
				}

				return value.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return defVal;
		}
	}
}
