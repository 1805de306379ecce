/*
 * Wraps Firebase Remote Config and lets callers read string values by key. init runs only when the
 * manifest "logTypes" entry contains "1". It sets a 10-second minimum fetch interval, derives key
 * names from the package name, starts a fetch-and-activate and marks the instance initialized.
 * getValue calls init on first use and then reads from the shared FirebaseRemoteConfig. When the
 * fetch completes, its result is reported to SdkManager.initCallback.
 */
package app.remote;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.AdManager;
import app.analytics.SdkManager;
import app.core.LogUtil;
import app.log2.LogManager;

public class RemoteConfigManager {

    private boolean initialized = false;
    private String initKey = "";
    private String adKey = "";
    private String activeDomainKey = "";
    private static RemoteConfigManager instance;
    private static FirebaseRemoteConfig remoteConfig;
    /**
     * Whether the last fetch task completed successfully; fetchResult holds the task's Boolean
     * result only in that case.
     */
    private boolean fetchSucceeded = false;
    private boolean fetchResult = false;
    private static String logTypes = "1_2_3_4";


    private void fetchConfig(Activity activity) {
        FirebaseRemoteConfig remoteConfig = RemoteConfigManager.getRemoteConfig();
        Task<Boolean> task = remoteConfig.fetchAndActivate();
        // The listener is registered against the activity, and the Tasks API removes it when that
        // activity stops.
        task.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                fetchSucceeded = task.isSuccessful();
                if (fetchSucceeded) {
                    fetchResult = task.getResult();
                }
                if (SdkManager.initCallback != null) {
                    // The callback receives the shared instance whether or not the fetch
                    // succeeded.
                    SdkManager.initCallback.onRemoteConfig(getRemoteConfig());
                }
            }
        });
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        if(remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return remoteConfig;
    }


    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    private String getRemoteValue(String key) {
        String ret = "";

        // Before init succeeds, every key reads as an empty string.
        if (initialized) {
            ret = getRemoteConfig().getString(key);
        }

        LogUtil.logInfo(LogManager.LogSource.LogFromSDKFBRC, LogManager.LogDepth.LogDepthOne, "RemoteConfigMsg : key = " + key + " value = " + ret);
        return ret;
    }

    /**
     * Replaces dots with underscores, so a package com.example.app yields com_example_app_init,
     * com_example_app_ad_1000_2000 and com_example_app_active_domain.
     */
    private void buildKeys() {
        String key = "";
        Context context = AdManager.getContext();
        key = context.getPackageName();
        key = key.replace(".", "_");

        initKey = key + "_init";
        adKey = key + "_ad_1000_2000";
        activeDomainKey = key + "_active_domain";

    }

    public String readLogTypes(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData.getString("logTypes");

            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getValue(Activity activity, String key) {

        // If init returns early (null activity or no "1" in logTypes), initialized stays false and
        // every call tries init again.
        if (!initialized) {
            init(activity);
        }

        return getRemoteValue(key);
    }

    public void init(Activity activity) {

        if(activity == null){
            return;
        }

        logTypes = readLogTypes(activity);

        // a missing "logTypes" entry yields null
        if (logTypes == null || !logTypes.contains("1")) {
            return;
        }

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();
        getRemoteConfig().setConfigSettingsAsync(configSettings);

        buildKeys();

        fetchConfig(activity);

        // Set right after the fetch starts, so values read before it completes are whatever the
        // config currently holds as active.
        initialized = true;

    }


}
