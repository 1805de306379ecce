/*
 * Finds the current process name through the best available route: the static call on API 28 and
 * later, else a scan of running processes for this pid, else the package name.
 */
package com.bririlin.vpn.tun.channel.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Name of the process this code runs in (the package name in the main process). */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        // Application.getProcessName exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, so it is checked before the loop.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when no running entry matches this pid.
        return context.getPackageName();
    }
}
