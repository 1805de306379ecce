/*
 * Process-wide singleton that drives the home screen: it holds the attached activity and a
 * caller-supplied handler, updates the selected-country views, runs the two-step new-user guide,
 * picks the startup popups, and keeps the first-connect and refresh flags. Startup checks read
 * NetControl's remote config and the Review, PushOffer and Privacy managers, then post message 11
 * or 12 to the handler. setHandler must run before attachActivity for the deferred speed test to
 * start, and most UI methods use the activity, so attachActivity must come before them. The guide
 * runs in a fixed order: checkPopups sets guidePending, showUserGuide consumes it, dismissing that
 * guide sets guideDone, and showUserGuideEnd consumes guideDone.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.DeviceInfo;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.ServerRegion;
import com.fast.secure.unlimited.guide.GuideFirstLayer;
import com.fast.secure.unlimited.guide.GuideThirdLayer;
import com.fast.secure.unlimited.guideview.GuideBuilder;
import com.fast.secure.unlimited.guideview.GuideView;
import com.fast.secure.unlimited.speedtest.SpeedTestManager;
import com.fast.secure.unlimited.speedtest.UdpTester;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.ui.view.activity.PushOfferUI;
import com.fast.secure.unlimited.ui.view.activity.ReviewActivity;
import com.fast.secure.unlimited.ui.view.activity.ServerListActivity;
import com.fast.secure.unlimited.ui.view.activity.VideoConfirmUI;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DeviceUtils;
import com.fast.secure.unlimited.util.DrawableCache;
import com.fast.secure.unlimited.util.RotateAnimHelper;

import app.storage.KeyValueStore;
import selection.SelectionState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeController {
    /**
     * Created on the first getInstance call and shared by every caller, so all fields below are
     * app-wide.
     */
    private static HomeController instance;

    /**
     * 选中的区域
     */
    private ServerRegion selectedServer = null;

    private TextView logView;
    /**
     * 延迟
     */
    private int pingValue = 0;
    /**
     * 是否正在加载
     */
    private boolean loading = false;
    /**
     * 广告加载完成标志
     */
    private boolean adLoaded = false;
    /**
     * 一秒内只允许一次刷新
     */
    private boolean refreshing = false;
    /**
     * Static, so it is shared beyond the instance: markStateOn sets 1, markStateOff sets 0, and -1
     * means neither has run yet.
     */
    public static int guideState = -1;
    /**
     * Set by checkPopups while the app is loading, and cleared once showUserGuide displays the
     * first layer.
     */
    private boolean guidePending = false;
    /**
     * Set when the first guide layer is dismissed; showUserGuideEnd runs only while it is true and
     * then clears it.
     */
    private boolean guideDone = false;
    private Activity activity = null;
    private Handler handler;

    /**
     * Millisecond timestamp prefix for each debug log line; it is only used inside runnables
     * posted to the main looper.
     */
    private final SimpleDateFormat logFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH);

    private HomeController() {
    }

    public static HomeController getInstance() {
        if (instance == null) {
            instance = new HomeController();
        }
        return instance;
    }

    /**
     * 打印日志
     */
    public void appendLog(final String text) {
        // Empty text clears the view. The clear and the append below are both posted with the same
        // 50 ms delay, so a clear from this call is queued ahead of its append.
        if (logView != null && TextUtils.isEmpty(text)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    logView.setText("");
                }
            }, 50);
        }
        if (logView != null && AppLog.isDebugLogEnabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String ts = logFormat.format(new Date(System.currentTimeMillis()));
                    String lastText = logView.getText().toString();
                    // Appends the timestamp, a tab and the text to the existing content without
                    // adding a line break.
                    logView.setText(lastText + ts + "\t" + text);
                }
            }, 50);
        }
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public void logEvent(String key, boolean success) {
    }

    /**
     * 重置链接状态
     */
    public void resetConnectState() {
        AppState.isDialogShown = true;
        AppState.retryCount = 1;
        //重置状态
        NetControl.getInstance().setState(100);
        if (AppState.currentOrder != null) {
            AppState.currentOrder.setPaid(true);
        }
    }


    public void updateCountryView(final Channel channel) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sizes follow a 375-unit design width. On a 1080 px screen the label is
                    // 1080*130/375 = 374 px wide with a 57 px left margin, because integer
                    // division truncates both values.
                    int width = DeviceUtils.getDisplayMetrics(activity).widthPixels;
                    ImageView logo = activity.findViewById(R.id.svn_coutry_img);
                    logo.setImageDrawable(DrawableCache.getInstance().getDrawable(activity, "assets/res/country_drawable/" + channel.getCountry() + "@2x.png"));

                    final TextView countryTextInfo = activity.findViewById(R.id.svn_coutry_info);
                    countryTextInfo.setGravity(Gravity.CENTER_HORIZONTAL);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width * 130 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.setMargins(width * 20 / 375, 0, 0, 0);
                    countryTextInfo.setLayoutParams(params);
                    countryTextInfo.setSelected(true);

                    String textInfo = channel.getCityRodeInfo();
                    // For the automatic choice the label also names the selected region's country.
                    // With no selected region, the plain label stays.
                    if (selectedServer != null && textInfo.equals("Smart Connect")) {
                        textInfo = textInfo + "(" + selectedServer.toCountryName(selectedServer.getCountryCode()) + ")";
                    }
                    countryTextInfo.setText(textInfo);
                    // update ping
                    String channelPing = channel.getDelayTime();
                    final TextView countryPing = activity.findViewById(R.id.select_country_ping);
                    if (channelPing != null && !"".equals(channelPing)) {
                        countryPing.setVisibility(View.VISIBLE);
                        // getPing may scale the value by the channel rate and turns anything above
                        // 1000 into 10000, so the shown number can differ from the raw delay
                        // string.
                        int ping = getPing(channel);
                        // Colour bands are: up to 150 green, 151 to 499 orange, 500 and above red.
                        // For example, "120ms" with rate 1.5 while unverified gives 180 and shows
                        // an orange "180ms".
                        if (ping <= 150) {
                            countryPing.setTextColor(0xFF03BF16);
                        } else if (ping > 150 && ping < 500) {
                            countryPing.setTextColor(0xFFF59A23);
                        } else {
                            countryPing.setTextColor(0xFFD90030);
                        }
                        // Values of 1000 or more, including the 10000 fallback for unparsable
                        // delays, show as "--" in red.
                        if (ping >= 1000) {
                            countryPing.setText("--");
                        } else {
                            countryPing.setText(ping + "ms");
                        }
                    } else {
                        countryPing.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception | Error ignored) {
            ignored.printStackTrace();
        }
    }

    public void showUserGuide(View anchorView) {
        AppLog.logMessage("showGuideView " + NetControl.getInstance().config.isGuidePageShow());
        // All four conditions must hold, and the guide runs once, because the order's auto-renew
        // flag and guidePending are both cleared here.
        if (AppState.currentOrder != null && AppState.currentOrder.getAutoRenew() && NetControl.getInstance().config.isGuidePageShow() && guidePending) {
            AppState.currentOrder.setAutoRenew(false);
            //发送打点
            EventReporter.getInstance().sendServerEventWithValues("new_user_guide_start");
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(anchorView)
                    .setAlpha(180)
                    .setHighTargetCorner(25)
                    .setHighTargetPadding(20);
            builder.setGuideListener(new GuideBuilder.GuideListener() {
                @Override
                public void onDismiss() {
                    guideDone = true;
                    // Dismissing the first layer opens the server list with showGuide=1 and
                    // enables showUserGuideEnd.
                    openServerList(1);
                }

                @Override
                public void onShown() {

                }
            });
            builder.addComponent(new GuideFirstLayer());
            GuideView guideView = builder.createGuide();
            guideView.show(activity);
            guidePending = false;
        }
    }

    public void showUserGuideEnd(View anchorView) {
        if (!guideDone) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(anchorView)
                .setAlpha(180)
                .setHighTargetGraphStyle(1)
                .setHighTargetPadding(20);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
                EventReporter.getInstance().sendServerEventWithValues("new_user_guide_end");
            }

            @Override
            public void onShown() {

            }
        });
        builder.addComponent(new GuideThirdLayer());
        GuideView guideView = builder.createGuide();
        guideView.show(activity);
        // Cleared so the closing layer appears at most once per guide run.
        guideDone = false;
    }

    public void showView(View v, int endTime) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        RotateAnimHelper.getInstance().startRotate(v, 0, 359, 580, endTime, endTime, true);
    }

    public void hideView(final View target) {
        // Posted to the UI thread so worker threads can call it; the animation started by showView
        // is cleared before the view is hidden.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.clearAnimation();
                    target.setVisibility(View.GONE);
                }
            }
        });
    }

    public void openServerList(int showGuide) {
        if (activity != null) {
            // Request code 1 lets the calling activity recognise the server list result. With no
            // attached activity, the static MainActivity instance launches the list instead.
            activity.startActivityForResult(new Intent(activity, ServerListActivity.class)
                    .putExtra("showGuide", showGuide), 1);
        } else {
            MainActivity.instance.startActivityForResult(new Intent(MainActivity.instance, ServerListActivity.class)
                    .putExtra("showGuide", showGuide), 1);
        }
    }

    public void markStateOn() {
        guideState = 1;
    }

    public void markStateOff() {
        guideState = 0;
    }

    public void connectToServer(Handler handler, long timeDelayed, String channelCode, int what) {
        // Any pending message 10 is removed first, so only the latest channel code reaches the
        // given handler, one second later.
        handler.removeMessages(10);
        Message msg = new Message();
        msg.what = 10;
        msg.obj = channelCode;
        handler.sendMessageDelayed(msg, 1000);

        ConnectSession.getInstance().recordConnect(activity, channelCode);
        // A new payload of the Android id, an underscore and the current epoch milliseconds is
        // stored for each connect attempt.
        AppState.lastPayload = DeviceInfo.getAndroidId() + "_" + System.currentTimeMillis();
    }

    public boolean tryRefresh() {
        // The first call returns true and starts a thread that clears the flag after one second.
        // Calls made during that second return false.
        if (!refreshing) {
            refreshing = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        refreshing = false;
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
            }.start();
            return true;
        }
        return false;
    }

    public void checkPopups() {
        // The guide is set up and the connect timer started before any popup activity opens.
        if (AppState.isLoading) {
            guidePending = true; //标记需要引导动画
            ConnectTimer.getInstance().startTimer(activity);
        }
        if (ReviewManager.getInstance().isReviewDue()) {
            activity.startActivity(new Intent(activity, ReviewActivity.class));
        }
        boolean needPushOffer = PushOfferManager.getInstance().isPushOfferDue();
        if (needPushOffer) {
            activity.startActivity(new Intent(activity, PushOfferUI.class));
        }
        // Privacy (message 12 after 10 ms) takes precedence. Message 11 is sent after 80 ms only
        // when tracking is disabled and no push offer was opened. Both need setHandler to have
        // run.
        if (PrivacyManager.getInstance().isPrivacyRequired()) {
            handler.sendEmptyMessageDelayed(12, 10);
        } else if (!AppState.isTrackingEnabled && !needPushOffer) {
            handler.sendEmptyMessageDelayed(11, 80);
        }
    }

    public void checkFirstConnect() {
        // Reads two stores, this preferences flag and the KeyValueStore flag. AppState.isPaused
        // ends true only when neither one records a first connect.
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("first_connect_file", Context.MODE_PRIVATE);
        boolean firstConnect = sharedPreferences.getBoolean("first_connect_key", false);
        AppState.isPaused = !firstConnect;
        AppLog.logMessage("show connect ad firstConnect " + AppState.isPaused + " " + firstConnect);
        if (AppState.isPaused) {
            boolean hasConnected = KeyValueStore.getBoolean("first_connect_key", false);
            AppState.isPaused = !hasConnected;
        }
    }

    public ServerRegion getSelectedServer() {
        return selectedServer;
    }

    public String formatPing(String ping) {
        // Returns "10000" for empty or unparsable input; "85ms" yields "85", and "85" stays "85".
        int pingValue = 10000;
        try {
            if (!TextUtils.isEmpty(ping)) {
                if (ping.contains("ms")) {
                    pingValue = Integer.parseInt(ping.split("ms")[0]);
                } else {
                    pingValue = Integer.parseInt(ping);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pingValue + "";
    }

    public int getPingValue() {
        return pingValue;
    }

    public int parseIntOrDefault(String ping) {
        // Empty or non-numeric input yields 100.
        int pingValue = 100;
        try {
            if (!TextUtils.isEmpty(ping)) {
                pingValue = Integer.parseInt(ping);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pingValue;
    }

    public int getPing(Channel channel) {
        // A null or malformed delay string throws here; the exception is caught and leaves 10000.
        int pingValue = 10000;
        try {
            int pingInteger;
            if (channel.getDelayTime().contains("ms")) {
                String pingstr = channel.getDelayTime().split("ms")[0];
                // Verified users get the raw value. Otherwise it is multiplied by the channel rate
                // and truncated; for example, 200 * 0.8 = 160.
                if (AppState.isVerified) {
                    pingInteger = Integer.parseInt(pingstr);
                } else {
                    pingInteger = (int) (Integer.parseInt(pingstr) * channel.getRate());
                }
                pingValue = pingInteger;

            } else {
                if (AppState.isVerified) {
                    pingInteger = Integer.parseInt(channel.getDelayTime());
                } else {
                    pingInteger = (int) (Integer.parseInt(channel.getDelayTime()) * channel.getRate());
                }
                pingValue = pingInteger;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Anything above 1000 becomes 10000, while exactly 1000 is kept.
        if (pingValue > 1000) {
            pingValue = 10000;
        }
        return pingValue;
    }

    public void openVideoConfirm(int openType) {
        Intent intent = new Intent(activity, VideoConfirmUI.class);
        intent.putExtra("page_type", openType);
        activity.startActivity(intent);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void stopServices() {
        ServiceManager.getInstance().stopAll();
        ControlManager.getInstance().stop();
    }

    public void markFirstConnect() {
        // Acts only while the flag is set. Both stores are written, so checkFirstConnect later
        // finds a first connect in either, and isPaused is cleared at once.
        if (AppState.isPaused) {

            KeyValueStore.putBoolean("first_connect_key", true);
            AppState.isPaused = false; //不再弹广告
            SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("first_connect_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_connect_key", true);
            editor.apply();
        }
    }

    public void setSelectedServer(ServerRegion selectedServer) {
        // Selecting a region resets the shared channel index to 0, so selection starts again from
        // the first channel.
        SelectionState.channelIndex = 0;
        this.selectedServer = selectedServer;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPingValue(int pingValue) {
        this.pingValue = pingValue;
    }

    public void attachActivity(Activity a) {
        this.activity = a;
        if (handler != null) {
            // Runs 200 ms later so the speed tests start after the page settles, and only when the
            // remote strategy is 2; with no handler set, no tests start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //页面空闲后开始测速
                    if (NetControl.getInstance().getConfig().getTestSpeedStrategy() == 2) {
                        //high ping 测速
                        SpeedTestManager.getInstance().setInHomePage(true);
                        SpeedTestManager.getInstance().startNextBatch();

                        UdpTester.getInstance().setInHomePage(true);
                        UdpTester.getInstance().scheduleUdpRetry();
                    }
                }
            }, 200);
        }
    }

    public void setLogView(TextView logView) {
        this.logView = logView;
    }
}
