/*
 * Routes the app's log calls to LogManager loggers keyed by a source's tag or a given tag, passing
 * the static DEBUG flag along with each message. DEBUG is set by initDebugFlag, which first reads
 * a stored preference and, only if that is off, checks the device's ANDROID_ID against a fixed
 * list. initDebugFlag should run before any logging that depends on the flag.
 * FasterApplication.instance must exist before the preference methods are called.
 */
package com.fast.secure.unlimited.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import app.log2.LogManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;

import com.fast.secure.unlimited.FasterApplication;

public class AppLog {
	
	/**
	 * Stays false until initDebugFlag runs. Every logging method here reads it, and logTagged and
	 * the extra logcat output of logException only happen when it is true.
	 */
	public static boolean DEBUG = false;
	
	public static void log(LogSource source, LogDepth depth, String log) {
		// 输出到logcat
		LogManager.getLogger(source.getLogTag()).logInfo(DEBUG, source, depth, log);
	}
	
	public static void info(String rawMessage) {		
		/** 输出一些重要的日志 */
		AppLog.log(LogSource.LogFromOnlyPrintLogcat,LogDepth.LogDepthAll,rawMessage);
	}
	
	public static void trace(LogSource logtag, LogDepth depth,	String log) {
		// 输出调试信息
		LogManager.getLogger(logtag.getLogTag()).logDebug(DEBUG, logtag, depth, log);
	}
	
	public static void warn(LogSource logtag, LogDepth depth, String log) {
		// 输出警告信息
		LogManager.getLogger(logtag.getLogTag()).logWarn(DEBUG, logtag, depth, log);
	}
	
	public static void logMessage(String rawMessage) {
		/** 输出一些重要的日志 */
		AppLog.warn(LogSource.LogFromOnlyPrintLogcat,LogDepth.LogDepthAll,rawMessage);
	}
	
	/**
	 * 初始化 debug 字段。
	 */
	public static void initDebugFlag(Context context) {
		// The stored preference takes priority and the device check only runs when it is off.
		// Changing the preference through setDebugLogEnabled does not update DEBUG until this
		// method runs again.
		DEBUG = isDebugLogEnabled();
		if (!DEBUG) {
			boolean useDebugMode = false;
			try {
				String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				Log.i("Logger ", android_id);
				useDebugMode = false;
				// A match against this fixed list of device IDs turns debug on. If the ID is null,
				// equals throws, the catch runs and debug stays off.
				if (android_id.equals("18dda858c275d88e")
						|| android_id.equals("5e3dcd4e72025a30")
						|| android_id.equals("1ae459938c51dd62")
						|| android_id.equals("43e5f26e76b049c4")
						|| android_id.equals("7e1ad11aa5ef8ebe")
						|| android_id.equals("425f1dc882979952")
						|| android_id.equals("5f2cfe14c7161889")
						|| android_id.equals("3b8a3a43a5ab87d1")
						|| android_id.equals("2614ac5715f3f467")
						|| android_id.equals("1dfab528c61e0cc5")
						|| android_id.equals("94157286ffbf89fe")
						|| android_id.equals("5dca3a56b664724a")
						|| android_id.equals("ab223789caf73758")
						|| android_id.equals("d8ee7bf77b4d0915")
						) {
					useDebugMode = true;
				}
			} catch (Exception e) {
				useDebugMode = false;
			}
			DEBUG = useDebugMode;
		}
	}
	
	public static boolean isDebugLogEnabled() {
		// Reads the private "app_log_file" preferences, key "app_debug_log_control", which
		// defaults to false when it has never been written.
		SharedPreferences prefs = FasterApplication.instance.getSharedPreferences("app_log_file", Context.MODE_PRIVATE);
		return prefs.getBoolean("app_debug_log_control", false);
	}

	public static void setDebugLogEnabled(boolean isChecked) {
		SharedPreferences prefs = FasterApplication.instance.getSharedPreferences("app_log_file", Context.MODE_PRIVATE);
		// apply() writes in the background and does not touch DEBUG.
		prefs.edit().putBoolean("app_debug_log_control", isChecked).apply();
	}
	
	public static void logTagged(String tag, String text) {
		if (!DEBUG) {
			return;
		}
		LogManager.getLogger(tag).logPlain(text);
	}
	
	public static void logException(Exception e) {
		// A null exception, or one without a stack trace, produces no output at all.
		if (e == null || e.getStackTrace() == null) {
			return;
		}
		
		if (DEBUG) {
			if(e.getMessage()!=null){
				Log.e("TAGException", e.getMessage());
			}
			Log.e("TAGException", Log.getStackTraceString(e));		
		}
		// Runs whatever DEBUG is, so the trace still reaches standard error when debug logging is
		// off.
		e.printStackTrace();
	}
}
