/*
 * Holds the per-service state shared by ServiceBinder, ServiceControl and the host: the VpnState,
 * the connection lists, settings pushed by clients, and handles to helper threads, the wake lock
 * and the tunnel notifier. The constructor creates its own binder and a receiver that routes
 * reload and stop broadcasts to the host. Every state change goes through setState, which
 * broadcasts it to clients. release() tears down runtime resources and clears the lists but keeps
 * the settings and udpBackTimes. Package-private fields are written directly by ServiceBinder and
 * ServiceControl.
 */
package com.bririlin.vpn.tun.channel.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.bririlin.vpn.tun.channel.notification.ForegroundNotifier;
import com.bririlin.vpn.tun.channel.server.ChannelInfo;
import com.bririlin.vpn.tun.channel.server.ProxyServer;
import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.ProtectServer;
import com.bririlin.vpn.tun.channel.util.TrafficStatServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public final class ServiceData {
    private final VpnServiceHost service;
    private VpnState state;
    private final ServiceBinder binder;
    private final BroadcastReceiver receiver;
    private boolean receiverRegistered = false;
    private final List<ProxyServer> pendingConnections;
    final List<ChannelInfo> connections;
    private final List<ChannelInfo> excludedConnections;
    /**
     * Filled by ServiceBinder.setUdpBackTimes with Long values.
     */
    final HashMap<String, Object> udpBackTimes;
    /**
     * Changed only by ServiceBinder on register, unregister and callback death.
     */
    int connectionCount;
    /**
     * Created and cancelled by ServiceBinder as tracked callbacks come and go.
     */
    Timer rateTimer;
    TrafficStatServer trafficMonitor;
    ProtectServer vpnThread;
    PowerManager.WakeLock wakeLock;
    ForegroundNotifier tunnel;
    boolean wakeLockSupported = false;
    private ChannelInfo currentNode;
    ProxyServer currentProfile;
    int maxConnections = 4;
    int maxRetry = 1;
    private int errorCode = -1;
    private String lastMessage = "";
    private int connectedCount = 0;
    private String pendingMessage = "";
    String serverAddress = "";
    String serverName = "";
    JSONObject extraConfig = new JSONObject();
    int timeout = 0;
    int refreshInterval = 600;
    boolean firstConnect = true;
    boolean trafficEnabled;
    boolean autoReconnect = false;

    @SuppressLint("InvalidWakeLockTag")
    public ServiceData(final VpnServiceHost host) {
        super();
        this.state = VpnState.Stopped;
        this.pendingConnections = new ArrayList<>();
        this.connections = new ArrayList<>();
        this.excludedConnections = new ArrayList<>();
        this.udpBackTimes = new HashMap<>();
        this.trafficEnabled = true;
        this.firstConnect = true;
        this.binder = new ServiceBinder(this);
        // A RELOAD intent reloads data. Every other action the registered filter admits, shutdown
        // or close, requests a stop that leaves the service running.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DebugLogger.logLogcat("BaseService onReceive " + intent.getAction());
                if (intent.getAction().equals("com.fast.secure.unlimited.RELOAD")) {
                    host.reloadData();
                } else {
                    // ACTION_SHUTDOWN and CLOSE
                    host.requestStop(false, "");
                }
            }
        };
        this.service = host;
        DebugLogger.logLogcat("BaseService data " + this);
    }

    public final ServiceBinder getBinder() {
        return this.binder;
    }

    public final BroadcastReceiver getReceiver() {
        return this.receiver;
    }

    public final boolean isReceiverRegistered() {
        return this.receiverRegistered;
    }

    public final VpnState getState() {
        return this.state;
    }

    /**
     * Broadcasts when the state changes or a message is supplied, so a repeat of the same state
     * with a null message is suppressed. For example, setState(Connecting, "") while already
     * Connecting still rebroadcasts. The posted broadcast carries newState itself, so it does not
     * depend on the field assignment that follows.
     */
    public final void setState(VpnState newState, String message) {
        if (this.state != newState || message != null) {
            binder.broadcastState(newState, message);
            this.state = newState;
        }
    }

    public final void broadcastMessage(String message) {
        if (message != null) {
            binder.broadcastMessage(message);
        }
    }

    public final void broadcastError(String error) {
        if (error != null) {
            binder.broadcastError(error);
        }
    }

    /**
     * Counts registered client callbacks, not proxy connections.
     */
    public int getConnectedCount() {
        return this.connectionCount;
    }

    public final void setReceiverRegistered(boolean registered) {
        this.receiverRegistered = registered;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public String getServerName() {
        return this.serverName;
    }

    public JSONObject getExtraConfig() {
        return this.extraConfig;
    }

    public int getMaxConnections() {
        return this.maxConnections;
    }

    public void setCurrentNode(ChannelInfo node) {
        this.currentNode = node;
    }

    public final ProxyServer getCurrentProfile() {
        return this.currentProfile;
    }

    public final void setCurrentProfile(ProxyServer profile) {
        this.currentProfile = profile;
    }

    public List<ChannelInfo> getConnections() {
        return this.connections;
    }

    public List<ChannelInfo> getExcludedConnections() {
        return this.excludedConnections;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public boolean isTrafficEnabled() {
        return this.trafficEnabled;
    }

    public HashMap<String, Object> getUdpBackTimes() {
        return this.udpBackTimes;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public boolean isFirstConnect() {
        return this.firstConnect;
    }

    /**
     * The wake lock is released and nulled only while held; an expired lock keeps its reference,
     * so the next start reuses it. The traffic and protect threads are stopped and nulled so the
     * next startVpn builds fresh ones. State, settings, currentNode and udpBackTimes are left
     * untouched.
     */
    public final void release() {
        if (this.isReceiverRegistered()) {
            ((Service) service).unregisterReceiver(getReceiver());
            this.setReceiverRegistered(false);
        }

        ForegroundNotifier tunnel = this.tunnel;
        if (tunnel != null) {
            tunnel.stop();
        }

        this.tunnel = null;
        this.currentProfile = null;

        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }

        TrafficStatServer trafficMonitorThread = this.trafficMonitor;
        if (trafficMonitorThread != null) {
            trafficMonitorThread.stopServer();
            this.trafficMonitor = null;
            DebugLogger.logLogcat("BaseService trafficMonitorThread stopThread ");
        }

        ProtectServer vpnThread = this.vpnThread;
        if (vpnThread != null) {
            vpnThread.stopServer();
            this.vpnThread = null;
            DebugLogger.logLogcat("BaseService vpnThread stopThread ");
        }
        this.connections.clear();
        this.pendingConnections.clear();
        this.excludedConnections.clear();
    }
}
