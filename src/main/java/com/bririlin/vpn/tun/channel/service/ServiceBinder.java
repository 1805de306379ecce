/*
 * Implements the AIDL service that client processes call to push connection settings into a shared
 * ServiceData and to register callbacks, and it sends state changes, messages, errors and traffic
 * figures back to those callbacks. Each accepted registration adjusts data.connectionCount. A
 * subset of callbacks tracked in callbackTimes also receives traffic updates. The first tracked
 * entry starts a one-second Timer in data.rateTimer, and removing the last one cancels it. Every
 * broadcast is posted to the main looper and runs under broadcastLock, so
 * beginBroadcast/finishBroadcast pairs on the RemoteCallbackList never overlap. close() kills the
 * list, releases the data and drops it, so the getters then fall back to their idle defaults.
 */
package com.bririlin.vpn.tun.channel.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.log2.LogManager;

import com.bririlin.vpn.tun.aidl.ITunVpnService;
import com.bririlin.vpn.tun.aidl.ITunVpnServiceCallback;
import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.server.ChannelInfo;
import com.bririlin.vpn.tun.channel.server.ProxyServer;
import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.TrafficMonitor;

import kotlin.coroutines.CoroutineContext;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceBinder extends ITunVpnService.Stub implements CoroutineScope, AutoCloseable {
    private ServiceData data;
    /**
     * Maps each tracked callback's binder to the times value its client passed in. Membership
     * alone decides who gets traffic pushes. It is keyed by asBinder() so the same remote callback
     * matches across calls, and every access synchronizes on the map because the timer thread,
     * binder threads and the main thread all touch it.
     */
    private final HashMap<IBinder, Long> callbackTimes = new HashMap<>();
    private final RemoteCallbackList<ITunVpnServiceCallback> callbacks;
    private final Handler handler;
    /**
     * RemoteCallbackList allows only one broadcast at a time, so all four broadcast paths take
     * this lock around beginBroadcast/finishBroadcast.
     */
    private final Lock broadcastLock = new ReentrantLock();
    private final CoroutineContext scope;

    public ServiceBinder(ServiceData data) {
        super();
        this.data = data;
        DebugLogger.logLogcat("BaseService data Binder " + data);
        // When a client process dies, its traffic entry is removed and connectionCount is
        // decremented so connectionCount and callbackTimes stay in step with the live callbacks.
        this.callbacks = new RemoteCallbackList<ITunVpnServiceCallback>() {
            @Override
            public void onCallbackDied(ITunVpnServiceCallback callback, Object cookie) {
                super.onCallbackDied(callback, cookie);
                if (callback != null) {
                    DebugLogger.logLogcat("BaseService  onCallbackDied unregisterCallback " + callback);
                    removeCallbackTimes(callback);
                    if (data != null) {
                        --data.connectionCount;
                    }
                }
            }
        };
        // All broadcasts are posted here, so callbacks are invoked on the main thread whichever
        // thread triggered them.
        this.handler = new Handler(Looper.getMainLooper());
        // Main immediate dispatcher combined with a fresh Job, returned as this binder's coroutine
        // context.
        this.scope = Dispatchers.getMain().getImmediate().plus(JobKt.Job(null));
    }

    /**
     * Invoked from the rate timer thread. It sends the current TrafficMonitor statics only to
     * callbacks present in callbackTimes. A callback that is registered but not tracked still gets
     * state, message and error broadcasts, but no traffic.
     */
    private void broadcastTraffic() {
        handler.post(new Runnable() {
            public void run() {
                broadcastLock.lock();
                try {
                    int n = callbacks.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        ITunVpnServiceCallback callback = callbacks.getBroadcastItem(i);
                        boolean tracked;
                        synchronized (callbackTimes) {
                            tracked = callbackTimes.containsKey(callback.asBinder());
                        }
                        if (tracked) {
                            try {
                                callback.updateTraffic(TrafficMonitor.txSpeed, TrafficMonitor.rxSpeed, TrafficMonitor.txTotal, TrafficMonitor.rxTotal);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    callbacks.finishBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    broadcastLock.unlock();
                }
            }
        });
    }

    /**
     * connectionCount rises only when the list accepts the registration; register returns false
     * once the list has been killed by close().
     */
    @Override
    public void registerCallback(ITunVpnServiceCallback cb) {
        if (this.callbacks.register(cb)) {
            ++this.data.connectionCount;
        }
    }

    @Override
    public void unregisterCallback(ITunVpnServiceCallback cb) {
        DebugLogger.logLogcat("BaseService unregisterCallback " + cb + "  callbacks " + this.callbacks);
        // Tracking is dropped before unregistering, so if this was the last tracked callback the
        // rate timer stops even when unregister returns false.
        this.removeCallbackTimes(cb);
        if (this.callbacks.unregister(cb)) {
            --this.data.connectionCount;
        }
    }

    @Override
    public void removeCallbackTimes(ITunVpnServiceCallback cb) {
        synchronized (this.callbackTimes) {
            if (this.callbackTimes.remove(cb.asBinder()) != null && (this.callbackTimes.isEmpty())) {
                if(this.data != null && this.data.rateTimer != null){
                    this.data.rateTimer.cancel();
                    this.data.rateTimer = null;
                }
            }
        }
    }

    @Override
    public void addCallbackTimes(ITunVpnServiceCallback cb, long times) {
        synchronized (this.callbackTimes) {
            if (this.callbackTimes.put(cb.asBinder(), times) == null) {
                if (this.data != null) {
                    if (this.data.rateTimer == null) {
                        // Polls the traffic counters every second and pushes changes to tracked callbacks
                        TimerTask updateRate = new TimerTask() {
                            @Override
                            public void run() {
                                DebugLogger.logLogcat("BaseService checkUpdate = ");
                                // Broadcasts only when refreshSpeeds reports true, so ticks that
                                // return false send nothing.
                                if (TrafficMonitor.INSTANCE.refreshSpeeds()) {
                                    DebugLogger.logLogcat("BaseService updateRate = true ");
                                    broadcastTraffic();
                                }
                            }
                        };
                        // The daemon Timer runs the task one second after scheduling and then
                        // every second after each run ends (fixed delay).
                        this.data.rateTimer = new Timer(true);
                        this.data.rateTimer.schedule(updateRate, 1000, 1000);
                    }
                }
            }
        }
        TrafficMonitor.INSTANCE.refreshSpeeds();
        try {
            cb.updateTraffic(TrafficMonitor.txSpeed, TrafficMonitor.rxSpeed, TrafficMonitor.txTotal, TrafficMonitor.rxTotal);
        } catch (RemoteException e) {

        }
    }

    @Override
    public void startConnect(String connections, boolean trafficEnabled, String serverAddress,
                             int maxConnections, int timeout, String serverName,
                             int refreshInterval, int maxRetry, boolean autoReconnect) {
        try {
            DebugLogger.logInfo(LogManager.LogSource.LogFromConnect, LogManager.LogDepth.LogDepthOne, " start connect : net process get value " + connections);
            data.serverAddress = serverAddress;
            data.trafficEnabled = trafficEnabled;
            data.maxConnections = maxConnections;
            data.timeout = timeout;
            data.serverName = serverName;
            data.autoReconnect = autoReconnect;
            data.maxRetry = maxRetry;
            data.refreshInterval = refreshInterval;
            data.connections.clear();

            JSONArray array = new JSONArray(connections);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                ChannelInfo info = new ChannelInfo();
                info.parse(json);
                data.connections.add(info);
            }

            DebugLogger.logInfo(LogManager.LogSource.LogFromConnect, LogManager.LogDepth.LogDepthOne, " start connect : net process useStr " + data.connections.size());
        } catch (Exception exception) {
            DebugLogger.logDebug(LogManager.LogSource.LogFromConnect, LogManager.LogDepth.LogDepthOne, " start connect : net process useStr exception " + VpnApp.stackTraceToString(exception));
        }
    }

    @Override
    public void setUdpBackTimes(String set) throws RemoteException {
        try {
            if (data.udpBackTimes.size() == 0) {
                JSONArray array = new JSONArray(set);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    String domain = json.optString("key");
                    long time = json.optLong("udpBackTime");
                    data.udpBackTimes.put(domain, time);
                }
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public int getState() {
        return data != null ? data.getState().ordinal() : VpnState.Idle.ordinal();
    }

    public int getConnectedCount() {
        // Reports the registered-callback count, but only while a profile is current; otherwise 0.
        return data != null && data.getCurrentProfile() != null ? data.getConnectedCount() : 0;
    }

    @Override
    public String getNodeAddress() {
        return data != null && data.getCurrentProfile() != null && data.getCurrentProfile().address != null ? data.getCurrentProfile().address : "Idle";
    }

    @Override
    public int getNodePort() {
        ProxyServer server = null;
        if (data != null) {
            server = data.getCurrentProfile();
        }
        if (server == null) {
            return 60000;
        } else {
            return server.port;
        }
    }

    /**
     * Called by ServiceData.setState. Address, port and count are read when the posted runnable
     * runs on the main thread, not when it is posted, so they reflect the data at delivery time.
     * vpnIp may be null, e.g. for the Stopping transition.
     */
    public final void broadcastState(final VpnState state, final String vpnIp) {
        handler.post(new Runnable() {
            public void run() {
                broadcastLock.lock();
                try {
                    int n = callbacks.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        ITunVpnServiceCallback callback = callbacks.getBroadcastItem(i);
                        try {
                            callback.onStateChanged(state.ordinal(), getNodeAddress(), getNodePort(), getConnectedCount(), vpnIp);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    DebugLogger.logInfo(LogManager.LogSource.LogFromConnect, LogManager.LogDepth.LogDepthOne, " start connect : BaseService stateChanged " + state + " ITunVpnServiceCallback " + n);
                    callbacks.finishBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    broadcastLock.unlock();
                }
            }
        });
    }

    /**
     * Sent to every registered callback, tracked or not.
     */
    public final void broadcastMessage(final String message) {
        handler.post(new Runnable() {
            public void run() {
                broadcastLock.lock();
                try {
                    int n = callbacks.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        ITunVpnServiceCallback callback = callbacks.getBroadcastItem(i);
                        try {
                            callback.onMessage(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    broadcastLock.unlock();
                }
            }
        });
    }

    /**
     * Sent to every registered callback, tracked or not.
     */
    public final void broadcastError(final String errorMessage) {
        handler.post(new Runnable() {
            public void run() {
                broadcastLock.lock();
                try {
                    int n = callbacks.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        ITunVpnServiceCallback callback = callbacks.getBroadcastItem(i);
                        try {
                            callback.onError(errorMessage);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    broadcastLock.unlock();
                }
            }
        });
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope;
    }

    @Override
    public void close() {
        this.callbacks.kill();
        try {
            this.data.release();
        } catch (Exception e) {
            this.data = null;
        }
        this.data = null;
    }

    @Override
    public void setExtraConfig(String config) throws RemoteException {
        try {
            data.extraConfig = new JSONObject(config);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
