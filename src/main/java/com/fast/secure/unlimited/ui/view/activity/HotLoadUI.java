/*
 * Shows a transparent screen with an animated "loading" label, waits out a configured delay, then
 * requests an ad and closes itself. onCreate posts initView and startCountdown 100 ms later.
 * startCountdown's CountDownTimer ticks every 500 ms and posts message 1 to the main-looper
 * handler to cycle the dots. The timer can end early once the connect ad is ready, or it runs out;
 * either way it posts message 2. Message 2 runs showOpenAdAndGoHome, which loads the ad once with
 * adListener and reports an ads_load event. adListener then finishes the activity, and onDestroy
 * removes pending messages, the listener and the timer.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ads.AdHelper;
import com.fast.secure.unlimited.ads.AdManager;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.ui.view.BaseActivity;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DeviceUtils;

import java.util.HashMap;

public class HotLoadUI extends BaseActivity {

    private CountDownTimer timer;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // loadingText is null until the delayed initView runs and again after
                    // onDestroy, so early or late messages are ignored.
                    if (loadingText != null) {
                        // tickCount rises by one per 500 ms tick, so the suffix cycles: counts 3,
                        // 4, 5 give one, two, three dots.
                        if (tickCount % 3 == 0) {
                            loadingText.setText(getString(R.string.loading) + ".");
                        } else if (tickCount % 3 == 1) {
                            loadingText.setText(getString(R.string.loading) + "..");
                        } else if (tickCount % 3 == 2) {
                            loadingText.setText(getString(R.string.loading) + "...");
                        }
                    }
                    break;
                case 2:
                    showOpenAdAndGoHome();
                    break;
                default:
                    break;
            }
        }
    };

    private TextView loadingText = null;
    int tickCount = 0;
    /**
     * Stays -1 when the countdown runs to its end; on an early finish it holds whole seconds
     * elapsed, sent as v1 in the ads_load event.
     */
    int secondsLeft = -1;
    /**
     * Set on the first ad request so a second message 2 cannot load again.
     */
    private boolean adRequested = false;

    AdManager.AdListener2 adListener = new AdManager.AdListener2() {
        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdStateChanged(boolean bLoaded) {
            AdHelper.notifyAdListener(this, bLoaded);
            finish(); // onDestroy removes the listener: AdManager is still looping over its listeners here
            if (bLoaded) {
                return;
            }
            // Reached only when no ad loaded: shows the connect ad with code 2 on whichever
            // activity is now current, since this one is already finishing.
            if (FasterApplication.instance == null || FasterApplication.instance.getCurrentActivity() == null) {
                return;
            }
            AppLog.logMessage("Open onMoveToForeground " + FasterApplication.instance.getCurrentActivity());
            AdManager.getInstance().showConnectAd(FasterApplication.instance.getCurrentActivity(), 2);
        }
    };

    private void initView() {
        Log.i("FasterApplication", "HotLoadUI : initView " + adRequested);
        RelativeLayout root_layout = new RelativeLayout(this);
        root_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        root_layout.setBackgroundColor(0x00000000);
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(this);
        int height = dm.heightPixels;
        RelativeLayout.LayoutParams root_lp = new RelativeLayout.LayoutParams(-2, -2);
        root_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        loadingText = new TextView(this);
        loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingText.setTextColor(0xff60646f);
        loadingText.setTextSize(20);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bottom margin scales 20 px against a 667 px reference height, e.g. a 1334 px tall screen
        // gives 40 px.
        lp.setMargins(0, 0, 0, 20 * height / 667);

        loadingText.setLayoutParams(lp);
        root_layout.addView(loadingText);
        setContentView(root_layout);

        // Starts with one dot, the same text tick count 0 would produce.
        loadingText.setText(getString(R.string.loading) + ".");
    }

    private void clearTimer() {
        // Cancels before dropping the reference so no further tick or finish fires; a second call
        // does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showOpenAdAndGoHome() {
        try {
            Log.i("FasterApplication", "loading onFinish showOpenAnd2Home " + adRequested);
            if (adRequested) {
                return;
            }
            adRequested = true;
            AdManager.getInstance().loadAdWithListener(this, 21, adListener);
            HashMap<String, Object> map = new HashMap<>();
            // v2 carries the configured delay, v1 the elapsed seconds or -1.
            map.put("v2", NetControl.getInstance().getConfig().getAdLoadingDelayTime());
            map.put("v1", secondsLeft);
            EventReporter.getInstance().sendServerEvent("ads_load", map);

        } catch (Exception e) {
            // Any failure during the request closes the screen, since adListener would never be
            // called.
            e.printStackTrace();
            finish();
        }
    }

    public void startCountdown() {
        // Reset so a countdown that reaches its natural end reports -1.
        secondsLeft = -1;
        if (timer == null) {
            // Clamped to at least 2 s: a config of 0 or 1 still runs a 2000 ms timer, leaving room
            // for the early-exit check.
            int second = Math.max(NetControl.getInstance().getConfig().getAdLoadingDelayTime(), 2);
            timer = new CountDownTimer(second * 1000L, 500) {
                @Override
                public void onFinish() {
                    Log.i("FasterApplication", "loading onFinish ");
                    handler.sendEmptyMessage(2);
                    clearTimer();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tickCount += 1;
                    // Finish early once at least two seconds have passed and the connect ad is ready
                    if (second - 2 >= (millisUntilFinished / 1000) &&
                            (!AppState.isPaused || NetControl.getInstance().getConfig().isFirstLoadCanShowAd())) {
                        // With second = 5, the time check passes once millisUntilFinished drops
                        // below 4000 (3999 / 1000 = 3, and 3 >= 3), so an early exit records
                        // secondsLeft = 5 - 3 = 2. While AppState.isPaused is set, it also needs
                        // isFirstLoadCanShowAd.
                        if (AdManager.getInstance().isConnectReady()) {
                            secondsLeft = second - (int) (millisUntilFinished / 1000);
                            // Called directly, onFinish posts message 2 and cancels the timer, so
                            // no natural finish follows.
                            onFinish();
                        }
                    }
                    // Still posted after an early finish; it only redraws the dots.
                    handler.sendEmptyMessage(1);
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("FasterApplication", "HotLoadUI : onCreate ");
            // Delayed init runs on the main looper; onDestroy's removeCallbacksAndMessages drops
            // it if the activity dies within those 100 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initView();
                    startCountdown();
                }
            }, 100);
        } catch (Exception | Error e) {
            e.printStackTrace();
            Log.i("FasterApplication", "HotLoadUI : Exception " + e.toString());
            // If scheduling throws, the user is sent to MainActivity instead of waiting on this
            // screen.
            startActivity(new Intent(HotLoadUI.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops queued dot and ad messages and the delayed init so none run against the
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            AdManager.getInstance().removeListener(adListener);
            clearTimer();
            loadingText = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
