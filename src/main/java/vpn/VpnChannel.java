package vpn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;

import com.bririlin.vpn.tun.aidl.ITunVpnService;
import com.bririlin.vpn.tun.aidl.ITunVpnServiceCallback;
import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.control.VpnConnection;
import com.bririlin.vpn.tun.channel.service.TunVpnService;
import com.bririlin.vpn.tun.channel.service.VpnState;
import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.billing.request.ChannelInfo;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.RecordBean;
import com.fast.secure.unlimited.channel.RemoteConfig;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home screen's client of the VPN service (TunVpnService): binds it with action
 * com.fast.secure.unlimited.SERVICE, hands it the servers to try, asks for the VPN permission
 * (request code 2), starts and stops it, and turns its state changes into VpnConnection calls:
 * Connected / ReConnected -> connectSecure(host, port, reconnected), Failed (or a stop before any
 * connection) -> connect, NoNet -> setMode, Stopping -> stop, Stopped after a connection ->
 * disconnect, and an idle service at resume -> start.
 */
public class VpnChannel {
    public static final String ACTION_SERVICE = "com.fast.secure.unlimited.SERVICE";
    public static final int REQUEST_VPN_PERMISSION = 2;
    /** The service's own report interval (seconds between connectInfo reports). */
    private static final int REPORT_INTERVAL = 600;

    /** A connect was asked for and has not ended yet (connected, failed, cancelled or stopped). */
    public static boolean connectPending = false;
    /** Start offset into the candidate list handed to the service; each connect moves it on by one. */
    public static int selectedIndex = 0;

    private static VpnConnection vpnCallback;
    private static ITunVpnService service;
    private static boolean bound = false;
    private static boolean connected = false;
    /** The start of a connect, run as soon as the binding is up. */
    private static Runnable pendingStart;

    private static final ITunVpnServiceCallback callback = new ITunVpnServiceCallback.Stub() {
        @Override
        public void updateTraffic(long txSpeed, long rxSpeed, long txTotal, long rxTotal) {
        }

        @Override
        public void onStateChanged(int state, String nodeAddress, int nodePort, int connectedCount, String msg) {
            dispatchState(state, nodeAddress, nodePort, msg);
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onError(String message) {
            HomeController.getInstance().appendLog(message);
        }
    };

    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ITunVpnService.Stub.asInterface(binder);
            if (service == null) {
                return;
            }
            try {
                service.registerCallback(callback);
            } catch (Exception e) {
                AppLog.logException(e);
            }
            if (pendingStart != null) {
                Runnable start = pendingStart;
                pendingStart = null;
                start.run();
            } else {
                resume();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static void setVpnCallback(VpnConnection callback) {
        vpnCallback = callback;
    }

    /** Binds the service (once); the binding stays until release(). */
    public static void start() {
        if (!bound) {
            Context context = FasterApplication.instance;
            Intent intent = new Intent(context, TunVpnService.class).setAction(ACTION_SERVICE);
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The binding and callback stay while the home screen is stopped, so an attempt that ends in
     * the background still reaches it; release() ends them.
     */
    public static void stop() {
    }

    /** Brings the screen in line with the service after it comes back to the front. */
    public static void resume() {
        if (service == null || connectPending) {
            return;
        }
        int state = stateOf(service);
        if (state == VpnState.Connected.ordinal() || state == VpnState.ReConnected.ordinal()) {
            if (!connected) {
                connected = true;
                if (vpnCallback != null) {
                    vpnCallback.connectSecure(address(), port(), true);
                }
            }
        } else if (connected) {
            connected = false;
            if (vpnCallback != null) {
                vpnCallback.disconnect();
            }
        } else if (state != VpnState.Connecting.ordinal() && vpnCallback != null) {
            vpnCallback.start();
        }
    }

    public static void release() {
        pendingStart = null;
        if (service != null) {
            try {
                service.unregisterCallback(callback);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
        if (bound) {
            try {
                FasterApplication.instance.unbindService(connection);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
        bound = false;
        service = null;
        vpnCallback = null;
    }

    public static boolean isConnected() {
        if (service != null) {
            int state = stateOf(service);
            return state == VpnState.Connected.ordinal() || state == VpnState.ReConnected.ordinal();
        }
        return connected;
    }

    /**
     * Connects to host (manual) or to the smart list (autoConnect): the servers, their UDP reply
     * times and the user's details go to the service, then it is started, after the VPN
     * permission when the system still has to ask for it.
     */
    public static void connect(String host, final Activity activity, final boolean autoConnect) {
        connectPending = true;
        List<Channel> channels;
        if (autoConnect) {
            channels = ServerList.getInstance().getSmartConnectList(activity);
        } else {
            channels = new ArrayList<>();
            Channel server = ServerList.getInstance().getServerByHost(host);
            if (server != null) {
                channels.add(server);
            }
        }
        if (channels == null || channels.isEmpty()) {
            connectPending = false;
            if (vpnCallback != null) {
                vpnCallback.connect(host, VpnState.Failed.ordinal(), "no server");
            }
            return;
        }
        final JSONArray servers = new JSONArray();
        for (Channel channel : channels) {
            servers.put(channel.toJson());
        }
        final int offset = selectedIndex++;
        final String region = autoConnect && HomeController.getInstance().getSelectedServer() != null
                ? HomeController.getInstance().getSelectedServer().getCountryCode() : "";
        pendingStart = new Runnable() {
            @Override
            public void run() {
                try {
                    RemoteConfig config = NetControl.getInstance().getConfig();
                    service.setExtraConfig(extraConfig().toString());
                    service.setUdpBackTimes(udpBackTimes().toString());
                    service.startConnect(servers.toString(), autoConnect, region, config.getSmartConnectNum(), offset,
                            ChannelInfo.getInstance().getChannelKey(), REPORT_INTERVAL,
                            ServerList.getInstance().getConnectState(), config.isVpnAlive());
                    Intent permission = VpnService.prepare(activity);
                    if (permission != null) {
                        activity.startActivityForResult(permission, REQUEST_VPN_PERMISSION);
                    } else {
                        VpnApp.instance.startVpnService();
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                    dispatchState(VpnState.Failed.ordinal(), "", 0, e.toString());
                }
            }
        };
        if (service != null) {
            Runnable start = pendingStart;
            pendingStart = null;
            start.run();
        } else {
            start();
        }
    }

    /** Result of the VPN permission screen: granted starts the service, refused ends the attempt. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VPN_PERMISSION) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            VpnApp.instance.startVpnService();
        } else {
            connectPending = false;
        }
    }

    /** Stops the tunnel (the service listens for com.fast.secure.unlimited.CLOSE). */
    public static void disconnect() {
        connectPending = false;
        pendingStart = null;
        VpnApp.instance.sendCloseBroadcast();
    }

    static void dispatchState(int state, String address, int port, String msg) {
        VpnConnection cb = vpnCallback;
        if (state == VpnState.Connected.ordinal() || state == VpnState.ReConnected.ordinal()) {
            connected = true;
            connectPending = false;
            // The first connection ends the first-run state (AppState.isPaused).
            HomeController.getInstance().markFirstConnect();
            if (cb != null) {
                cb.connectSecure(address, port, state == VpnState.ReConnected.ordinal());
            }
        } else if (state == VpnState.Failed.ordinal()
                || (connectPending && !connected && state == VpnState.Stopped.ordinal())) {
            connected = false;
            connectPending = false;
            if (cb != null) {
                cb.connect(address, state, msg);
            }
        } else if (state == VpnState.NoNet.ordinal()) {
            connected = false;
            connectPending = false;
            if (cb != null) {
                cb.setMode(state);
            }
        } else if (state == VpnState.Stopping.ordinal()) {
            if (cb != null) {
                cb.stop();
            }
        } else if (state == VpnState.Stopped.ordinal() || state == VpnState.Idle.ordinal()) {
            boolean wasConnected = connected;
            connected = false;
            if (wasConnected && cb != null) {
                cb.disconnect();
            }
        }
    }

    private static JSONObject extraConfig() throws Exception {
        JSONObject extra = new JSONObject();
        extra.put("uid", ChannelInfo.getInstance().getChannelKey());
        extra.put("reg_time", ChannelInfo.getInstance().getChannelId());
        extra.put("reg_country", ChannelInfo.getInstance().getChannelName());
        extra.put("is_vip", AppState.retryCount);
        return extra;
    }

    /** UDP reply times (ms) of the probed servers, keyed "host:port". */
    private static JSONArray udpBackTimes() throws Exception {
        JSONArray times = new JSONArray();
        for (Map.Entry<String, RecordBean> entry : ServerList.getInstance().getPingResults().entrySet()) {
            JSONObject item = new JSONObject();
            item.put("key", entry.getKey());
            item.put("udpBackTime", entry.getValue().getTimestamp());
            times.put(item);
        }
        return times;
    }

    private static int stateOf(ITunVpnService binder) {
        try {
            return binder.getState();
        } catch (Exception e) {
            return VpnState.Idle.ordinal();
        }
    }

    private static String address() {
        try {
            return service.getNodeAddress();
        } catch (Exception e) {
            return "";
        }
    }

    private static int port() {
        try {
            return service.getNodePort();
        } catch (Exception e) {
            return 0;
        }
    }
}
