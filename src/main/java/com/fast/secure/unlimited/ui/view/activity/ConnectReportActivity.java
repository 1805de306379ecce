/*
 * Shows a report screen after a connection: the chosen server's name and flag, the elapsed
 * connection time and the downloaded data total, with a rating bar and a back control. launch
 * posts to the main thread, puts the channel in a static field and starts the screen only while
 * the ConnectStats started flag is clear; onStart clears that flag again. On entry type 1 the
 * screen starts a shared Timer whose ticks pass through the handler and count the shown duration
 * up. Other entry types show a fixed duration computed from the stored start time. Download totals
 * arrive as broadcasts to an inner receiver registered shortly after the views are set up, and the
 * start time, entry type and server texts survive recreation through the saved-instance bundle.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.config.ConnectTimer;
import com.fast.secure.unlimited.config.ConnectStats;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.databinding.ActivityConnectReportBinding;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DrawableCache;
import com.willy.ratingbar.BaseRatingBar;

import java.util.Timer;
import java.util.TimerTask;

import vpn.VpnStatus;

public class ConnectReportActivity extends AppActivity<ActivityConnectReportBinding> {
    /**
     * Set by launch just before the activity is started and read in refreshUI; being static, it is
     * shared by every instance and set to null by onDestroy.
     */
    private static Channel serverInfo;
    private String info;
    private String channelCountry;
    private DataReceiver receiver;
    /**
     * Connection start in epoch seconds: now for entry type 1, otherwise read from ConnectStats,
     * or restored from the saved bundle.
     */
    private long startTime = 0;
    /**
     * Bundle handed to restoreState; non-null means the activity is being recreated, which changes
     * the paths taken in initViews and onStart.
     */
    private Bundle savedState = null;
    /**
     * 1 means a fresh connection with a live, ticking duration; any other value shows a fixed
     * duration.
     */
    private int enterType;
    /**
     * Seconds shown on screen; each handler tick adds one.
     */
    private long duration = 0L;
    public static Timer timer;
    /**
     * The timer this instance created, so onDestroy cancels the shared timer only if no later
     * instance has replaced it.
     */
    private Timer ownTimer;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only code 4, sent by the timer task, is handled; e.g. duration 59 becomes 60 and is
            // then formatted with an empty prefix.
            if (msg.what == 4) {
                ConnectReportActivity.this.duration++;
                String time = ConnectTimer.getInstance().formatDuration("", ConnectReportActivity.this.duration);
                // The handler already runs on the main looper, so runOnUiThread runs the update at
                // once rather than posting it.
                ConnectReportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.duration.setText(time);
                    }
                });
            }
        }
    };
    /**
     * Reads enterType and startTime, which initViews sets, then either starts the live counter or
     * shows a fixed elapsed time.
     */
    private void refreshUI() {
        HomeController.getInstance().setLoading(false);
        AppLog.logMessage("ConnectReportActivity savedInstanceState refreshUI "+  info +" " + duration+ " " +  enterType + " "+ channelCountry);
        // When serverInfo is null, the channel texts restored from the saved bundle in initViews
        // stay as they are.
        if (serverInfo != null) {
            channelCountry = serverInfo.getCountry();
            info = serverInfo.getCityRodeInfo();
            AppLog.logMessage("ConnectReportActivity info " + info.trim());
            binding.channelName.setText(info.trim());
            binding.channelName.setSelected(true);
            binding.svnCountryImg
                    .setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/country_drawable/" + serverInfo.getCountry() + "@2x.png"));
        }
        // A live entry counts up from the current duration, so a duration restored in initViews
        // keeps counting from there.
        if (enterType == 1) {
            startTimer();
            EventReporter.getInstance().sendServerEventWithValues("enter_report_page", 1);
            AdManager.getInstance().showConnectAd(this, 7);
        } else {
            // Whole seconds since startTime; e.g. startTime 1000 and a current time of 1090 give
            // 90 seconds.
            long elapsed = System.currentTimeMillis() / 1000 - startTime;
            String time = ConnectTimer.getInstance().formatDuration("", elapsed);
            binding.duration.setText(time);
            binding.dataDownload.setText(ConnectStats.getInstance().getConnectDataDownload());
            EventReporter.getInstance().sendServerEventWithValues("enter_report_page", 2);
        }
    }


    private void bindListeners() {
        binding.simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // Only user-made changes act, so setting the rating from code opens nothing.
                if (fromUser) {
                    // 4 stars or more open the configured review link in the Play Store app; lower
                    // ratings open the feedback screen with request code 10001.
                    if (rating >= 4.0) {
                        Uri uri = Uri.parse(NetControl.getInstance().getConfig(ConnectReportActivity.this).getReviewLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.android.vending");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ConnectReportActivity.this, FeedBackUI.class);
                        startActivityForResult(intent, 10001);
                    }
                }
            }
        });

        // The back area only finishes; onDestroy then releases the timer, banner and receiver.
        binding.backListviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    // 静态方法启动 Activity，确保只启动一个实例
    public static void launch(final Context context, final int enterType, final Channel channel) {
        // Posting to the main looper lets launch be called from any thread and keeps the check and
        // set of the started flag on one thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppLog.logMessage("Open onMoveToForeground ConnectReportActivity start " + ConnectStats.getInstance().isStarted() + " " + enterType);
                // The started flag blocks further launches until the new screen's onStart clears
                // it; if this screen is already the current activity, launch returns without
                // setting the flag.
                if (!ConnectStats.getInstance().isStarted()) {
                    if (FasterApplication.instance.isCurrentActivity(ConnectReportActivity.class.getSimpleName())) {
                        return;
                    }
                    // The channel travels through the static field, not the intent, and is set
                    // before the activity is created.
                    serverInfo = channel;
                    Intent intent = new Intent(context, ConnectReportActivity.class);
                    intent.putExtra("enter_type", enterType);
                    context.startActivity(intent);
                    ConnectStats.getInstance().setStarted(true);
                }
            }
        });
    }

    private void startTimer() {
        // The timer is static and shared across instances. A new start, onStart and the owning
        // instance's onDestroy cancel it. It runs every 1000 ms, and the first run is immediate.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        ownTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 4;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }



    @Override
    public void onSingleClick( View v) {

    }

    @Override
    protected void initData() {
        refreshUI();
        bindListeners();
    }

    @Override
    protected void initViews() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the top margin puts the list 10 below the
        // status bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, getStatusBarHeight() + 10, 0, scaleHeight(20));
        binding.listLayout.setLayoutParams(layoutParams);
        // 使用异步延迟加载广告
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner for slot 11 and the download receiver wait 50 ms, so they run after
                // initViews has returned.
                AdManager.getInstance().showBannerAd(ConnectReportActivity.this, 11,  binding.flAdplaceholder);
                registerDataReceiver();
            }
        }, 50);
        // Recreation path: restore the saved texts and start time and derive the duration so a
        // live counter resumes; e.g. a saved startTime of 500 and a current time of 620 give 120.
        if (this.savedState != null) {
            this.info = this.savedState.getString("info");
            this.channelCountry = this.savedState.getString("channel_country");
            this.startTime = this.savedState.getLong("startTime");
            this.enterType = this.savedState.getInt("enter_type");
            this.duration = (System.currentTimeMillis() / 1000) - this.startTime;
            if (!TextUtils.isEmpty(this.info)) {
                binding.channelName.setText(this.info);
            }
            if (!TextUtils.isEmpty(this.channelCountry)) {
                binding.svnCountryImg.setImageDrawable(
                        DrawableCache.getInstance().getDrawable(this, "assets/res/country_drawable/" + this.channelCountry + "@2x.png"));
                // Both branches return here, so startTime is not reloaded from ConnectStats on
                // recreation.
                return;
            }
            return;
        } else {
            // A missing extra defaults to 0, which takes the fixed-duration path.
            this.enterType = getIntent().getIntExtra("enter_type", 0);
            if (this.enterType == 1) {
                // Publishes the start time so later non-live report screens can compute the
                // elapsed time from ConnectStats.
                this.startTime = System.currentTimeMillis() / 1000;
                ConnectStats.getInstance().setConnectStartTime(this.startTime);
            } else {
                this.startTime = ConnectStats.getInstance().getConnectStartTime();
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Kept for initViews and onStart, which both treat non-null as a recreation.
        this.savedState = savedInstanceState;
        AppLog.logMessage("ConnectReportActivity savedInstanceState  "+ savedState);
    }

    /**
     * Registration errors are swallowed, so the download text then just stays as it was.
     */
    public void registerDataReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("bai.DataReceiver");
            receiver = new DataReceiver();
            // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps other apps from
            // delivering broadcasts to this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                this.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Clears the static channel, so a later screen needs launch to supply a new one.
            this.serverInfo = null;
            // Cancels only while this instance still owns the shared timer, so a newer screen's
            // timer keeps running.
            if (timer != null && timer == ownTimer) {
                timer.cancel();
                timer = null;
            }
            AdManager.getInstance().hideBannerAd( binding.flAdplaceholder , 11);
            if (this.receiver != null) {
                unregisterReceiver(this.receiver);
                this.receiver = null;
            }
            // Failures in any of these release steps are ignored, so super.onDestroy still runs.
            ConnectStats.getInstance().reset();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private class DataReceiver extends BroadcastReceiver {
        private DataReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("bai.DataReceiver".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Both tx_total and rx_total_str must be present, but only the received total
                // string is shown, prefixed with a down arrow.
                if (extras != null && extras.containsKey("tx_total") && extras.containsKey("rx_total_str")) {
                    String text = extras.getString("rx_total_str");
                    binding.dataDownload.setText("↓" + text);
                }
            }
        }
    }

    /**
     * Saves the four values that initViews reads back when savedState is non-null; duration is not
     * saved but recomputed from startTime.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("info", this.info);
        outState.putString("channel_country", this.channelCountry);
        outState.putLong("startTime", this.startTime);
        outState.putInt("enter_type", this.enterType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag lets launch open the next report screen.
        ConnectStats.getInstance().setStarted(false);
        // On a fresh instance with the VPN not connected, any shared timer is stopped, which
        // freezes the shown duration; recreated instances keep it running.
        if (this.savedState == null && timer != null && !VpnStatus.isConnected()) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * The keyboard hooks just hand this activity and the view to KeyboardUtil.
     */
    @Override
    public void hideKeyboard(View v) {
        KeyboardUtil.hideKeyboard(this, v);
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtil.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtil.toggleSoftInput(this, v);
    }
}
