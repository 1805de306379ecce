/*
 * Sends log messages through LogManager under each source's log tag, and passes along one shared
 * static flag that initEnabled sets only when the device's ANDROID_ID matches an entry in a fixed
 * list. The flag starts false. initEnabled skips its check once the flag is true and clears it
 * only inside that check, so initEnabled never turns it back off. logException(Exception) writes
 * the message and stack trace to Logcat only when the flag is set, but it prints the stack trace
 * for every non-null exception that has a trace.
 */
package com.bririlin.vpn.tun.channel.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import app.log2.LogManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;

public class DebugLogger {

    /**
     * Public and mutable, and read on every log call as the enabled argument.
     */
    public static boolean enabled = false;

    public static void logDebug(LogSource source, LogDepth depth, String message) {
        LogManager.getLogger(source.getLogTag()).logDebug(DebugLogger.enabled, source, depth, message);
    }

    public static void logInfo(LogSource source, LogDepth depth, String message) {
        LogManager.getLogger(source.getLogTag()).logInfo(DebugLogger.enabled, source, depth, message);
    }

    public static void logLogcat(String message) {
        // A plain message goes out through the Logcat-only source at full depth.
        logInfo(LogSource.LogFromOnlyPrintLogcat, LogDepth.LogDepthAll, message);
    }

    public static void initEnabled(Context ctx) {
        if (!enabled) {
            try {
                String phoneID = Settings.Secure.getString(ctx.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Log.i("Logger ", phoneID);
                // If the ID is null, equals throws, and the catch leaves logging disabled.
                if (phoneID.equals("18dda858c275d88e")
                        || phoneID.equals("5e3dcd4e72025a30")
                        || phoneID.equals("43e5f26e76b049c4")
                        || phoneID.equals("7e1ad11aa5ef8ebe")
                        || phoneID.equals("425f1dc882979952")
                        || phoneID.equals("5f2cfe14c7161889")
                        || phoneID.equals("3b8a3a43a5ab87d1")
                        || phoneID.equals("2614ac5715f3f467")
                        || phoneID.equals("94157286ffbf89fe")
                        || phoneID.equals("5dca3a56b664724a")
                        || phoneID.equals("ab223789caf73758")
                        || phoneID.equals("e7bc64bb44d6e716")
                ) {
                    enabled = true;
                }
            } catch (Exception e) {
                enabled = false;
            }
        }
    }

    public static void logException(LogSource source, LogDepth depth, String message) {
        LogManager.getLogger(source.getLogTag()).logWarn(DebugLogger.enabled, source, depth, message);
    }

    public static void logException(Exception e) {
        // A null exception or null trace returns without logging anything.
        if (e == null || e.getStackTrace() == null) {
            return;
        }
        if (enabled) {
            if (e.getMessage() != null) {
                Log.e("LoggerConnect", e.getMessage());
            }
            Log.e("LoggerConnect", Log.getStackTraceString(e));
        }
        e.printStackTrace();
    }
}
