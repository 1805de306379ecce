/*
 * Application subclass that sets the static instance used elsewhere, tracks activities through
 * lifecycle callbacks, and reacts to crashes and to the process coming to the foreground. On
 * foreground it looks at the last started activity, ad SDK state and NetControl state, then either
 * only reports events or launches HotLoadUI through preloadAds. addListener registers
 * ResultListener objects and calls SdkManager.init with adCallback. adCallback's onInitSuccess
 * fills AppState.currentOrder and the NetControl config, and its onAdConfig passes each result to
 * the registered listeners. Crash handling stores a first-crash time in KeyValueStore, and that
 * time limits how long SdkManager debug mode keeps being switched on.
 */
package com.fast.secure.unlimited;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.model.OrderInfo;
import com.fast.secure.unlimited.listener.ResultListener;
import com.fast.secure.unlimited.ui.view.activity.HotLoadUI;
import com.fast.secure.unlimited.ui.view.activity.LoadUI;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.util.AppLog;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.util.ProcessUtil;
import com.tencent.ads.models.AdDefinitions;
import com.unity3d.services.ads.adunit.AdUnitActivity;

import lib.crash.guard.app.CrashSafeApplication;
import app.analytics.RemoteConfigKt;
import app.analytics.SdkManager;
import app.log2.LogManager;
import app.storage.KeyValueStore;
import user.session.model.UidInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class FasterApplication extends CrashSafeApplication implements LifecycleObserver, Application.ActivityLifecycleCallbacks, androidx.work.Configuration.Provider {

    /**
     * Set at the start of onCreate; DeviceInfo and adCallback read it, so they depend on onCreate
     * having run.
     */
    public static FasterApplication instance;

    /**
     * Written only by onActivityStarted and kept after that activity stops or is destroyed.
     */
    private Activity startedActivity;
    /**
     * Set by onExceptionCaught or setCrashHandled; while it is true, onMoveToForeground does
     * nothing.
     */
    private boolean crashHandled = false;

    @Override
    public void onCrashRestart(Throwable throwable) {
        //崩溃监控
        super.onCrashRestart(throwable);
        // Relaunches the app's launcher activity with a REBOOT extra; CLEAR_TOP removes activities
        // above it if it is still in the task.
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.putExtra("REBOOT", "reboot");
        startActivity(mStartActivity);
    }

    /**
     * Renders the full printed stack trace into a string; the writer is closed even if printing
     * throws.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    public void onExceptionCaught(Thread thread, Throwable throwable, boolean silent) {
        super.onExceptionCaught(thread, throwable, silent);
        crashHandled = true;
        AppLog.trace(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll, "onCaughtException : " + stackTraceToString(throwable));
        if (shouldSendCrashLog()) {
            recordCrashTime();
            SdkManager.setDebugMode(true);
        }
    }

    /**
     * The config value is a number of days, and 0 both resets the stored start time and turns
     * sending off. With no stored time, sending is on. Otherwise a value of 3 gives 3 × 86,400,000
     * = 259,200,000 ms, and sending stays on while less time than that has passed since the stored
     * time.
     */
    private boolean shouldSendCrashLog() {
        int crashLogConfig = NetControl.getInstance().getConfig().getAutoSendCrashLog();
        if (crashLogConfig == 0) {
            KeyValueStore.putLong("start_send_crash_log_time", 0);
            return false;
        }

        long startSendCrashLogTime = KeyValueStore.getLong("start_send_crash_log_time", 0);

        if (startSendCrashLogTime == 0) {
            return true;
        }

        long days = crashLogConfig * 24L * 3600L * 1000L;
        return System.currentTimeMillis() - startSendCrashLogTime < days;
    }

    /**
     * Only the first crash in a window stores the time, so later crashes don't extend the window;
     * shouldSendCrashLog clears the time when the config is 0.
     */
    private void recordCrashTime() {
        if (KeyValueStore.getLong("start_send_crash_log_time", 0) == 0) {
            KeyValueStore.putLong("start_send_crash_log_time", System.currentTimeMillis());
        }
    }

    @Override
    public void onEnterSafeMode() {
        super.onEnterSafeMode();
        Log.i("Logger", "EnterSafeMode");
    }

    /**
     * Live activities, newest first: onActivityCreated inserts at index 0 and onActivityDestroyed
     * removes, so the last element is the oldest.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    /**
     * Only calls finish on each activity; entries leave the list later in onActivityDestroyed, not
     * during this loop.
     */
    public void finishAllActivities() {
        AppLog.logMessage("Open exit " + activityStack.size());
        for (int i = 0; i < activityStack.size(); i++) {
            activityStack.get(i).finish();
        }
    }

    /**
     * Returns the activity that preloadAds last launched HotLoadUI from; this is null until
     * preloadAds has run.
     */
    public Activity getCurrentActivity() {
        return lastActivity;
    }

    public void setCrashHandled(boolean crashHandled) {
        this.crashHandled = crashHandled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The contains check keeps an activity from being listed twice.
        if (activityStack != null && !activityStack.contains(activity)) {
            activityStack.add(0, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * Compares against the simple class name: for example, a local name
     * ui.view.activity.MainActivity is cut after its last dot to MainActivity. If no activity has
     * started, the exception is swallowed and the comparison is against an empty string.
     */
    public boolean isCurrentActivity(String activityName) {
        String localClassName = "";
        try {
            localClassName = startedActivity.getLocalClassName().substring(startedActivity.getLocalClassName().lastIndexOf(".") + 1);
        } catch (Exception e) {
            // ignore
        }
        AppLog.logMessage("isCurrentActivity activity " + activityName + "\n" + localClassName);
        return activityName.equals(localClassName);
    }

    /**
     * Static and shared by all callers; adCallback walks it in onAdConfig.
     */
    private static List<ResultListener> listeners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("FasterApplication", "onCreate: ");
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // Debug flags and the SdkManager context are set up only in the main process, whose name
        // equals the package name; the lifecycle observer and VPN init run in every process.
        if (Objects.equals(ProcessUtil.getProcessName(instance), instance.getPackageName())) {
            AppLog.initDebugFlag(this);
            SdkManager.initContext(instance);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        VpnApp.instance.init(instance, MainActivity.class);
    }

    /**
     * Called through FasterApplication_LifecycleAdapter on ON_START. It is skipped when no
     * activity has started, when the started one is LoadUI, when a crash was handled, or when
     * NetControl state is 100, which onInitSuccess sets for users whose subscription status is
     * true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        //进入前台,开始展示
        if (startedActivity != null && !(startedActivity instanceof LoadUI) && !crashHandled && NetControl.getInstance().getState() != 100) {
            // When an AdActivity or AdUnitActivity is in front, SdkManager.hasAd() is true or
            // HomeController is loading, only events are sent and HotLoadUI is not started.
            if (startedActivity instanceof AdActivity || startedActivity instanceof AdUnitActivity
                    || SdkManager.hasAd() || HomeController.getInstance().isLoading()) {
                EventReporter.getInstance().sendServerEventWithValues("start_app", 2, HomeController.getInstance().getPingValue(), !AppState.isPaused ? 1 : 0);
                EventReporter.getInstance().sendServerEventWithValues("ads", 9, 6, 21, 2, 3);
                EventReporter.getInstance().sendServerEventWithValues("ads", 9, 1, 2, 2, 3);
            } else if (!AppState.isPaused || NetControl.getInstance().getConfig().isFirstLoadCanShowAd()) {
                // Returning when HotLoadUI itself is in front keeps it from starting another copy
                // of itself.
                if (startedActivity instanceof HotLoadUI) {
                    return;
                }
                preloadAds();
                EventReporter.getInstance().sendServerEventWithValues("start_app", 2, HomeController.getInstance().getPingValue(), !AppState.isPaused ? 1 : 0);
            }
        }
    }

    private Activity lastActivity;

    /**
     * Checks the state again before acting. lastActivity is recorded before HotLoadUI starts from
     * it.
     */
    private void preloadAds() {
        AppLog.logMessage("Open onMoveToForeground " + AdManager.getInstance().isConnectReady());
        if (NetControl.getInstance().getState() != 100) {
            lastActivity = startedActivity;
            Intent i = new Intent(startedActivity, HotLoadUI.class);
            lastActivity.startActivity(i);
            HashMap<String, Object> params = new HashMap<>();
            // v4 records which ads are ready: connect and native slot 2 together give all, connect
            // alone gives open, native alone gives full, and neither gives none, with v1 set to 2.
            if (AdManager.getInstance().isConnectReady() && AdManager.getInstance().isNativeAdReady(2)) {
                params.put("v1", 1);
                params.put("v4", "all");
            } else if (AdManager.getInstance().isConnectReady()) {
                params.put("v1", 1);
                params.put("v4", "open");
            } else if (AdManager.getInstance().isNativeAdReady(2)) {
                params.put("v1", 1);
                params.put("v4", "full");
            } else {
                params.put("v1", 2);
                params.put("v4", "none");
            }
            EventReporter.getInstance().sendServerEvent("ads_load_pre", params);
        }
    }

    public void addListener(ResultListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }

        // SDK init needs an activity: the most recently started one, or else the oldest one still
        // alive at the end of activityStack. SdkManager.init runs on every call, even when
        // listener is null.
        Activity mainActivity = null;
        if (startedActivity != null) {
            mainActivity = startedActivity;
        } else if (activityStack.size() > 0) {
            mainActivity = activityStack.get(activityStack.size() - 1);
        }

        if (mainActivity != null) {
            SdkManager.init(mainActivity, DeviceInfo.getAppId(), true, adCallback);
        }
    }

    public void removeListener(ResultListener listener) {
        if (listeners != null && listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Given to SdkManager.init in addListener, which passes it init results, ad config and remote
     * config.
     */
    private final SdkManager.InitCallback adCallback = new SdkManager.InitCallback() {

        @Override
        public void onInitSuccess(int i, UidInfo uidInfo, String jsonData) {
            AppLog.logMessage("initModule onSuccess = " + jsonData);
            // The order holder is created on the first success and then reused, so each later
            // success overwrites its fields from uidInfo.
            if (AppState.currentOrder == null) {
                AppState.currentOrder = new OrderInfo();
            }
            SdkManager.setLoginUid(uidInfo.getUid());
            AppState.currentOrder.setOrderId(uidInfo.getUid());
            AppState.currentOrder.setPaid(uidInfo.getSubStatus());
            AppState.currentOrder.setPrice(uidInfo.getRegTime());
            AppState.currentOrder.setCurrency(uidInfo.getRegCountry());
            AppState.currentOrder.setTimestamp(uidInfo.getEndExpireTime());
            AppState.currentOrder.setAutoRenew(uidInfo.getIsNewUser());
            // A true subscription status sets NetControl state 100, which makes onMoveToForeground
            // and preloadAds skip their work.
            if (uidInfo.getSubStatus()) {
                AppLog.warn(LogManager.LogSource.LogFromVip, LogManager.LogDepth.LogDepthOne, "vip user");
                AppState.retryCount = 1;
                NetControl.getInstance().setState(100);
            }
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                if (jsonObj.has("init_data")) {
                    try {
                        JSONObject ext = jsonObj.optJSONObject("init_data");
                        // When init_data is present but not an object, an empty config is saved;
                        // when it is an object, it is parsed into the live config and also saved
                        // as text. JSON that fails to parse is dropped by the outer catch.
                        if (ext == null) {
                            NetControl.getInstance().saveConfig(instance, "");
                        } else {
                            NetControl.getInstance().config.parse(ext);
                            NetControl.getInstance().saveConfig(instance, ext.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            AppLog.logMessage("errorCode:" + errorCode + " message=" + message);
        }

        @Override
        public void onAdConfig(AdDefinitions.AdType result) {
            // Every registered listener gets the same ad type.
            if (listeners != null && listeners.size() > 0) {
                for (ResultListener listener : listeners) {
                    listener.onResult(result);
                }
            }
        }

        @Override
        public void onRemoteConfig(FirebaseRemoteConfig config) {
            RemoteConfigKt.bindConfig(this, config);
        }
    };

    // WorkManager asks the Application for its configuration: the VPN part provides it
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return VpnApp.instance.getWorkManagerConfiguration();
    }
}
