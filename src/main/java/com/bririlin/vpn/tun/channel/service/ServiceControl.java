/*
 * Static lifecycle steps run against a VpnServiceHost that is also cast to Context or Service, and
 * in places to TunVpnService. startVpn builds or reuses the helper threads, creates the tunnel
 * notifier, wake lock and receiver in ServiceData, moves to Connecting and hands off to
 * host.startTunnel. stopVpn reverses this through ServiceData.release and ends in Stopped. The
 * state held in ServiceData gates both directions.
 */
package com.bririlin.vpn.tun.channel.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.PreferenceHelper;
import com.bririlin.vpn.tun.channel.util.ProtectServer;
import com.bririlin.vpn.tun.channel.util.TrafficStatServer;

public final class ServiceControl {

    @SuppressLint("InvalidWakeLockTag")
    public static int startVpn(VpnServiceHost host, Intent intent, int flags, int startId) {
        ServiceData data = host.getData();
        if (data.getState() != VpnState.Stopped) return Service.START_NOT_STICKY;

        Context myContext = (Context) host;
        // Helpers are created only when missing, since release() nulls them, but start is called
        // on every run.
        if (data.trafficMonitor == null) {
            data.trafficMonitor = new TrafficStatServer();
        }

        data.trafficMonitor.start();

        if (data.vpnThread == null) {
            data.vpnThread = new ProtectServer((TunVpnService) host);
        }
        data.vpnThread.start();

        // Uses an empty address when no profile is current yet.
        data.tunnel = host.createTunnel((data.currentProfile == null) ? "" : data.currentProfile.address);
        if (data.wakeLock == null) {
            PowerManager pm = (PowerManager) myContext.getSystemService(Context.POWER_SERVICE);
            data.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Vpn");
            data.wakeLockSupported = pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK);
        }

        // The stored flag is read, then cleared, so only the first start on this install sees
        // true.
        data.firstConnect = PreferenceHelper.getBoolean("is_first_connect", true);
        if (data.firstConnect) {
            PreferenceHelper.putBoolean("is_first_connect", false);
        }

        DebugLogger.logLogcat("BaseService onServiceStartCommand " + data.isReceiverRegistered());
        if (!data.isReceiverRegistered()) {
            BroadcastReceiver myReceiver = data.getReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fast.secure.unlimited.RELOAD");
            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
            filter.addAction("com.fast.secure.unlimited.CLOSE");
            // From API 33 the receiver is registered as not exported, so other apps cannot send it
            // these actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                myContext.registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                myContext.registerReceiver(myReceiver, filter);
            }
            data.setReceiverRegistered(true);
        }

        if (data.wakeLock != null) {
            if (data.wakeLockSupported) {
                // Timed acquire of 1,800,000 ms, which is 30 minutes, taken only when partial wake
                // locks are supported.
                data.wakeLock.acquire(1800000L);
            }
        }

        // Clients hear Connecting before the tunnel is started.
        data.setState(VpnState.Connecting, "");
        DebugLogger.logLogcat("BaseService data.showList " + data.connections.size() + " " + data);
        host.startTunnel();
        return Service.START_NOT_STICKY;
    }

    /**
     * Starts the host's own service class; from API 26 a background start must use
     * startForegroundService.
     */
    public static void startForeground(VpnServiceHost host) {
        Context context = (Context) host;
        Intent serviceIntent = new Intent(context, host.getClass());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }


    /**
     * Stopped leads to finishStop; Connecting, Connected or ReConnected request a stop that also
     * ends the service. Any other state, e.g. Stopping, only logs a warning.
     */
    public static void toggle(VpnServiceHost host) {
        VpnState currentState = host.getData().getState();
        if (currentState == VpnState.Stopped) {
            host.finishStop();
        } else if(currentState.getCanStop()) {
            host.requestStop(true, null);
        } else {
            Log.w(host.getLogTag(), "Illegal state when invoking use: " + currentState);
        }
    }

    /**
     * Does nothing if a stop is already under way or done. Setting Stopping first makes re-entrant
     * calls bail out. The receiver is unregistered here, so release() finds the flag false and
     * skips it. With stopService true the host finishes the stop; otherwise the service resets its
     * state and stops itself.
     */
    public static void stopVpn(VpnServiceHost host, boolean stopService, String msg) {
        ServiceData data = host.getData();
        DebugLogger.logLogcat("BaseService stopSelf " + data.getState());
        if (data.getState() != VpnState.Stopping && data.getState() != VpnState.Stopped) {
            data.setState(VpnState.Stopping, null);
            if (data.isReceiverRegistered()) {
                Service service = (Service) host;
                service.unregisterReceiver(data.getReceiver());
                data.setReceiverRegistered(false);
            }
            data.release();
            data.setState(VpnState.Stopped, msg);
            DebugLogger.logLogcat("BaseService stopSelf " + stopService);
            if (stopService) {
                host.finishStop();
            } else {
                TunVpnService service = (TunVpnService) host;
                service.resetState();
                service.stopSelf();
            }
        }
    }
}
