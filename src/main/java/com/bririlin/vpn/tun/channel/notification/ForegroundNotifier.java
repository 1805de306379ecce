/*
 * Keeps the VPN service in the foreground with a notification showing live traffic, and switches
 * its priority as the screen turns on, turns off or is unlocked. The constructor builds the
 * channel and builder, passes the current screen state through the same handler the broadcast
 * receiver uses, then publishes the notification with startForeground. While the screen is on,
 * trafficCallback is registered on the host's binder, and each sample rewrites the text,
 * republishes the notification and broadcasts the totals; screen off unregisters it. The host, the
 * service and the builder are static, so a newer instance replaces them for all instances. stop
 * releases the receiver, the callback and the foreground state.
 */
package com.bririlin.vpn.tun.channel.notification;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import app.resources.drawable.DrawableIds;
import com.bririlin.vpn.tun.aidl.ITunVpnServiceCallback;
import com.fast.secure.unlimited.R;

import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.service.VpnServiceHost;
import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.PreferenceHelper;
import com.bririlin.vpn.tun.channel.util.TrafficMonitor;

import java.util.Locale;

public class ForegroundNotifier  {

    /**
     * Set only after registerCallback returns, so a registration that threw is not unregistered
     * later.
     */
    private Boolean callbackRegistered = Boolean.valueOf(false);

    private Boolean receiverRegistered = Boolean.valueOf(false);
    /**
     * onScreenAction ignores all actions until checkScreenState sets this, and by then the builder
     * and its style already exist.
     */
    private boolean started = false;

    /**
     * Only updateTraffic does anything. It runs for each sample once the SCREEN_ON branch has
     * called addCallbackTimes.
     */
    private ITunVpnServiceCallback trafficCallback = new ITunVpnServiceCallback.Stub() {
        @Override
        public void updateTraffic(long txRate, long rxRate, long txTotal, long rxTotal) throws RemoteException {
            DebugLogger.logLogcat("ITrafficMonitorData : txRate = " + txRate + " rxRate = " + rxRate + " txTotal = " + txTotal + " rxTotal = " + rxTotal);

            //格式化流量数据
            String txSpeed = TrafficMonitor.formatSize(txRate);
            String rxSpeed = TrafficMonitor.formatSize(rxRate);
            String txTotalStr = TrafficMonitor.formatSize(txTotal);
            String rxTotalStr = TrafficMonitor.formatSize(rxTotal);

            //把这些数据放在通知栏
            notificationBuilder.setContentText(String.format(Locale.ENGLISH, appService.getString(R.string.traffic_summary), txSpeed, rxSpeed));
            summaryBuilder.bigText(String.format(Locale.ENGLISH, appService.getString(R.string.stat_summary), txSpeed, rxSpeed, txTotalStr, rxTotalStr));
            updateNotification();

            //广播流量数据
            Intent dataIntent = new Intent("bai.DataReceiver");
            dataIntent.putExtra("tx_total", txTotal);
            dataIntent.putExtra("rx_total", rxTotal);
            dataIntent.putExtra("rx_speed", rxSpeed);
            dataIntent.putExtra("rx_total_str", rxTotalStr);
            PreferenceHelper.putString("connect_data_download", rxTotalStr);
            appService.sendBroadcast(dataIntent);
        }

        public void onStatusChanged(int state, String message) throws RemoteException {
        }

        @Override
        public void onStateChanged(int code, String name, int first, int second, String detail) throws RemoteException {
        }

        @Override
        public void onMessage(String message) throws RemoteException {
        }

        @Override
        public void onError(String message) throws RemoteException {
        }
    };

    /**
     * Whether the current service supports unlocking
     */
    public boolean unlockAllowed = false;

    /**
     * Holds the last flag given to setForegroundPriority (true for PRIORITY_LOW, false for
     * PRIORITY_MIN), not the screen state; because it starts true, the first request for false
     * always changes the priority.
     */
    private boolean screenOn = true;

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenAction(intent.getAction());
        }
    };

    public static VpnServiceHost vpnService;

    public static Service appService;
    private NotificationCompat.BigTextStyle summaryBuilder;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private NotificationManager notificationManager;

    private static NotificationCompat.Builder notificationBuilder;

    /**
     * summaryBuilder must exist before checkScreenState, since a SCREEN_ON state registers
     * trafficCallback and its updates write to summaryBuilder. unlockAllowed is still false here,
     * so the receiver does not listen for USER_PRESENT, and an interactive screen leads to
     * setForegroundPriority(false), which is PRIORITY_MIN.
     */
    public ForegroundNotifier(VpnServiceHost host) {
        vpnService = host;
        appService = (Service) host;
        //初始化系统服务
        initSystemServices();
        //创建通知栏
        createNotification();
        //通知栏样式
        this.summaryBuilder = new NotificationCompat.BigTextStyle(notificationBuilder);
        this.checkScreenState();
        this.registerScreenReceiver(this.unlockAllowed);
        //更新通知栏
        updateNotification();
    }


    /**
     * 初始化系统服务
     */
    private void initSystemServices() {
        this.powerManager = (PowerManager) appService.getSystemService(Context.POWER_SERVICE);
        this.keyguardManager = (KeyguardManager) appService.getSystemService(Context.KEYGUARD_SERVICE);
        this.notificationManager = (NotificationManager) appService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建通知栏
     */
    private void createNotification() {
        String channelId = "service-vpn";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel;
            // Importance 1 is IMPORTANCE_MIN on API 28 and later, and 2 is IMPORTANCE_LOW on API
            // 26 and 27; the channel has no sound.
            if (Build.VERSION.SDK_INT >= 28) {
                channel = new NotificationChannel(channelId, "NetSpeed", 1);
            } else {
                channel = new NotificationChannel(channelId, "NetSpeed", 2);
            }

            channel.setSound(null, null);
            this.notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder = new NotificationCompat.Builder(appService, channelId).setWhen(0L).setTicker(appService.getString(R.string.forward_success)).setContentTitle(appService.getString(R.string.app_name)).setContentIntent(VpnApp.getPendingIntent(appService)).setSmallIcon(DrawableIds.ic_launcher);
    }

    /**
     * 检测当前屏幕状态
     */
    private void checkScreenState() {
        try {
            String action;
            //判断是否是交互
            if (this.powerManager.isInteractive()) {
                action = "android.intent.action.SCREEN_ON";
            } else {
                action = "android.intent.action.SCREEN_OFF";
            }

            //开始
            this.started = true;
            //按当前屏幕状态处理
            this.onScreenAction(action);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册屏幕接收器
     */
    private void registerScreenReceiver(Boolean listenUnlock) {
        //未注册的情况下
        if (!this.receiverRegistered.booleanValue()) {
            //开启屏幕
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            //关闭屏幕
            filter.addAction("android.intent.action.SCREEN_OFF");
            //开锁
            if (listenUnlock.booleanValue() && Build.VERSION.SDK_INT >= 21) {
                filter.addAction("android.intent.action.USER_PRESENT");
            }

            //该服务注册接收器
            appService.registerReceiver(this.screenReceiver, filter);
            this.receiverRegistered = Boolean.valueOf(true);
        }
    }

    /**
     * 注册流量监听回调
     */
    private void registerTrafficCallback() {
        vpnService.getData().getBinder().registerCallback(this.trafficCallback);
        this.callbackRegistered = Boolean.valueOf(true);
    }

    /**
     * Example: the flag is true and false is requested, so the flag becomes false, the priority
     * becomes -2 and the notification is republished. If the same request comes again, the
     * priority is left alone, but once started the notification is still republished.
     */
    private void setForegroundPriority(Boolean highPriority) {
        if (this.screenOn != highPriority.booleanValue()) {
            this.screenOn = highPriority.booleanValue();
            if (highPriority.booleanValue()) {
                notificationBuilder.setPriority(-1);//PRIORITY_LOW
            } else {
                notificationBuilder.setPriority(-2);//PRIORITY_MIN
            }

            this.updateNotification();
        } else if (this.started) {
            this.updateNotification();
        }

    }

    /**
     * A second call skips the receiver, because its field is now null; cancel uses id 1, the id
     * that startForeground publishes under.
     */
    public void stop() {
        if (this.screenReceiver != null) {
            if (this.receiverRegistered.booleanValue()) {
                appService.unregisterReceiver(this.screenReceiver);
                this.receiverRegistered = Boolean.valueOf(false);
            }

            this.screenReceiver = null;
        }

        this.unregisterTrafficCallback();
        this.notificationManager.cancel(1);
        appService.stopForeground(true);
    }

    /**
     * Calling startForeground again with id 1 replaces the shown notification, so this serves as
     * the refresh after each change; exceptions are only logged.
     */
    public void updateNotification() {
        try {
            DebugLogger.logLogcat("Notification show");
            appService.startForeground(1, notificationBuilder.build());
        } catch (Exception e) {
            DebugLogger.logLogcat("Notification Exception " + e);
        }
    }

    private void unregisterTrafficCallback() {
        if (this.callbackRegistered.booleanValue()) {
            try {
                DebugLogger.logLogcat("BaseService  notification unregisterCallback " + trafficCallback);
                vpnService.getData().getBinder().unregisterCallback(this.trafficCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared even when unregisterCallback throws, so a failed unregister is not retried.
            this.callbackRegistered = Boolean.valueOf(false);
        }

    }

    /**
     * 处理屏幕状态广播
     */
    private void onScreenAction(String action) {
        if (this.started) {
            switch (action) {
                case "android.intent.action.SCREEN_OFF":
                    // Screen off gives high priority only if unlocking is allowed below API 21;
                    // traffic updates stop until the screen turns on again.
                    this.setForegroundPriority(this.unlockAllowed && Build.VERSION.SDK_INT < 21);
                    this.unregisterTrafficCallback();
                    break;
                case "android.intent.action.SCREEN_ON":
                    // Screen on gives high priority only if unlocking is allowed, the device is on
                    // API 21 or newer, and the keyguard is not locked.
                    this.setForegroundPriority(this.unlockAllowed && Build.VERSION.SDK_INT >= 21 && !this.keyguardManager.isKeyguardLocked());

                    try {
                        //注册流量回调
                        this.registerTrafficCallback();
                        // Anything either call throws is swallowed; the priority change above has
                        // already happened.
                        vpnService.getData().getBinder().addCallbackTimes(this.trafficCallback, 1000L);
                    } catch (Exception e) {
                        break;
                    }
                    break;
                //开锁
                case "android.intent.action.USER_PRESENT":
                    // Unlock always raises the notification to PRIORITY_LOW.
                    this.setForegroundPriority(true);
                    break;
                default:
                    break;
            }
        }
    }
}
