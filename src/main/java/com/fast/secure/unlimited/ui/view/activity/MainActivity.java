/*
 * Drives the home screen of a VPN client: it starts and stops connections, tracks their progress
 * and coordinates interstitial, banner and push ads around them. A tap on the connect button runs
 * startVpnConnect, which may start a one-second refresh timer that waits for an interstitial. It
 * then posts handler code 3 so that startConnect calls VpnChannel.connect. Results come back
 * through the vpnCallback methods, which store a code in connectResult. handleConnectStatus turns
 * that code into button state, dialogs, events and the connect report, but the callbacks defer it
 * while the refresh timer runs. The connecting, connected, adPending and clickEnabled flags are
 * shared by the UI thread, the ad listener and the timers.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseDialog;
import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.api.FeedbackApi;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.billing.request.ChannelInfo;
import com.fast.secure.unlimited.databinding.ActivityMainBinding;
import com.fast.secure.unlimited.listener.StatusListener;
import com.fast.secure.unlimited.adapter.SmartListAdapter;
import com.fast.secure.unlimited.config.ConnectSession;
import com.fast.secure.unlimited.config.ConnectStats;
import com.fast.secure.unlimited.config.ConnectTimer;
import com.fast.secure.unlimited.config.ConnectionGuard;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.config.ServerListManager;
import com.fast.secure.unlimited.ui.view.dialog.MessageDialog;
import com.fast.secure.unlimited.ui.view.dialog.MessageDialogListener;
import com.fast.secure.unlimited.ui.view.dialog.StatusDialog;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DpUtils;
import com.fast.secure.unlimited.util.DrawableCache;
import com.fast.secure.unlimited.util.ShareUtils;
import com.bririlin.vpn.tun.channel.control.VpnConnection;
import com.tencent.ads.infos.AdListener3;

import app.analytics.SdkManager;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import lib.floatview.core.api.FloatingLogWindow;
import vpn.VpnChannel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppActivity<ActivityMainBinding> {
    /**
     * Host passed to VpnChannel.connect by startConnect; restoreSelectedServer sets it when a
     * server was picked by hand, and as a public static it can also be written from outside this
     * class.
     */
    public static String host = "";
    /**
     * Host most recently reported by connectSecure, forwarded to HomeController.connectToServer
     * together with connectStartTime.
     */
    private static String selectedServerHost = "";
    /**
     * Set together with instance in initHomeState; handler code 11 shows the push ad on this
     * activity.
     */
    public static Activity currentActivity;
    public static MainActivity instance;
    /**
     * restoreSelectedServer compares this with curSelectServer: when curSelectServer is non-empty
     * and differs, it is copied here and a live tunnel is dropped, so the next tap connects to the
     * new choice.
     */
    public static String lastSelectServer = "";
    /**
     * Cleared to empty when the switch-server dialog falls back to smart connect, which turns off
     * the change check in restoreSelectedServer.
     */
    public static String curSelectServer = "";
    /**
     * Stamped by handler code 3 right after startConnect returns, then forwarded to
     * connectToServer when connectSecure reports success.
     */
    public static long connectStartTime;
    /**
     * Channel that the country view and the connect report screens show. It is loaded from
     * ServerListManager on a manual connect and replaced in connectSecure. It is cleared to null
     * after a smart connection ends, so restoreSelectedServer falls back to the smart-connect
     * placeholder.
     */
    private Channel selectedServer = null;
    private SharedPreferences fullAdClosePrefs = null;
    /**
     * True from the connect tap until a callback or a dialog ends the attempt; while it holds, a
     * tap on the button offers to stop instead of connecting again.
     */
    private boolean connecting = false;
    private boolean connected = false;
    /**
     * While true, restoreSelectedServer refreshes the country view and button; if it is false,
     * that call only sets it back to true.
     */
    private boolean shouldRefreshServer = true;
    /**
     * One-shot flag: vpnCallback.start consumes it and returns early, and onResume clears it.
     */
    public boolean skipNextResume = false;
    /**
     * Compared with R.string.smart_connect to choose auto connect or a chosen server in
     * startVpnConnect, and to decide whether selectedServer is cleared afterwards.
     */
    public String selectedServerName = "";
    /**
     * Set in startVpnConnect; it selects mode 2 or 3 instead of 1 in the reported events, and a
     * failed auto connect resets VpnChannel.selectedIndex.
     */
    private boolean autoConnect = false;
    /**
     * Set by each startConnect; onStart reopens the floating debug list only if a connect was
     * attempted and the tunnel is still up.
     */
    private long lastConnectTime;
    /**
     * Bound to the main looper, so messages sent from the Timer threads are handled on the UI
     * thread.
     */
    public Handler handler = new MainHandler(Looper.getMainLooper());
    /**
     * Marks that the connect report should open once the connection succeeds. onStart sets it and
     * onStop clears it. The ad listener sets or clears it as the interstitial moves through its
     * stages, and handleConnectStatus reads it for result 1.
     */
    private boolean adPending = false;

    /**
     * Listener handed to showConnectAdWithCallback by stopRefresh; it keeps clickEnabled false
     * while the interstitial plays and opens the connect report once it ends, if the tunnel is
     * connected.
     */
    private AdListener3 adListener = new AdListener3() {
        @Override
        public void onAdClosed(int i) {
            MainActivity.this.adPending = false;
        }

        @Override
        public void onAdShown(int i) {
            MainActivity.this.adPending = true;
        }

        // When the ad ends, clicks are enabled again. If the connection has already succeeded, the
        // report opens now; otherwise adPending is set so that handleConnectStatus opens it on
        // result 1.
        @Override
        public void onAdFinished(int i) {
            MainActivity.this.clickEnabled = true;
            if (MainActivity.this.connected) {
                MainActivity.this.openConnectReport();
            } else {
                MainActivity.this.adPending = true;
            }
        }

        @Override
        public void onAdClicked(int i) {
            MainActivity.this.adPending = true;
        }

        @Override
        public void onAdProgress(float f, int i) {
            MainActivity.this.adPending = true;
        }

        // A failed ad still unblocks clicks. The report opens right away only if connected and the
        // activity is in the foreground; otherwise adPending defers it to handleConnectStatus.
        @Override
        public void onAdFailed(int i) {
            MainActivity.this.adPending = true;
            MainActivity.this.clickEnabled = true;
            AppLog.warn(LogSource.LogFromActivity, LogDepth.LogDepthAll, "MainActivity showAd OnFail " + i + " " + MainActivity.this.connected + " " + MainActivity.this.inBackground);
            if (MainActivity.this.connected && !MainActivity.this.inBackground) {
                MainActivity.this.openConnectReport();
            }
        }

        // Clicks are blocked for as long as the ad is on screen, so a tap cannot change the
        // connection under it.
        @Override
        public void onAdStarted(int i) {
            MainActivity.this.adPending = false;
            MainActivity.this.clickEnabled = false;
        }
    };
    /**
     * Seconds counted by handler code 4 since startRefreshTimer began; stopRefresh resets it to 0.
     */
    private int refreshCount = 0;
    /**
     * Guards startRefreshTimer against a second start; stopRefresh and initHomeState reset it to
     * false.
     */
    private boolean refreshTimerRunning = false;
    /**
     * Seconds counted by handler code 6 since startAdTimer; stopAdTimer and startAdTimer reset it
     * to 0.
     */
    private int autoDisconnectTicks = 0;
    /**
     * True between onPause and the next onStart; used by onAdFailed to avoid opening the report in
     * the background.
     */
    private boolean inBackground = false;
    private LinearLayout userMenuView;
    private TextView userIdText;
    private RelativeLayout goPremiumLayout;
    private RelativeLayout shareLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout rateUsLayout;
    /**
     * Non-null only while startVpnConnect waits for an interstitial. Every callback that sets
     * connectResult checks it, so while it runs, the status is handled by the next code-4 tick
     * instead of at once.
     */
    public Timer refreshTimer;
    /**
     * Started after a successful connect for users without state 100; its ticks can drop the
     * connection, see handler code 6.
     */
    public Timer adTimer;
    private final int stateIdle = 0;
    private final int stateSelecting = 1;
    private final int stateConnectedFirst = 2;
    private final int stateFailed = 3;
    private final int stateDone = 4;
    /**
     * Result codes: 1 is a success that is recorded in history, 2 a success reported with
     * connectByVpn, 3 an error from setMode and 4 a failure from connect. 0 means no result yet.
     */
    private int connectResult = 0;
    /**
     * Callback registered with VpnChannel in initHomeState. Each method catches both Exception and
     * Error and only prints them, so a failure inside one method does not reach VpnChannel.
     */
    private VpnConnection vpnCallback = new VpnConnection() {
        @Override
        public void start() {
            try {
                // The first start after skipNextResume is set is swallowed whole, including the
                // reset below.
                if (MainActivity.this.skipNextResume) {
                    MainActivity.this.skipNextResume = false;
                    return;
                }
                // A start that arrives while an attempt is still marked as connecting abandons it,
                // restores the button and, for smart connect, forgets the server picked for that
                // attempt.
                if (MainActivity.this.connecting) {
                    MainActivity.this.resetConnectionState();
                    if (MainActivity.this
                            .getString(R.string.smart_connect)
                            .equals(MainActivity.this.selectedServerName)) {
                        MainActivity.this.selectedServer = null;
                    }
                }
            } catch (Error e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void setMode(int i) {
            // The mode argument is ignored: any call counts as a connect error, and result 3 later
            // resets the state and offers to switch servers.
            AppLog.logMessage("show connect ad VPNCONNECT STATUS " + "connectError");
            connecting = false;
            connectResult = 3;
            if (MainActivity.this.refreshTimer == null) {
                MainActivity.this.handleConnectStatus();
            }
        }

        @Override
        public void connect(String msg, int status, String res) {
            try {
                AppLog.logMessage("VPNCONNECT STATUS " + "connectFail");
                // Result 4 makes handleConnectStatus report a failed connect_result and show the
                // switch-server dialog.
                connectResult = 4;
                // Tears down the channel and clears connectPending before the flags, so a new tap
                // starts from a closed tunnel.
                VpnChannel.disconnect();
                VpnChannel.connectPending = false;
                connecting = false;
                connected = false;
                if (MainActivity.this.refreshTimer == null) {
                    MainActivity.this.handleConnectStatus();
                }
                // After a failed auto connect, the candidate index goes back to 0, so the next
                // auto attempt starts from the first candidate.
                if (MainActivity.this.autoConnect) {
                    VpnChannel.selectedIndex = 0;
                }
                MainActivity.this.dismissFloatingLog();
            } catch (Error e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void disconnect() {
            try {
                MainActivity.this.resetConnectionState();
                // AppState.isRetrying makes the disconnect report fire once: only a disconnect
                // that finds it false sends the report, and nothing in this file sets it back to
                // false.
                if (!AppState.isRetrying) {
                    AppState.isRetrying = true;
                    FeedbackApi.getInstance().reportDisconnect(MainActivity.this);
                }
                MainActivity.this.dismissFloatingLog();
            } catch (Error e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void stop() {
        }

        @Override
        public void connectSecure(String str, int i, boolean connectByVpn) {
            try {
                // The same host is stored in both statics; it also becomes lastSelectServer, so
                // restoreSelectedServer sees no pending change for it.
                MainActivity.selectedServerHost = str;
                MainActivity.lastSelectServer = str;
                MainActivity.this.selectedServer = ServerList.getInstance().getServerByHost(str);
                if (MainActivity.this.selectedServer == null) { // a host no longer in the show list
                    MainActivity.this.selectedServer = new Channel();
                    MainActivity.this.selectedServer.setHost(str);
                    MainActivity.this.selectedServer.setCityRodeInfo(MainActivity.this.selectedServerName);
                    MainActivity.this.selectedServer.setCountry("default_country");
                }
                // The one-shot selection flags are cleared after a success, so the next
                // restoreSelectedServer falls through to the saved selectedServer.
                if (ServerListManager.getInstance().smartConnect) {
                    ServerListManager.getInstance().smartConnect = false;
                }
                if (ServerListManager.getInstance().manualSelect) {
                    ServerListManager.getInstance().manualSelect = false;
                }
                connecting = false;
                connected = true;
                // Only a result-1 success is written to the server history and notified to
                // AdManager.onConnectSuccess.
                if (connectByVpn) {
                    connectResult = 2;
                } else {
                    AppLog.logMessage("getServerHistoryIds recordServerId = " + MainActivity.this.selectedServer.toString());
                    ServerListManager.getInstance().addServerHistory("" + MainActivity.this.selectedServer.getServerId());
                    AdManager.getInstance().onConnectSuccess();
                    connectResult = 1;
                }
                AppLog.logMessage("show connect ad mTimer " + MainActivity.this.refreshTimer + " " + connecting);
                // With the refresh timer running, the status is handled later by the code-4 tick
                // once connecting is false.
                if (MainActivity.this.refreshTimer == null) {
                    MainActivity.this.handleConnectStatus();
                }
                HomeController.getInstance().updateCountryView(MainActivity.this.selectedServer);
                HomeController.getInstance().connectToServer(MainActivity.this.handler, MainActivity.connectStartTime, MainActivity.selectedServerHost, i);
            } catch (Exception e) {
                HomeController.getInstance().appendLog(FasterApplication.stackTraceToString(e));
                AppLog.logMessage("connectSuccess Exception " + e);
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
        }
    };
    private boolean vpnStarted = false;
    private boolean clickEnabled = false;

    /**
     * Registers this activity as the static current instance and as the VpnChannel callback
     * target, gives HomeController the handler and activity, and turns ads on. It must run before
     * any connect, because the callbacks and the handler depend on it.
     */
    private void initHomeState() {
        currentActivity = this;
        instance = this;
        VpnChannel.setVpnCallback(this.vpnCallback);
        ConnectTimer.getInstance().stopTimer(this);
        this.fullAdClosePrefs = getSharedPreferences("full_ad_close", MODE_PRIVATE);
        HomeController.getInstance().setHandler(this.handler);
        HomeController.getInstance().attachActivity(this);
        HomeController.getInstance().checkPopups();
        SdkManager.setAdsOn(true);
        this.refreshTimerRunning = false;
    }

    private void setupExtras() {
    }

    /**
     * Marks the attempt as ended in both the local flags and VpnChannel.connectPending, and
     * returns the button to its disconnected look.
     */
    private void resetConnectionState() {
        this.connecting = false;
        this.connected = false;
        VpnChannel.connectPending = false;
        stopConnectAnim();
        updateConnectButton(false);
    }

    // 2: server dialog, 3: start connecting, 4: connect-ad wait tick, 6: auto-disconnect tick,
    // 10: log event, 11: show push ad, 12: open privacy page
    class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        /**
         * The message codes are handled by a chain of nested if statements; any code not listed
         * falls through and does nothing.
         */
        @Override
        public void handleMessage(Message message) {
            int nextCode = message.what;
            if (nextCode != 2) {
                if (nextCode != 3) {
                    // Refresh tick, once a second while waiting for an interstitial before
                    // reporting the connect status.
                    if (nextCode == 4) {
                        MainActivity.this.refreshCount++;
                        AppLog.logMessage("show connect ad refresh time " + MainActivity.this.refreshCount + " FullIsReadyToShow " + AdManager.getInstance().isInterstitialReady() + " isConnecting " + MainActivity.this.connecting);
                        // Once an ad is ready it is shown at once; the status is handled now only
                        // if the attempt has finished, otherwise the next callback handles it,
                        // because refreshTimer is null again by then.
                        if (AdManager.getInstance().isInterstitialReady()) {
                            HomeController.getInstance().setLoading(true);
                            MainActivity.this.finishRefreshWithAd();
                            if (!MainActivity.this.connecting) {
                                MainActivity.this.adPending = false;
                                MainActivity.this.handleConnectStatus();
                            }
                        } else if (!MainActivity.this.connecting && MainActivity.this.refreshCount >= NetControl.getInstance().getConfig().getConnectWaitAdTime()) {
                            MainActivity.this.finishRefreshWithAd();
                            MainActivity.this.handleConnectStatus();
                        }
                    } else if (nextCode == 6) {
                        MainActivity.this.autoDisconnectTicks++;
                        if (SdkManager.getAdCode() < NetControl.getInstance().getConfig().getNoAdDisconnectLimit() && MainActivity.this.autoDisconnectTicks >= NetControl.getInstance().getConfig().getNoAdDisconnectTime()) {
                            MainActivity.this.resetConnection(false);
                            MainActivity.this.showRetryDialog();
                            HomeController.getInstance().setPingValue(1);
                            EventReporter.getInstance().sendServerEventWithValues("initiative_disconnect", SdkManager.getAdCode(), NetControl.getInstance().getConfig().getNoAdDisconnectLimit());
                        }
                    } else if (nextCode == 10) {
                        HomeController.getInstance().logEvent((String) message.obj, MainActivity.this.autoConnect);
                    } else if (nextCode == 11) {
                        AdManager.getInstance().showConnectAd(MainActivity.currentActivity, 1);
                    } else if (nextCode == 12) {
                        // The privacy page is opened 10 ms later through a posted runnable instead
                        // of inside the message handling.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                            }
                        }, 10L);
                    }
                } else {
                    // Code 3 is posted 150 ms after startVpnConnect; the start time is taken after
                    // connect returns.
                    MainActivity.this.startConnect();
                    MainActivity.connectStartTime = System.currentTimeMillis();
                }
            } else {
                // Code 2 stops the animation and shows the status dialog of type 5: onStart opens
                // the server list and onStop falls back to smart connect.
                MainActivity.this.stopConnectAnim();
                new StatusDialog(MainActivity.this, 5, new StatusListener() {
                    @Override
                    public void onStart() {
                        HomeController.getInstance().openServerList(0);
                    }

                    @Override
                    public void onStop() {
                        MainActivity.this.setDefaultSmartServer();
                    }
                }).show();
            }
        }
    }

    /**
     * Turns connectResult into its result: results 1 and 4 and code 3 send connect_result with a
     * last value of 1 or 0, code 2 only updates the button, and 3 and 4 offer to switch servers.
     * On result 1 it also opens the report when adPending holds and starts the auto-disconnect
     * timer.
     */
    private void handleConnectStatus() {
        AppLog.logMessage("show connect ad REFRESH_CONNECT_STATUS " + this.connectResult);
        // Mode is 1 for a chosen server, 2 for auto connect without a selected server group, and 3
        // for auto connect with one; vipType is 2 only when NetControl's state is 100.
        int mode = this.autoConnect ? HomeController.getInstance().getSelectedServer() != null ? 3 : 2 : 1;
        int vipType = NetControl.getInstance().getState() == 100 ? 2 : 1;
        int i = this.connectResult;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // A failure keeps VpnChannel's flags, which connect already cleared, and only
                    // restores the button before the dialog.
                    if (i == 4) {
                        EventReporter.getInstance().sendServerEventWithValues("connect_result", mode, vipType, 0);
                        stopConnectAnim();
                        updateConnectButton(false);
                        this.showSwitchServerDialog();
                    }
                } else {
                    resetConnectionState();
                    this.showSwitchServerDialog();
                    EventReporter.getInstance().sendServerEventWithValues("connect_result", mode, vipType, 0);
                }
            } else {
                stopConnectAnim();
                updateConnectButton(true);
            }
        } else {
            EventReporter.getInstance().sendServerEventWithValues("connect_result", mode, vipType, 1);
            stopConnectAnim();
            updateConnectButton(true);
            if (this.adPending) {
                this.openConnectReport();
            }
            this.startAdTimer();
        }
    }

    /**
     * Ends the refresh wait and asks AdManager to show the connect interstitial with adListener
     * attached.
     */
    private void finishRefreshWithAd() {
        stopRefresh(true);
    }

    /**
     * Cancels the refresh timer and removes code-4 messages that were already queued, so no tick
     * runs after it, then asks for the interstitial if needShowAd is true. Exceptions are only
     * printed.
     */
    private void stopRefresh(boolean needShowAd) {
        try {
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
                this.refreshTimer = null;
            }
            this.refreshTimerRunning = false;
            this.handler.removeMessages(4);
            this.refreshCount = 0;
            if (needShowAd) {
                AdManager.getInstance().showConnectAdWithCallback(this, 3, this.adListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the tick count as well, so a later startAdTimer begins from zero; adTimer is set to
     * null so that startAdTimer can create a new one.
     */
    public void stopAdTimer() {
        try {
            this.autoDisconnectTicks = 0;
            if (this.adTimer != null) {
                this.adTimer.cancel();
                this.adTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopConnectAnim() {
        HomeController.getInstance().hideView(((ActivityMainBinding) this.binding).connectAnim);
    }

    /**
     * Launches the report with mode 1 for the current selectedServer and clears adPending, so a
     * later status pass does not open it a second time.
     */
    private void openConnectReport() {
        ConnectReportActivity.launch(this, 1, this.selectedServer);
        this.adPending = false;
    }

    /**
     * Posted with runOnUiThread so it can be called from startVpnConnect as it returns.
     */
    private void showServerBusy() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.startActivity(new Intent(MainActivity.this, ServerBusyUI.class));
            }
        });
    }

    /**
     * Only when debug logging is enabled: shows the floating log window placed by
     * createLogLayoutParams and fills in its lists. Any exception is swallowed.
     */
    private void showFloatingServerList() {
        if (!AppLog.isDebugLogEnabled()) {
            return;
        }

        try {
            FloatingLogWindow.layout(R.layout.account_logcat).layoutParams(createLogLayoutParams()).show(this);
            bindSmartListView(com.zj.easyfloat.floatingview.a.j().n());
        } catch (Exception e) {
        }
    }


    /**
     * Dismissal is posted to the main handler, because callers include the VPN callbacks.
     */
    private void dismissFloatingLog() {
        if (!AppLog.isDebugLogEnabled()) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FloatingLogWindow.dismiss(MainActivity.this);
            }
        });
    }

    /**
     * Starts the one-second auto-disconnect ticks only when getAdCode is under the configured
     * limit, the state is not 100 and no adTimer exists yet; the count is reset in every case.
     */
    private void startAdTimer() {
        this.autoDisconnectTicks = 0;
        AppLog.logMessage(" getAdShowNum " + SdkManager.getAdCode());
        if (SdkManager.getAdCode() < NetControl.getInstance().getConfig().getNoAdDisconnectLimit() && NetControl.getInstance().getState() != 100 && this.adTimer == null) {
            this.adTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 6;
                    MainActivity.this.handler.sendMessage(message);
                }
            };
            // First tick at 0 ms, then every 1000 ms; each tick only sends code 6, so the check
            // runs on the UI thread.
            this.adTimer.schedule(task, 0L, 1000L);
        }
    }

    /**
     * Starts the one-second code-4 ticks if none are running; a repeated call while the flag is
     * set changes nothing, not even the count.
     */
    private void startRefreshTimer() {
        if (!this.refreshTimerRunning) {
            this.refreshCount = 0;
            if (this.refreshTimer == null) {
                this.refreshTimerRunning = true;
                this.refreshTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 4;
                        MainActivity.this.handler.sendMessage(message);
                    }
                };
                this.refreshTimer.schedule(task, 0L, 1000L);
            }
        }
    }

    /**
     * Full teardown: the button, animation, tunnel and both timers. The ad request is posted with
     * runOnUiThread when showAd is true, as used after a confirmed disconnect.
     */
    private void resetConnection(boolean showAd) {
        updateConnectButton(false);
        stopConnectAnim();
        VpnChannel.disconnect();
        stopRefresh(false);
        stopAdTimer();
        if (showAd) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().showConnectAd(MainActivity.this, 4);
                }
            });
        }
    }

    /**
     * Swaps the button image and label on the UI thread; the connected parameter shadows the field
     * and does not change it.
     */
    private void updateConnectButton(final boolean connected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    ((ActivityMainBinding) MainActivity.this.binding).openClick.setBackground(DrawableCache.getInstance()
                            .getDrawable(MainActivity.this, "assets/res/home_drawable/connected_icon.png"));
                    ((ActivityMainBinding) MainActivity.this.binding).connectStatus.setText("Connected");
                } else {
                    ((ActivityMainBinding) MainActivity.this.binding).openClick.setBackground(DrawableCache.getInstance()
                            .getDrawable(MainActivity.this, "assets/res/home_drawable/disconnect_icon.png"));
                    ((ActivityMainBinding) MainActivity.this.binding).connectStatus.setText("Tap To Connect");
                }
            }
        });
    }

    /**
     * Puts the smart-connect placeholder into the country view and selectedServerName, so the next
     * startVpnConnect takes the auto-connect branch.
     */
    private void setDefaultSmartServer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.selectedServerName = MainActivity.this.getString(R.string.smart_connect);
                Channel channel = new Channel();
                channel.setCityRodeInfo(MainActivity.this.getString(R.string.smart_connect));
                channel.setCountry("default_country");
                HomeController.getInstance().updateCountryView(channel);
            }
        });
    }

    /**
     * Status dialog of type 7, shown when the button is tapped during an attempt; confirming marks
     * the state off and tears everything down without an ad.
     */
    private void showStopConnectDialog() {
        new StatusDialog(this, 7, new StatusListener() {
            @Override
            public void onStart() {
                MainActivity.this.connecting = false;
                HomeController.getInstance().markStateOff();
                MainActivity.this.resetConnection(false);
            }

            @Override
            public void onStop() {
            }
        }).show();
    }

    /**
     * Order matters: the teardown runs and the report is launched with the old selectedServer
     * before smart connect clears it and restores the view.
     */
    private void onDisconnectConfirmed() {
        HomeController.getInstance().markStateOff();
        resetConnection(true);
        ConnectReportActivity.launch(this, 2, this.selectedServer);
        if (this.getString(R.string.smart_connect).equals(this.selectedServerName)) {
            this.selectedServer = null;
            this.restoreSelectedServer();
        }
    }

    /**
     * The confirm dialog for a live tunnel. Cancel, confirm and dismiss each reset connecting, so
     * the button stays usable whichever way the dialog closes.
     */
    private void showDisconnectConfirm() {
        Dialog dialog =
                ((MessageDialog) new MessageDialog(this.getActivity())
                        .setTitleText("Disconnect Vpn")
                        .setMessage("Are you sure to disconnect?\n")
                        .setConfirmText("Disconnect")
                        .setCancelText(getString(R.string.cancel))
                        .showAd(true))
                        .setListener(new MessageDialogListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                MainActivity.this.connecting = false;
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                MainActivity.this.connecting = false;
                                MainActivity.this.onDisconnectConfirmed();
                            }
                        })
                        .create();
        // A dismiss listener also covers closing without either button, for example with back.
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MainActivity.this.connecting = false;
                    }
                });
        dialog.show();
    }


    /**
     * Status dialog of type 5, shown after a failed or errored attempt, posted to the UI thread.
     * onStart opens the server list; onStop clears the change check and the list manager's
     * instance, falls back to smart connect and starts a new connect at once.
     */
    private void showSwitchServerDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new StatusDialog(MainActivity.this, 5, new StatusListener() {
                    @Override
                    public void onStart() {
                        HomeController.getInstance().openServerList(0);
                    }

                    @Override
                    public void onStop() {
                        MainActivity.curSelectServer = "";
                        ServerListManager.getInstance().clearInstance();
                        MainActivity.this.setDefaultSmartServer();
                        MainActivity.this.startVpnConnect();
                    }
                }).show();
            }
        });
    }

    /**
     * Fills the floating debug window: header and title text from the selected group, the connect
     * mode and VpnChannel.selectedIndex, and the smart list from ServerList in the recommend
     * RecyclerView. Exceptions are rethrown, and the caller swallows them.
     */
    private void bindSmartListView(View view) {
        try {
            TextView mTV = (TextView) view.findViewById(R.id.note);
            TextView lo = (TextView) view.findViewById(R.id.login_button);
            if (HomeController.getInstance().getSelectedServer() == null) {
                lo.setText("智能推荐列表" + (NetControl.getInstance().getState() != 100 ? " nor" : " vip") + "-" + (ServerList.getInstance().isRecommendPingSort() ? "sort" : "noSort"));
            } else {
                lo.setText("组智能链接列表 (" + HomeController.getInstance().getSelectedServer().getCount() + ")");
            }
            TextView title = (TextView) view.findViewById(R.id.select_channel_title);
            if (this.autoConnect) {
                if (ServerList.getInstance().connecting) {
                    mTV.setText(mTV.getText().toString() + "\n\n" + "**智能链接推荐几点均无udp回显，智能推荐逻辑改为所有节点按ping排序之后取前20**");
                }
                // The index is shown as VpnChannel.selectedIndex - 1; for example, a selectedIndex
                // of 3 shows 2.
                title.setText("连接选择列表 index = " + (VpnChannel.selectedIndex - 1));
            } else {
                title.setText("手动连接");
            }
            RecyclerView mHot_r = (RecyclerView) view.findViewById(R.id.smart_recommend_list);
            RecyclerView mc_r = (RecyclerView) view.findViewById(R.id.smart_connect_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            LinearLayoutManager layoutManager_c = new LinearLayoutManager(MainActivity.this);
            mHot_r.setLayoutManager(layoutManager);
            mc_r.setLayoutManager(layoutManager_c);
            List<Channel> listIn = ServerList.getInstance().getSmartList();
            SmartListAdapter adapter = new SmartListAdapter(listIn);
            mHot_r.setAdapter(adapter);
        } catch (Exception e2) {
            throw e2;
        }
    }

    /**
     * Chooses which channel the home screen shows, then syncs the button with the tunnel and drops
     * the tunnel if the chosen server changed. The order of the checks sets the priority: no
     * manager selection, then a manual pick, then the smart flag, then the saved selectedServer.
     */
    private void restoreSelectedServer() {
        try {
            if (this.shouldRefreshServer) {
                Channel showFirst = null;
                // With no manager selection, the name becomes smart connect, but the view keeps a
                // previous selectedServer if there is one.
                if (ServerListManager.getInstance().selectedServer == null) {
                    this.selectedServerName = getString(R.string.smart_connect);
                    showFirst = this.selectedServer;
                    if (showFirst == null) {
                        showFirst = new Channel();
                        showFirst.setCityRodeInfo(getString(R.string.smart_connect));
                        showFirst.setCountry("default_country");
                    }
                } else if (ServerListManager.getInstance().manualSelect) {
                    showFirst = ServerListManager.getInstance().selectedServer;
                    this.selectedServerName = showFirst.getCityRodeInfo();
                    host = showFirst.getHost();
                } else if (ServerListManager.getInstance().smartConnect) {
                    this.selectedServerName = getString(R.string.smart_connect);
                    showFirst = new Channel();
                    showFirst.setCityRodeInfo(getString(R.string.smart_connect));
                    showFirst.setCountry("default_country");
                } else if (this.selectedServer == null) {
                    this.selectedServerName = getString(R.string.smart_connect);
                    showFirst = new Channel();
                    showFirst.setCityRodeInfo(getString(R.string.smart_connect));
                    showFirst.setCountry("default_country");
                } else {
                    showFirst = this.selectedServer;
                }
                AppLog.logMessage("VpnBizConfig showFirst= " + showFirst.getCityRodeInfo());
                HomeController.getInstance().updateCountryView(showFirst);
                // The button and tunnel are left alone during an attempt or a refresh wait, so a
                // resume does not interrupt them.
                if (!this.connecting) {
                    if (this.refreshTimer == null) {
                        if (VpnChannel.isConnected()) {
                            updateConnectButton(true);
                        } else {
                            updateConnectButton(false);
                        }
                        AppLog.logMessage("VpnBizConfig curSelectServer= " + curSelectServer + " lastSelectServer = " + lastSelectServer);
                        // For example, last "a" and cur "b": last becomes "b", and a connected
                        // tunnel is closed and the button shows disconnected. An empty cur skips
                        // this.
                        if (!TextUtils.isEmpty(curSelectServer) && !lastSelectServer.equals(curSelectServer)) {
                            lastSelectServer = curSelectServer;
                            if (VpnChannel.isConnected()) {
                                VpnChannel.disconnect();
                                HomeController.getInstance().markStateOff();
                                this.connecting = false;
                                this.connected = false;
                                updateConnectButton(false);
                                stopConnectAnim();
                            }
                        }
                    }
                }
                return;
            }
            // Reached only when shouldRefreshServer was false: that call does nothing else and
            // lets the next one refresh.
            this.shouldRefreshServer = true;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Status dialog of type 18, shown after the auto-disconnect; onStart opens the server list and
     * onStop reconnects at once.
     */
    private void showRetryDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new StatusDialog(MainActivity.this, 18, new StatusListener() {
                    @Override
                    public void onStart() {
                        HomeController.getInstance().openServerList(0);
                    }

                    @Override
                    public void onStop() {
                        MainActivity.this.startVpnConnect();
                    }
                }).show();
            }
        });
    }

    /**
     * Looks up the drawer rows after inflateUserMenu and shows the channel key as the user ID. It
     * does nothing if the drawer view could not be obtained.
     */
    private void bindUserMenu() {
        try {
            if (this.userMenuView == null) {
                return;
            }
            this.userIdText = (TextView) this.userMenuView.findViewById(R.id.user_id);
            this.goPremiumLayout = (RelativeLayout) this.userMenuView.findViewById(R.id.layout_go_premium);
            this.shareLayout = (RelativeLayout) this.userMenuView.findViewById(R.id.layout_share);
            this.feedbackLayout = (RelativeLayout) this.userMenuView.findViewById(R.id.layout_feedback);
            this.rateUsLayout = (RelativeLayout) this.userMenuView.findViewById(R.id.layout_rate_us);
            this.userIdText.setText("ID:" + ChannelInfo.getInstance().getChannelKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on bindUserMenu having found all four rows; share, feedback and rate-us close the
     * drawer before leaving, go-premium does not.
     */
    private void bindUserMenuClicks() {
        this.goPremiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, VIPUI.class);
                intent.putExtra("page_from", "push");
                MainActivity.this.startActivity(intent);
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityMainBinding) MainActivity.this.binding).drawerLayout.closeDrawer(GravityCompat.END, true);
                ShareUtils.share(MainActivity.this, "https://play.google.com/store/apps/details?id=" + FasterApplication.instance.getPackageName(), MainActivity.this.getString(R.string.app_name));
            }
        });
        this.feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityMainBinding) MainActivity.this.binding).drawerLayout.closeDrawer(GravityCompat.END, true);
                Intent intent = new Intent(MainActivity.this, FeedBackUI.class);
                MainActivity.this.startActivity(intent);
            }
        });
        this.rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityMainBinding) MainActivity.this.binding).drawerLayout.closeDrawer(GravityCompat.END, true);
                Intent intent = new Intent(MainActivity.this, GradeUI.class);
                MainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Log window parameters: full width (-1), content height (-2), pushed 100 px down from the top
     * while keeping the other margins.
     */
    private FrameLayout.LayoutParams createLogLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        // top | start
        params.gravity = 8388659;
        params.setMargins(params.leftMargin, 100, params.rightMargin, params.bottomMargin);
        return params;
    }

    /**
     * A ViewStub can be inflated only once; if the inflate call throws, the view is looked up by
     * its inflated ID instead.
     */
    private void inflateUserMenu() {
        try {
            this.userMenuView = (LinearLayout) ((ActivityMainBinding) this.binding).viewStub.inflate();
        } catch (Exception e) {
            if (this.userMenuView == null) {
                this.userMenuView = (LinearLayout) this.findViewById(R.id.inflatedStart);
            }
        }
    }

    /**
     * Second step of a connect, run from handler code 3: it shows the debug list, records the
     * time, reports click_connect_button and hands the static host to VpnChannel.connect.
     */
    private void startConnect() {
        showFloatingServerList();
        lastConnectTime = System.currentTimeMillis();
        // Same mode and vipType encoding as handleConnectStatus; the third value is 1 when
        // AppState.isPaused is false and 0 when it is true.
        int desFrom = this.autoConnect ? HomeController.getInstance().getSelectedServer() != null ? 3 : 2 : 1;
        int vipType = NetControl.getInstance().getState() == 100 ? 2 : 1;
        int blankVenomClockworkSpun = !AppState.isPaused ? 1 : 0;
        EventReporter.getInstance().sendServerEventWithValues("click_connect_button", desFrom, vipType, blankVenomClockworkSpun);
        AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect host: " + host + " isAutoConnect: " + autoConnect);
        VpnChannel.connect(host, this, autoConnect);
    }

    /**
     * First step of a connect, run on a tap or from a dialog. It checks the network, marks the
     * attempt and shows the animation. It picks auto or chosen-server mode and decides whether an
     * interstitial comes first. Then it schedules the actual connect 150 ms later through code 3.
     */
    private void startVpnConnect() {
        // Without network the attempt ends here with connecting false, and the button is left as
        // it was.
        if (!ConnectionGuard.getInstance().checkNetworkAndPrompt(this)) {
            this.connecting = false;
            AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " no net ");
            return;
        }
        this.connecting = true;
        updateConnectButton(false);
        HomeController.getInstance().markStateOn();
        // The animation is sized to 140 dp converted to pixels for this screen.
        HomeController.getInstance().showView(((ActivityMainBinding) this.binding).connectAnim, (int) DpUtils.dpToPx(this, 140.0f));
        ConnectSession.getInstance().loadChannel(currentActivity);
        AppLog.logMessage("getSmartList " + this.selectedServerName);
        if (getString(R.string.smart_connect).equals(this.selectedServerName)) {
            ConnectSession.getInstance().setServer("auto_connect");
            this.autoConnect = true;
        } else {
            ConnectSession.getInstance().setServer("select_connect");
            this.autoConnect = false;
            this.selectedServer = ServerListManager.getInstance().selectedServer;
            // For users whose state is not 100, a VIP server opens the upgrade page and a full
            // server opens the busy page; both end the attempt before the code-3 message is
            // posted.
            if (NetControl.getInstance().getState() != 100 && this.selectedServer.getVip() == 1) {
                AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " vip server is limited ");
                resetConnectionState();
                Intent intent = new Intent(this, VIPUI.class);
                intent.putExtra("page_from", "home");
                startActivity(intent);
                return;
            } else if (NetControl.getInstance().getState() != 100 && this.selectedServer.isFull()) {
                AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " server is full ");
                resetConnectionState();
                showServerBusy();
                return;
            }
        }
        // State 100 and AppState.isPaused skip the interstitial and only log.
        if (NetControl.getInstance().getState() == 100 || AppState.isPaused) {
            AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthAll, " FirstConnect = " + AppState.isPaused + " vip = " + (NetControl.getInstance().getState() == 100));
        } else {
            AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthAll, "show connect ad isFullIsReadyToShow() " + AdManager.getInstance().isInterstitialReady() + " isConnecting " + this.connecting);
            // A wait time of 0 or less, or an ad that is ready, shows the ad now; otherwise the
            // refresh timer waits for one, and the callbacks defer the status until it ends.
            if (AdManager.getInstance().isInterstitialReady() || NetControl.getInstance().getConfig().getConnectWaitAdTime() <= 0) {
                this.adPending = false;
                finishRefreshWithAd();
            } else {
                startRefreshTimer();
            }
        }
        Message message = new Message();
        message.what = 3;
        this.handler.sendMessageDelayed(message, 150L);
    }

    @Override
    protected void initApp() {
        try {
            initHomeState();
            setupExtras();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        AppLog.warn(LogSource.LogFromCommon, LogDepth.LogDepthOne, " enter_home_page ");
        EventReporter.getInstance().sendServerEventWithValues("enter_home_page");
        ((ActivityMainBinding) this.binding).mainTopLayout.setPadding(0, getStatusBarHeight() + scaleHeight(10), 0, 0);
        ((ActivityMainBinding) this.binding).openClick.setBackground(DrawableCache.getInstance().getDrawable(this, "assets/res/home_drawable/disconnect_icon.png"));
        ((ActivityMainBinding) this.binding).connectAnim.setBackground(DrawableCache.getInstance().getDrawable(this, "assets/res/home_drawable/connecting.png"));
        // The drawer takes 221/375 of the screen width; for example, a 1080 px screen gives 1080 *
        // 221 / 375 = 636 px after integer division, at full height (-1).
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(screenWidth * 221 / 375, -1);
        layoutParams.gravity = GravityCompat.END;
        ((ActivityMainBinding) this.binding).viewStub.setLayoutParams(layoutParams);
        setClickListeners(new View[]{
                ((ActivityMainBinding) this.binding).openClick,
                ((ActivityMainBinding) this.binding).channelChose,
                ((ActivityMainBinding) this.binding).mainVip,
                ((ActivityMainBinding) this.binding).menu,
                ((ActivityMainBinding) this.binding).feedback
        });
        ((ActivityMainBinding) this.binding).drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });
        ((ActivityMainBinding) this.binding).channelChose.post(new Runnable() {
            @Override
            public void run() {
                HomeController.getInstance().showUserGuide(((ActivityMainBinding) MainActivity.this.binding).channelChose);
            }
        });

        HomeController.getInstance().setLogView(((ActivityMainBinding) this.binding).evenLog);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        AppLog.logMessage("initViewWithInstance " + bundle);
    }

    /**
     * Request 2 goes to VpnChannel; a cancelled result (0) is first reported as connect_result
     * with a last value of 2. Request 1 with RESULT_OK (-1) shows the connect ad of type 6.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            AppLog.logMessage("onActivityResult " + resultCode);
            if (resultCode == 0) {
                int desFrom = this.autoConnect ? HomeController.getInstance().getSelectedServer() != null ? 3 : 2 : 1;
                int vipType = NetControl.getInstance().getState() == 100 ? 2 : 1;
                EventReporter.getInstance().sendServerEventWithValues("connect_result", desFrom, vipType, 2);
            }
            VpnChannel.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1 && resultCode == -1) {
            AdManager.getInstance().showConnectAd(this, 6);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            AppLog.logMessage("Open onMoveToForeground onDestroy");
            adListener = null;
            HomeController.getInstance().stopServices();
            if (!NetControl.getInstance().getConfig().isVpnAlive() || !VpnChannel.isConnected()) {
                VpnChannel.disconnect();
            }
            this.vpnCallback = null;
            stopRefresh(false);
            stopAdTimer();
            this.handler.removeMessages(6);
            VpnChannel.release();
            dismissFloatingLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        moveTaskToBack(true);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.inBackground = true;
        AppLog.logMessage("Open onMoveToForeground + onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            VpnChannel.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.skipNextResume = false;
        try {
            this.restoreSelectedServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            inBackground = false;
            HomeController.getInstance().setLoading(false);
            FasterApplication.instance.setCrashHandled(false);
            ConnectStats.getInstance().setStarted(false);
            AppLog.logMessage("MainActivity onStart isPushCanShow " + HomeController.getInstance().isAdLoaded());
            if (HomeController.getInstance().isAdLoaded()) {
                // The loaded flag is cleared as the push ad is queued, so the next onStart does
                // not show it again.
                handler.sendEmptyMessageDelayed(11, 80L);
                HomeController.getInstance().setAdLoaded(false);
            }
            adPending = true;
            ServerList.getInstance().startCheckUdp(this);
            VpnChannel.start();
            HomeController.getInstance().showUserGuideEnd(binding.openClick);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                    AdManager.getInstance().showBannerAd(MainActivity.this, 10, ((ActivityMainBinding) MainActivity.this.binding).flAdplaceholder);
                }
            }, 700L);

            // Reopens the floating debug list only if a connect was tried during this activity's
            // life and the tunnel is still up.
            if (lastConnectTime > 0L && VpnChannel.isConnected()) {
                showFloatingServerList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            this.clickEnabled = false;
            this.adPending = false;
            VpnChannel.stop();
            dismissFloatingLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleClick(View view) {
        if (clickEnabled) {
            if (view == binding.openClick) {
                // The connect button toggles by state: during an attempt it offers to stop, with a
                // live tunnel it asks to disconnect, and otherwise it starts a new attempt.
                if (connecting) {
                    showStopConnectDialog();
                } else if (VpnChannel.isConnected()) {
                    showDisconnectConfirm();
                } else {
                    connecting = true;
                    connected = false;
                    AppLog.warn(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : click connect button ");
                    startVpnConnect();
                }
            }
            if (view == binding.channelChose) {
                EventReporter.getInstance().sendServerEventWithValues("home_page_click_server");
                HomeController.getInstance().openServerList(0);
            }
            if (view == binding.mainVip) {
                Intent intent = new Intent(this, VIPUI.class);
                intent.putExtra("page_from", "home");
                startActivity(intent);
            }
            if (view == binding.feedback) {
                Intent intent = new Intent(this, FeedBackUI.class);
                startActivity(intent);
            }
            if (view == binding.menu) {
                try {
                    // The first menu tap inflates and binds the drawer and opens it in place (not
                    // laid out yet, it can't slide); later taps slide it open.
                    if (this.userMenuView == null) {
                        inflateUserMenu();
                        bindUserMenu();
                        bindUserMenuClicks();
                        ((ActivityMainBinding) this.binding).drawerLayout.openDrawer(this.userMenuView, false);
                    } else {
                        ((ActivityMainBinding) this.binding).drawerLayout.openDrawer(this.userMenuView);
                    }
                    EventReporter.getInstance().sendServerEventWithValues("home_page_click_user");
                } catch (Error e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * The keyboard methods pass the view and this activity straight to KeyboardUtil.
     */
    @Override
    public void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtil.toggleSoftInput(this, view);
    }
}
