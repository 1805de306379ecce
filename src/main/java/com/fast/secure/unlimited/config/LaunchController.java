/*
 * Drives the splash screen from loading to MainActivity. setLoadingView schedules initAds, which
 * reads the ad timeout from remote config, registers the ad listener, optionally requests UMP
 * consent, starts the countdown and schedules launchOnce as a fallback after the timeout. Each 500
 * ms tick animates the loading dots, reports ad load times once and may call goToMain early when
 * speed tests and the open ad are ready; the finish callback calls goToMain unless a consent form
 * is still pending. goToMain either opens MainActivity directly or loads an ad whose close opens
 * it. All of this state lives in one singleton, so release() must run before a new splash can use
 * a fresh controller.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ads.AdHelper;
import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.billing.callback.PayResultListener;
import com.fast.secure.unlimited.speedtest.SpeedTestManager;
import com.fast.secure.unlimited.speedtest.UdpTester;
import com.fast.secure.unlimited.listener.ResultListener;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DeviceUtils;
import com.tencent.ads.models.AdDefinitions.AdType;
import app.analytics.SdkManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;

/**
 * 启动加载页的流程控制器。
 * 负责：开屏广告加载、加载进度计时、跳转主界面、UMP 同意流程。
 */
public class LaunchController {

    private static LaunchController instance;
    /**
     * Static default of 6000 ms; initAds replaces it with the config value in seconds times 1000,
     * and being static it survives release().
     */
    private static long splashTimeout = 6000;
    private CountDownTimer countDownTimer;
    private TextView loadingText;
    private Activity activity = null;
    /**
     * Consent flags: umpReady is set when consent info updates, formLoaded when the form loads,
     * formShowComplete when it closes, and formSkipped when it closes with error code 0.
     */
    private boolean umpReady = false;
    private boolean formLoaded = false;
    private boolean formSkipped = false;
    private boolean formShowComplete = false;
    /**
     * An Open result marks the open ad loaded and tries launchOnce at once instead of waiting for
     * the timeout; an AD result only sets fullAdLoaded, which the countdown reads for reporting.
     */
    private final ResultListener adListener = new ResultListener() {
        @Override
        public void onResult(AdType type) {
            if (type == AdType.Open) {
                openAdLoaded = true;
                launchOnce();
            }
            if (type == AdType.AD) {
                fullAdLoaded = true;
            }
        }
    };
    /**
     * Guard that lets the body of launchOnce run once per controller, whichever of the listener,
     * handler or tick calls it first.
     */
    private boolean launched = false;
    /**
     * Counts ticks since startCountDown; MSG_TICK uses it modulo 3 to choose one to three dots.
     */
    int loadingTick = 0;
    private boolean adFormReady = false;
    /**
     * Set once when the countdown finishes; the consent close callback reads it to decide whether
     * it must navigate itself.
     */
    private boolean timeoutFinished = false;
    private boolean openAdLoaded = false;
    private boolean fullAdLoaded = false;
    /**
     * These two flags keep each ad load success event to a single report per controller.
     */
    private boolean openAdReported = false;
    private boolean fullAdReported = false;
    /**
     * Guard so only the first of several goToMain callers (tick, finish, consent close) navigates;
     * startCountDown clears it.
     */
    private boolean jumping = false;

    /**
     * Passed to loadAdWithListener in goToMain, so after that point navigation waits for
     * onAdClosed rather than the countdown.
     */
    AdManager.AdListener2 adCallback = new AdManager.AdListener2() {
        @Override
        public void onAdStateChanged(boolean loaded) {
            AdHelper.notifyAdListener(this, loaded);
            // Mirrors the ad loaded state into AppState.isTrackingEnabled for other code to read.
            AppState.isTrackingEnabled = loaded;
        }

        @Override
        public void onAdClosed() {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                });
            }
        }
    };

    /**
     * MSG_GO_MAIN opens the main screen only while this is true; MSG_GO_MAIN_DIRECT ignores it.
     */
    private boolean autoLaunch = true;

    // 消息类型常量
    private static final int MSG_INIT_AD = 6;
    private static final int MSG_TICK = 4;
    private static final int MSG_LAUNCH_ONCE = 1;
    private static final int MSG_GO_MAIN = 2;
    private static final int MSG_GO_MAIN_DIRECT = 3;
    private static final int MSG_REQUEST_SERVER_LIST = 5;

    /**
     * Bound to the main looper, so every message below runs on the UI thread and may touch views
     * whatever thread sent it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LAUNCH_ONCE:
                    launchOnce();
                    break;
                case MSG_GO_MAIN:
                    if (autoLaunch) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                    break;
                case MSG_GO_MAIN_DIRECT:
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    break;
                case MSG_TICK:
                    if (activity != null) {
                        // loadingTick is incremented before MSG_TICK is sent, so the first tick
                        // sees 1 and shows two dots; tick 3 gives 3 % 3 = 0 and one dot.
                        if (loadingTick % 3 == 0) {
                            loadingText.setText(activity.getString(R.string.loading) + ".");
                        } else if (loadingTick % 3 == 1) {
                            loadingText.setText(activity.getString(R.string.loading) + "..");
                        } else if (loadingTick % 3 == 2) {
                            loadingText.setText(activity.getString(R.string.loading) + "...");
                        }
                    }
                    break;
                case MSG_REQUEST_SERVER_LIST:
                    // Both list requests use the application instance rather than the splash
                    // activity.
                    ServerList.getInstance().requestServerList(FasterApplication.instance);
                    ServerList.getInstance().requestRecommendList(FasterApplication.instance);
                    break;
                case MSG_INIT_AD:
                    initAds();
                    break;
                default:
                    break;
            }
        }
    };

    private LaunchController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity is used only on the first call; later calls return the existing controller with
     * its old activity until release() clears the singleton.
     */
    public static LaunchController getInstance(Activity activity) {
        if (instance == null) {
            instance = new LaunchController(activity);
        }
        return instance;
    }

    /**
     * Clearing the field lets a later startCountDown build a new timer instead of reusing this
     * one.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer = null;
        }
    }

    private void goToMain() {
        try {
            if (jumping) {
                return;
            }
            jumping = true;
            // When a push offer is due or privacy handling is required, the splash skips the ad
            // and opens MainActivity on the UI thread.
            if (PushOfferManager.getInstance().isPushOfferDue() || PrivacyManager.getInstance().isPrivacyRequired()) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                        }
                    });
                }
            } else {
                // A consent form closed with code 0 turns tracking off and opens MainActivity
                // directly, without an ad.
                if (formSkipped) {
                    AppState.isTrackingEnabled = false;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    // Otherwise the ad load with code 20 starts 100 ms later on the main looper,
                    // and adCallback.onAdClosed performs the navigation.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.getInstance().loadAdWithListener(activity, 20, adCallback);
                        }
                    }, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception falls back to opening MainActivity, so the splash is not left without
            // a way forward.
            if (activity != null) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }

    /**
     * Entry point of the splash flow: storing the view and then starting initAds 300 ms later
     * makes sure MSG_TICK has a text view to update.
     */
    public void setLoadingView(TextView view) {
        this.loadingText = view;
        uiHandler.sendEmptyMessageDelayed(MSG_INIT_AD, 300);
    }

    public void initAds() {
        try {
            SdkManager.setReportListener(PayResultListener.payResultListener);

            // With an ad init time of 5 the timeout becomes 5000 ms; it is used as the SDK
            // timeout, the launchOnce fallback delay and the base of the countdown length.
            splashTimeout = NetControl.getInstance().getConfig().getAdInitTime() * 1000L;
            SdkManager.timeoutMillis = splashTimeout;

            FasterApplication.instance.addListener(adListener);

            // Consent is requested only when remote config asks for UMP; without it the consent
            // flags stay false and the countdown ignores them.
            if (NetControl.getInstance().getConfig().isShowUmp()) {
                SdkManager.requestConsent(activity, new SdkManager.ConsentCallback() {
                    @Override
                    public void onConsentInfoUpdated() {
                        umpReady = true;
                    }

                    @Override
                    public void onConsentFormClosed(int errorCode) {
                        formShowComplete = true;
                        formSkipped = (errorCode == 0);
                        // If the countdown already ended, its goToMain may have been held back
                        // while the form was open, so this callback navigates; before that, tick
                        // and finish handle it.
                        if (timeoutFinished) {
                            if (formSkipped) {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finish();
                            } else {
                                goToMain();
                            }
                        }
                    }

                    @Override
                    public void onConsentFailed(int errorCode) {
                        adFormReady = true;
                    }

                    @Override
                    public void onConsentFormLoaded() {
                        formLoaded = true;
                        adFormReady = true;
                    }
                });
            }

            // The countdown starts only after splashTimeout is updated, because its length is
            // derived from that value.
            startCountDown();
            HomeController.getInstance().checkFirstConnect();
            NetworkUtils.prepare(activity);

            // Fallback so launchOnce still runs after the timeout when no open ad arrives to
            // trigger it.
            uiHandler.sendEmptyMessageDelayed(MSG_LAUNCH_ONCE, splashTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because the ad listener, handler and countdown tick can all call it; the
     * launched flag makes every call after the first return at once.
     */
    public synchronized void launchOnce() {
        try {
            if (launched) {
                return;
            }
            // Runs before launched is set; on first login it sets AppState.isLoading, which the
            // delayed runnable below checks to skip the local server thread.
            markFirstLaunch();
            AppLog.warn(
                    LogSource.LogFromCommon,
                    LogDepth.LogDepthOne,
                    "-----launch------  is first launch: "
                            + SdkManager.firstLogin
                            + ". isFirstConnect "
                            + AppState.isPaused);

            launched = true;
            AppLog.logMessage("loading Test initOtherData ");
            EventReporter.getInstance().sendServerEventWithValues("enter_loading_page");
            // The last value is 0 when AppState.isPaused is true and 1 otherwise.
            EventReporter.getInstance().sendServerEventWithValues(
                    "start_app",
                    1,
                    0,
                    AppState.isPaused ? 0 : 1);

            // The server list requests and the local server thread both start 10 ms later on the
            // main looper, after the start events are sent.
            uiHandler.sendEmptyMessageDelayed(MSG_REQUEST_SERVER_LIST, 10);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppState.isLoading) {
                        ServerList.getInstance().startLocalServerThread(FasterApplication.instance, true, 1);
                    }
                }
            }, 10);

            NetControl.getInstance().getConfig();
            DeviceUtils.getInstance().checkGooglePlayInstaller(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timer, removes every pending message and posted runnable, drops the activity and
     * the singleton, and unregisters the ad listener, so the next getInstance builds a fresh
     * controller.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        if (activity != null) {
            activity = null;
        }
        if (instance != null) {
            instance = null;
        }
        FasterApplication.instance.removeListener(adListener);
    }

    /**
     * Clears the navigation guard and tick counter, builds the timer only if none exists, then
     * starts it; calling start again on an existing timer restarts its full length.
     */
    public void startCountDown() {
        jumping = false;
        loadingTick = 0;

        if (countDownTimer == null) {
            final int timeoutSec = (int) (splashTimeout / 1000);
            // With splashTimeout 6000 and a loading time of 5, timeoutSec is 6 and countDownSec is
            // max(5, 8) = 8, so the countdown outlasts the launchOnce fallback by at least 2
            // seconds.
            final int countDownSec = Math.max(NetControl.getInstance().getConfig().getLoadingTime(), timeoutSec + 2);

            AppLog.logMessage("loading Test start countDown " + countDownSec);
            countDownTimer = new CountDownTimer(countDownSec * 1000L, 500) {
                @Override
                public void onFinish() {
                    // Guard so the finish work runs only once even if the timer finishes again
                    // after a restart.
                    if (timeoutFinished) {
                        return;
                    }
                    timeoutFinished = true;
                    AppLog.logMessage("loading Test countDown finish");
                    cancelCountDown();

                    // A released controller has no activity, so nothing is left to navigate.
                    if (activity == null) {
                        return;
                    }
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.logMessage("loading Test countDown finish " + openAdLoaded);
                            // Reports -1 as the time when the open ad never loaded during the
                            // countdown; first-login sessions send no ad events.
                            if (!openAdLoaded && !SdkManager.firstLogin) {
                                EventReporter.getInstance().sendServerEventWithValues(
                                        "ads_load_success",
                                        -1,
                                        NetControl.getInstance().getConfig().getLoadingTime());
                            }
                            AppLog.logMessage(
                                    "loading Test countDown finish reqUmpSuccess = "
                                            + umpReady
                                            + " canReqAd = "
                                            + SdkManager.canRequestAds()
                                            + " isShow_ump = "
                                            + NetControl.getInstance().getConfig().isShowUmp());

                            // While consent is needed and info is ready, navigation waits unless
                            // the form never loaded or has already closed; in the waiting case the
                            // consent close callback navigates, since timeoutFinished is now true.
                            if (NetControl.getInstance().getConfig().isShowUmp() && !SdkManager.canRequestAds() && umpReady) {
                                AppLog.logMessage(
                                        "loading Test countDown finish formLoaded = "
                                                + formLoaded
                                                + " showFormComplete = "
                                                + formShowComplete);
                                if (!formLoaded || formShowComplete) {
                                    goToMain();
                                }
                            } else {
                                goToMain();
                            }

                            if (!fullAdLoaded && !SdkManager.firstLogin) {
                                EventReporter.getInstance().sendServerEventWithValues(
                                        "full_ads_load_success",
                                        -1,
                                        NetControl.getInstance().getConfig().getLoadingTime());
                            }
                        }
                    }, 10);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // While AppState.retryCount is 1, every tick calls launchOnce; after the first
                    // call the launched flag makes this a no-op.
                    boolean shouldLaunch = AppState.retryCount == 1;
                    if (shouldLaunch) {
                        launchOnce();
                    }
                    loadingTick++;

                    if (openAdLoaded && !SdkManager.firstLogin && !openAdReported) {
                        openAdReported = true;
                        EventReporter.getInstance().sendServerEventWithValues(
                                "ads_load_success",
                                (int) (countDownSec - millisUntilFinished / 1000),
                                NetControl.getInstance().getConfig().getLoadingTime());
                    }
                    if (fullAdLoaded && !SdkManager.firstLogin && !fullAdReported) {
                        fullAdReported = true;
                        EventReporter.getInstance().sendServerEventWithValues(
                                "full_ads_load_success",
                                (int) (countDownSec - millisUntilFinished / 1000),
                                NetControl.getInstance().getConfig().getLoadingTime());
                    }

                    long millis = millisUntilFinished / 1000;
                    AppLog.logMessage("refreshUI millisUntilFinished " + millis);

                    // Without a blocking consent form, early navigation is allowed only once the
                    // remaining seconds are at most countDownSec - timeoutSec, for example 8 - 6 =
                    // 2, and never on first login.
                    if (!NetControl.getInstance().getConfig().isShowUmp() || SdkManager.canRequestAds() || !umpReady) {
                        if ((countDownSec - timeoutSec) >= millis && !SdkManager.firstLogin) {
                            // Both the ping and the UDP test must have results, and either the
                            // open ad is loaded or NetControl reports state 100.
                            if (SpeedTestManager.getInstance().isPingAvailable() && UdpTester.getInstance().hasUdpResult()) {
                                if (openAdLoaded || NetControl.getInstance().getState() == 100) {
                                    goToMain();
                                }
                            }
                        }
                    } else if (!formLoaded || formShowComplete) {
                        if (SpeedTestManager.getInstance().isPingAvailable() && UdpTester.getInstance().hasUdpResult()) {
                            if (openAdLoaded || NetControl.getInstance().getState() == 100) {
                                goToMain();
                            }
                        }
                    }

                    // MSG_TICK is sent only while the activity is alive, so no text is set on a
                    // finishing or destroyed screen.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        uiHandler.sendEmptyMessage(MSG_TICK);
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * On first login marks the app as loading and sends the first-time start event; on other
     * launches it does nothing.
     */
    public void markFirstLaunch() {
        if (SdkManager.firstLogin) {
            AppState.isLoading = true;
            EventReporter.getInstance().sendServerEventWithValues("start_app_first_time");
        }
    }
}
