/*
 * Static facade that starts the SDK and forwards app calls to the ad, pay, consent, logging,
 * network and session helpers. init stores the key, enable flag and callback, then initSdk runs
 * the setup steps once, ending with UserSession.syncInitData, whose result comes back through the
 * stored InitCallback. Most other methods delegate in one line to a helper singleton. State lives
 * in static fields shared by every caller, and initContext can supply the context ahead of init.
 * requestConsent registers a listener with ConsentManager before asking for consent info, and maps
 * the results onto a ConsentCallback.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tencent.ads.infos.AdListener3;
import com.tencent.ads.models.AdDefinitions;
import com.tencent.ads.ump.ConsentManager;

import app.ads.AdManager;
import app.core.LogUtil;
import app.log.LogManager;
import app.net.AppNetConfig;
import app.net.NetworkSender;
import app.pay.PayHelper;
import app.remote.RemoteConfigManager;
import user.session.UserSession;
import user.session.model.UidInfo;
import app.storage.KeyValueStore;

import consent.form.ConsentError;
import app.listener.PayListener;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SdkManager {
    /**
     * Set from the key passed to init and stays empty until then.
     */
    public static String appKey = "";
    /**
     * Guard for initSdk: true while a run is in progress or after a run that did not throw.
     */
    private static boolean initialized = false;
    public static String sdkMode = "soft";
    public static boolean enabled = true; // 是否启用
    public static boolean firstLogin = false; // 是否第一次登录
    /**
     * Application context used by the helpers, filled by initContext or, if it is still null, by
     * initSdk from the activity.
     */
    public static Context appContext;
    /**
     * Wall-clock millis of the first launch, recorded by initSdk only when the stored first-login
     * flag was still true; otherwise it stays 0.
     */
    public static long firstLoginTime = 0;
    public static long timeoutMillis = 5000;
    /**
     * Shared with UserSession, which reports init data success or failure through it; when it is
     * null those results are dropped.
     */
    public static InitCallback initCallback = null;
    /**
     * Created lazily by getExecutor.
     */
    private static ExecutorService executor;
    /**
     * Passed as the code to onFailure when an initSdk step throws; nothing here changes it from
     * -1.
     */
    public static int sdkStatus = -1;
    /**
     * Guard for requestConsent, cleared only when the consent form fails to load, so a retry is
     * allowed after that failure but not after any other outcome.
     */
    private static boolean consentRequested = false;

    /**
     * Stores the arguments in the static fields before initSdk, so that its catch block and
     * UserSession already see the new callback.
     */
    private static void setup(Activity activity, String androidKey, boolean enable, InitCallback callback) {
        appKey = androidKey;
        enabled = enable;
        initCallback = callback;
        initSdk(activity);
    }

    private static void initSdk(Activity activity) {
        // Initialization runs at most once per process. The flag is cleared if a step throws, so a
        // later call runs initialization again.
        if (initialized) return;
        // A context set earlier through initContext is kept; otherwise the activity's Application
        // is used.
        if (appContext == null) {
            appContext = activity.getApplication();
        }
        // Set before the steps run, so a call made while they are running returns at once instead
        // of starting a second run.
        initialized = true;
        try {
            // KeyValueStore has to be initialised first because the first-login read below uses
            // it.
            KeyValueStore.init(appContext);
            app.core.LogUtil.init(appContext);
            // The stored flag defaults to true and is then written as false, so only the first run
            // on a fresh store sees true; e.g. a first install gives firstLogin true plus a
            // timestamp, and the next launch gives false and 0.
            firstLogin = KeyValueStore.getBoolean("user_first_login_key", true);
            if (firstLogin) {
                KeyValueStore.putBoolean("user_first_login_key", false);
                firstLoginTime = System.currentTimeMillis();
            }
            LogManager.getInstance().init(appContext);
            AppNetConfig.init(appContext);
            AdManager.initSdk(activity);
            PayHelper.init(activity);
            // Runs last because it sends the init request, and its callback reports through
            // initCallback, which must already be stored.
            UserSession.getInstance().syncInitData();
        } catch (Exception e) {
            // An exception skips the remaining steps, clears initialized and reports a failure.
            LogUtil.logException(e);
            initialized = false;
            if (initCallback != null) {
                // The code reported is sdkStatus and the message is the exception's string form.
                initCallback.onFailure(sdkStatus, String.valueOf(e));
            }
        }
    }

    /**
     * Prepares storage and the context without running initSdk. It reads firstLogin but does not
     * clear the stored flag, so a later initSdk still sees the same value and records the
     * first-login time.
     */
    public static void initContext(Context context) {
        appContext = context;
        KeyValueStore.init(appContext);
        SdkManager.firstLogin = KeyValueStore.getBoolean("user_first_login_key", true);
        AppNetConfig.loadTestHostFlag();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

        }

    };

    public static void setAdsOn(boolean isAllow) {
        AdManager.setLoadFinished(isAllow);
    }

    public static boolean canRequestAds() {
        // Reads consent through the ConsentManager bound to appContext, which is set by
        // initContext or initSdk.
        return ConsentManager.getInstance(SdkManager.appContext).canRequestAds();
    }

    /**
     * True when AdManager is paused, showing an ad or done with init; any one of the three is
     * enough.
     */
    public static boolean hasAd() {
        return AdManager.isPausedState() || AdManager.isShowingAd() || AdManager.isInitDone();
    }

    public static boolean isAdReady() {
        return AdManager.isRewardReady();
    }

    public static void loadAd(Activity context, String channel, AdManager.AdListener2 adListener) {
        AdManager.showVideo(context, channel, adListener);
    }

    public static void setReportListener(PayListener listener) {
        PayHelper.setListener(listener);
    }

    /**
     * Writes the test-host flag of AppNetConfig; isAdsAllowed returns this same flag.
     */
    public static void setAdEnabled(boolean adEnable) {
        AppNetConfig.setUseTestHost(adEnable);
    }

    public static boolean isAdsAllowed() {
        return AppNetConfig.isUseTestHost();
    }

    public static void disableDebugMode() {
        setDebugMode(false);
    }

    public static void setDebugMode(boolean debugMode) {
        app.core.LogUtil.uploadLogs(debugMode);
    }

    public static void init(Activity activity, String androidKey, boolean enable, InitCallback callback) {
        setup(activity, androidKey, enable, callback);
    }

    public static void showBanner(final Activity context, final String key, final FrameLayout container, final boolean showT) {
        // Exceptions from AdManager.showBanner are printed and swallowed, so a failed banner never
        // reaches the caller.
        try {
            AdManager.showBanner(context, key, container, showT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UserSession updates the in-memory uid if init data has arrived and always persists it.
     */
    public static void setLoginUid(String usrid) {
        UserSession.getInstance().setUid(usrid);
    }

    public static void showAd(Activity activity, int ty, AdListener3 adListener) {
        AdManager.showAdWithCallback(activity, ty, adListener);
    }

    /**
     * InitRequester calls this with a null body and bearToken true for the init request.
     */
    public static void sendAdRequest(String url, JSONObject json, boolean bearToken, app.net.callback.ResultCallback callback) {
        NetworkSender.getInstance().postJsonWithFlag(url, json, bearToken, callback);
    }

    /**
     * onInitSuccess gets the response code, the parsed uid info and the raw response text from
     * UserSession. onFailure gets either sdkStatus with the exception text, or the network error
     * code and message.
     */
    public interface InitCallback {

        void onRemoteConfig(FirebaseRemoteConfig config);

        void onAdConfig(AdDefinitions.AdType adType);

        void onInitSuccess(int ad, UidInfo uidInfo, String s);

        void onFailure(int ad, String s);

    }

    /**
     * Receives consent results from requestConsent; onConsentFormClosed and onConsentFailed get 0
     * when the error is null, and otherwise the error code.
     */
    public interface ConsentCallback {

        void onConsentFormLoaded();

        void onConsentInfoUpdated();

        void onConsentFailed(int ad);

        void onConsentFormClosed(int status);
    }

    /**
     * i is passed unchanged to postIfEnabled, and sendRequestOnce fixes it at 1.
     */
    public static void sendRequest(JSONObject json, String url, int i, app.net.callback.ResultCallback callback) {
        NetworkSender.getInstance().postIfEnabled(url, json, i, callback);
    }

    public static void sendRequestOnce(JSONObject json, String url, app.net.callback.ResultCallback callback) {
        sendRequest(json, url, 1, callback);
    }

    public static void sendPostRequest(String url, JSONObject json, app.net.callback.ResultCallback callback) {
        NetworkSender.getInstance().postJson(url, json, callback);
    }

    /**
     * Each tracking method ends here: trackEventWithType fixes mode at 1, and trackServerEvent
     * also fixes the send mode to server only.
     */
    public static void trackEvent(String name, LogManager.SendMode channelType, int mode, HashMap<String, Object> eventParam) {
        LogManager.getInstance().sendEventByName(name, channelType, mode, eventParam);
    }

    public static void trackEventWithType(String eventName, LogManager.SendMode sendMode, HashMap<String, Object> eventParams) {
        trackEvent(eventName, sendMode, 1, eventParams);
    }

    // 发送服务端事件
    public static void trackServerEvent(final String eventName, final HashMap<String, Object> eventParams) {
        trackEventWithType(eventName, LogManager.SendMode.SEND_EVENT_ONLY_SERVER, eventParams);
    }

    /**
     * The Thread is only run as a Runnable on the pooled executor and is never started itself; the
     * task is dropped without notice if the executor is shut down.
     */
    public static void runAsync(Thread thread) {
        getExecutor();
        if (!executor.isShutdown()) {
            executor.execute(thread);
        }
    }

    public static int getAdCode() {
        return AdManager.getSessionCount();
    }

    /**
     * Lazily creates one cached thread pool and reuses it; runAsync calls this first so that
     * executor is set before it is used.
     */
    protected static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static void launchPage(String url, Activity c) {
        PayHelper.startPay(url, c);
    }

    /**
     * Looks the key up in RemoteConfigManager, with the activity passed along to that lookup.
     */
    public static String getAdInfo(Activity context, String key) {
        return RemoteConfigManager.getInstance().getValue(context, key);
    }

    /**
     * These read from UserSession, which falls back to stored values until init data arrives.
     */
    public static String getUid() {
        return UserSession.getInstance().getUid();
    }

    public static String getRegCountry() {
        return UserSession.getInstance().getRegCountry();
    }

    public static String getRegTime() {
        return UserSession.getInstance().getRegTime();
    }

    /**
     * Only the first call goes ahead, until a form load failure clears the flag.
     */
    public static void requestConsent(Activity activity, final ConsentCallback callback) {
        if (consentRequested) {
            return;
        }
        consentRequested = true;
        // The listener is set before requestConsentInfo so that the results of that request reach
        // it.
        ConsentManager.getInstance(appContext).setListener(new ConsentManager.ConsentListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                app.core.LogUtil.logInfo(app.log2.LogManager.LogSource.LogFromOnlyPrintLogcat, app.log2.LogManager.LogDepth.LogDepthAll,
                        "UserMessagingPlatform onConsentInfoUpdateSuccess ");
                if (callback != null) {
                    callback.onConsentInfoUpdated();
                }
            }

            @Override
            public void onConsentFormLoaded() {
                if (callback != null) {
                    callback.onConsentFormLoaded();
                }
                app.core.LogUtil.logInfo(app.log2.LogManager.LogSource.LogFromOnlyPrintLogcat, app.log2.LogManager.LogDepth.LogDepthAll,
                        "UserMessagingPlatform onConsentFormLoaded");
                // The form is shown as soon as it loads, and a null error on close is reported as
                // status 0.
                ConsentManager.getInstance(appContext).showConsentForm(activity, consentError -> {
                    if (callback != null) {
                        if (consentError == null) {
                            callback.onConsentFormClosed(0);
                            return;
                        }
                        callback.onConsentFormClosed(consentError.getErrorCode());
                    }
                });
            }

            @Override
            public void onConsentFormLoadFailed(ConsentError consentError) {
                app.core.LogUtil.logInfo(app.log2.LogManager.LogSource.LogFromOnlyPrintLogcat, app.log2.LogManager.LogDepth.LogDepthAll,
                        "UserMessagingPlatform onConsentFormLoadFailed ");
                // Clearing the guard lets a later requestConsent call try again.
                consentRequested = false;
                if (callback != null) {
                    if (consentError == null) {
                        callback.onConsentFailed(0);
                        return;
                    }
                    callback.onConsentFailed(consentError.getErrorCode());
                }
            }
        });
        ConsentManager.getInstance(appContext).requestConsentInfo(activity);
    }
}
