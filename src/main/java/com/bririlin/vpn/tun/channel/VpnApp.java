/*
 * Keeps process-wide state for the VPN layer: the Application and service class passed to init,
 * the notification manager and channel, and small preference-backed settings. init must run before
 * any member that touches app or the notification manager, because those statics are set only
 * there. Failing hosts are kept under one preference key as a comma-terminated string, with a save
 * time in seconds that updateBlackHostExpiry uses to drop the whole list. Successful hosts are
 * read from a separate preferences file. It also supplies the WorkManager configuration and
 * helpers that start the VPN service or broadcast a close request within the app's own package.
 */
package com.bririlin.vpn.tun.channel;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.work.Configuration;

import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.PreferenceHelper;
import com.bririlin.vpn.tun.channel.util.ProcessUtil;

import app.core.LogUtil;
import app.analytics.SdkManager;
import com.bririlin.vpn.tun.channel.service.TunVpnService;
import com.fast.secure.unlimited.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;

public final class VpnApp implements Configuration.Provider {
    public static Application app;
    public static PendingIntent pendingIntent;
    /**
     * The constructor is private, so this eager instance is the only one.
     */
    public static final VpnApp instance = new VpnApp();

    private String host = "";

    /**
     * Set by init and used as the Intent target in getPendingIntent.
     */
    private static Class serviceClass;

    private static NotificationManager notificationManager;

    private VpnApp() {
    }

    private String getBlackHosts() {
        return PreferenceHelper.getString("connect_black_host", "");
    }

    /**
     * Returns null for a null context; otherwise it builds a new PendingIntent on every call and
     * also stores it in the static pendingIntent field.
     */
    public static PendingIntent getPendingIntent(Context context) {
        if (context == null) {
            return null;
        }
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed
        // there; older versions pass no flags.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, serviceClass).setFlags(0x00020000), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, serviceClass).setFlags(0x00020000), 0);
        }
        return pendingIntent;
    }

    private String getConnectSuccessHost() {
        return app.getSharedPreferences("connect_success", Context.MODE_PRIVATE).getString("connect_success_host", "");
    }

    /**
     * The finally closes the PrintWriter even if printing the trace throws.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        // WorkManager's default process becomes the package name plus ":remote", so its work runs
        // in that separate process.
        builder.setDefaultProcessName(app.getPackageName() + ":remote");
        builder.setMinimumLoggingLevel(Log.INFO);
        // Each call creates new single-thread executors, so work items run one at a time, and so
        // do internal tasks.
        builder.setExecutor(Executors.newSingleThreadExecutor());
        builder.setTaskExecutor(Executors.newSingleThreadExecutor());
        return builder.build();
    }

    public void clearBlackHosts() {
        PreferenceHelper.putString("connect_black_host", "");
    }

    /**
     * A failure clears the list at once. A success starts the expiry clock if none is stored, or
     * clears the list once the clock is too old.
     */
    public void updateBlackHostExpiry(boolean success) {
        if (success) {
            long timeMs = PreferenceHelper.getLong("connect_black_host_save_time", 0);
            // Both values are in seconds, because the stored time is also written as
            // currentTimeMillis / 1000.
            long nowMs = System.currentTimeMillis() / 1000;

            if (timeMs == 0) {
                PreferenceHelper.putLong("connect_black_host_save_time", nowMs);
            } else if (nowMs - timeMs > 30 * 24 * 60 * 60 / 6) {
                clearBlackHosts();
            }
        } else {
            clearBlackHosts();
        }
    }

    public void clearEventData() {
        PreferenceHelper.putString("event_connect", "");
    }

    public String[] getBlackHostArray() {
        String blackList = getBlackHosts();
        // The trailing comma left by recordBlackHost adds no empty element, because split drops
        // trailing empty strings: "a,b," gives ["a","b"].
        return !TextUtils.isEmpty(blackList) ? blackList.split(",") : new String[0];
    }

    public String getDebugInfo() {
        return ProcessUtil.getProcessName(app) + " " + Build.VERSION.SDK_INT;
    }

    public String getHost() {
        return host;
    }

    /**
     * Reads the "connect_success" preferences file directly rather than going through
     * PreferenceHelper, and returns at most the first three entries in stored order.
     */
    public List<String> getSuccessHosts() {
        String successList = getConnectSuccessHost();
        String[] hosts = !TextUtils.isEmpty(successList) ? successList.split(",") : new String[0];
        List<String> sortHosts;
        if (Build.VERSION.SDK_INT >= 24) {
            sortHosts = Stream.of(hosts).collect(Collectors.toList());
        } else {
            sortHosts = new ArrayList<>(Arrays.asList(hosts));
        }

        // Keep at most three hosts
        if (sortHosts.size() > 3) {
            // Removes entries from the end, so indexes 0 to 2 are kept: "a,b,c,d,e" becomes [a, b,
            // c].
            for (int i = sortHosts.size() - 1; i >= 3; i--) {
                sortHosts.remove(i);
            }
        }
        return sortHosts;
    }

    public void init(Application application, Class serviceClass) {
        // Must come before createNotificationChannel, which reads app for the channel name.
        this.app = application;
        VpnApp.serviceClass = serviceClass;

        // createNotificationChannel uses this manager, so it has to be assigned first.
        notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();

        // Only outside the main process
        if (!Objects.equals(ProcessUtil.getProcessName(application), application.getPackageName())) {
            SdkManager.initContext(application);
            LogUtil.init(application);
        }
        DebugLogger.initEnabled(application);
    }

    public boolean isAppProxy() {
        return PreferenceHelper.getBoolean("isAppProxy", false);
    }

    public boolean isAppStoreProxy() {
        return PreferenceHelper.getBoolean("isAppStoreProxy", false);
    }

    public boolean isBrowserProxy() {
        return PreferenceHelper.getBoolean("isBrowserProxy", false);
    }

    /**
     * Duplicates are ignored. A new host is appended with a trailing comma and resets the expiry
     * clock to now, so each new failure gives the list a fresh five-day window.
     */
    public void recordBlackHost(String host) {
        DebugLogger.logLogcat("recordBlackHost " + host);
        boolean canAdd = true;
        for (String temp : getBlackHostArray()) {
            if (host.equals(temp)) {
                canAdd = false;
                break;
            }
        }
        if (canAdd) {
            PreferenceHelper.putString("connect_black_host", getBlackHosts() + host + ",");
            PreferenceHelper.putLong("connect_black_host_save_time", System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Rebuilds the list without every entry equal to host and keeps the comma-terminated format:
     * "a,b,a," minus a gives "b,". The save time is left unchanged.
     */
    public void removeBlackHost(String host) {
        StringBuilder black_list = new StringBuilder();
        String[] host_list = getBlackHostArray();
        for (int i = 0; i < host_list.length; i++) {
            String black_host = host_list[i];
            if (!black_host.equals(host)) {
                black_list.append(black_host);
                black_list.append(",");
            }
        }
        PreferenceHelper.putString("connect_black_host", black_list.toString());
    }

    public void setEventConnect(JSONObject jsonObject) {
        PreferenceHelper.putString("event_connect", jsonObject.toString());
    }

    public void setAppProxy(boolean isAppProxy) {
        PreferenceHelper.putBoolean("isAppProxy", isAppProxy);
    }

    public void setAppStoreProxy(boolean isAppStoreProxy) {
        PreferenceHelper.putBoolean("isAppStoreProxy", isAppStoreProxy);
    }

    public void setBrowserProxy(boolean isBrowserProxy) {
        PreferenceHelper.putBoolean("isBrowserProxy", isBrowserProxy);
    }

    /**
     * Starts the service in the foreground.
     */
    public final void startVpnService() {
        // On API 26 and above, a service started this way must call startForeground shortly after
        // it starts.
        ContextCompat.startForegroundService(app, new Intent(app, TunVpnService.class));
    }

    public final void sendCloseBroadcast() {
        // setPackage limits delivery to receivers in this app.
        app.sendBroadcast(new Intent("com.fast.secure.unlimited.CLOSE").setPackage(app.getPackageName()));
    }

    public void createNotificationChannel() {
        // Create notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelService;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                channelService = new NotificationChannel(
                        "service-vpn", app.getText(R.string.service_vpn),
                        NotificationManager.IMPORTANCE_MIN);

                notificationManager.createNotificationChannel(channelService);
                notificationManager.deleteNotificationChannel("service-nat");
            } else {
                channelService = new NotificationChannel(
                        "service-vpn", app.getText(R.string.service_vpn),
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channelService);
                notificationManager.deleteNotificationChannel("service-nat");
            }
        }
    }
}
