/*
 * Runs an Android VPN service that picks a proxy host and port from a channel list, asks a native
 * engine over a local socket to connect to it, and builds the tun interface once the engine
 * reports a connection. run() on a worker thread loads the channels, expands each channel's ports
 * into ProxyServer entries, starts the native library and socket client, and selects the first
 * profile through chooseProfile. Native replies arrive in onResult, which hands them to
 * onTcpConnected or onProfileDisconnected; the latter either retries through reconnect and
 * chooseProfile or tears down through destroyConnection. Static fields such as connected,
 * exhausted, failCount and tunDescriptor outlive the instance, while a daemon timer samples
 * traffic every 10 seconds and reportTrafficStats batches the samples into connect-info events.
 */
package com.bririlin.vpn.tun.channel.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bririlin.vpn.tun.channel.control.ResultCallback;
import com.bririlin.vpn.tun.channel.VpnApp;
import com.bririlin.vpn.tun.channel.VpnRequestActivity;
import com.bririlin.vpn.tun.channel.notification.ForegroundNotifier;
import com.bririlin.vpn.tun.channel.report.DeviceInfo;
import com.bririlin.vpn.tun.channel.report.EventReporter;
import com.bririlin.vpn.tun.channel.report.EventSwitch;
import com.bririlin.vpn.tun.channel.server.ChannelInfo;
import com.bririlin.vpn.tun.channel.server.ChannelSelector;
import com.bririlin.vpn.tun.channel.server.ProxyServer;
import com.bririlin.vpn.tun.channel.util.DebugLogger;
import com.bririlin.vpn.tun.channel.util.DesEncryptor;
import com.bririlin.vpn.tun.channel.util.LocalSocketClient;
import com.bririlin.vpn.tun.channel.util.NetMaskUtils;
import com.bririlin.vpn.tun.channel.util.TrafficMonitor;

import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import com.fast.secure.unlimited.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TunVpnService extends VpnService implements Runnable, ResultCallback, VpnServiceHost {
    /**
     * The currently established tun interface; onTcpConnected replaces it and closes the previous
     * one only after the new one exists, and closeTunInterface closes it without clearing the
     * field.
     */
    private static ParcelFileDescriptor tunDescriptor;
    /**
     * Becomes true after the first successful onTcpConnected; it selects Connected versus
     * ReConnected, stops chooseProfile from pre-advancing indexes, and gates reportTrafficStats.
     */
    private static boolean connected = false;
    private static Handler mainHandler = null;
    /**
     * Set when, in traffic-enabled mode, chooseProfile walks past the last channel;
     * onProfileDisconnected then stops instead of retrying.
     */
    private static boolean exhausted = false;
    /**
     * Counts how often the port index wrapped past the last port while connected; at 2
     * chooseProfile gives up and disconnects.
     */
    private static int failCount = 0;
    private static String androidId = "";
    private final ServiceData serviceData;
    private Thread vpnThread;
    private Timer trafficTimer;
    /**
     * Volatile because the timer thread reads it while the connect and disconnect paths write it
     * on other threads.
     */
    private volatile boolean trafficActive;
    private long startTime;
    /**
     * Milliseconds taken from System.nanoTime, so it only makes sense as a difference against
     * another nanoTime reading; 0 means no event baseline yet.
     */
    private long lastEventTime;
    private long lastTxTotal;
    private long lastRxTotal;
    private long txTotal;
    private long rxTotal;
    /**
     * When true, the next chooseProfile moves to the next port; a successful connect clears it,
     * and no-UDP signals or exceeding retryLimit set it again.
     */
    private boolean advancePort;
    private List<ChannelInfo> channels;
    private List<ProxyServer> servers;
    /**
     * Both indexes are used modulo their list sizes; portIndex -1 means before the first port, so
     * the first increment lands on 0.
     */
    private int channelIndex;
    private int portIndex;
    private ProxyServer currentServer;
    /**
     * Sent as distype: -10 for periodic timer reports, 2 when a disconnect carries weight 6, 1
     * when the service was already stopped.
     */
    private int disType;
    /**
     * Sequence number of connect-info events; it grows by one each time an event is actually sent
     * and run() resets it to 1.
     */
    private int sort;
    JSONObject connectInfo;
    JSONObject statusInfo;
    /**
     * Number of connect attempts reported as count; onProfileDisconnected increments it on each
     * failure before the first connect, and it resets to 1 once connected.
     */
    private int attemptCount;
    private final List<String> messages;
    /**
     * reconnect forces a port advance once retryCount exceeds retryLimit; a no-UDP report drops
     * the limit to 1, and a connect more than five minutes after the last no-UDP report restores
     * it to 3.
     */
    private int retryLimit;
    private int retryCount;
    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000).
     */
    private final int noUdpTimeout = 5 * 60 * 1000;
    private long lastNoUdpTime;
    /**
     * Passed as the message text with the NoNet state; starts at 2 and becomes 1 after a no-UDP
     * report.
     */
    private int noUdpState;
    /**
     * Entries of the form address_port_weight for hosts that failed before the first connect, sent
     * as fail_hp.
     */
    List<String> failedHosts;
    /**
     * Seconds counted since the last sent connect-info event; each timer tick adds 10.
     */
    private int delayTime;


    /**
     * Defaults for a fresh instance; run() resets the per-session counters again before each
     * connect attempt.
     */
    public TunVpnService() {
        this.channelIndex = 0;
        this.portIndex = -1;
        this.trafficActive = false;
        this.startTime = 0L;
        this.lastEventTime = 0L;
        this.lastTxTotal = 0L;
        this.lastRxTotal = 0L;
        this.txTotal = 0L;
        this.rxTotal = 0L;
        this.advancePort = true;
        this.disType = -10;
        this.sort = 1;
        this.attemptCount = 1;
        this.messages = new ArrayList();
        this.retryLimit = 3;
        this.retryCount = 0;
        this.lastNoUdpTime = 0L;
        this.noUdpState = 2;
        this.failedHosts = new ArrayList();
        this.delayTime = 0;
        this.connectInfo = new JSONObject();
        this.statusInfo = new JSONObject();
        serviceData = new ServiceData(this);
    }

    /**
     * Builds the MSG_TAG_HOSTS message whose data.hosts array holds only currentServer, so
     * chooseProfile must have set currentServer first. The result looks like
     * {"msgTag":…,"messageStatus":0,"data":{"uid":…,"u_i_a":…,"leftTime":0,"hosts":[{address,port,password}],"length":1}};
     * any JSON failure returns an empty string.
     */
    private String buildHostsMessage(boolean isMulti) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msgTag", LocalSocketClient.MsgTag.MSG_TAG_HOSTS.value);
            jSONObject.put("messageStatus", 0);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("uid", this.serviceData.getServerName());
            jSONObject2.put("u_i_a", buildEncryptedUserInfo());
            jSONObject2.put("leftTime", 0);

            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("address", this.currentServer.address);
            jSONObject3.put("port", this.currentServer.port);
            jSONObject3.put("password", this.currentServer.password);
            jSONArray.put(jSONObject3);
            jSONObject2.put("hosts", jSONArray);
            jSONObject2.put("length", jSONArray.length());
            jSONObject.put("data", jSONObject2);
            return jSONObject.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    private String udpEchoStatus() {
        // active and totalBytes are filled by applyCurrentProfile from the recorded UDP echo
        // times, so here totalBytes carries an echo time in milliseconds; without a recorded echo
        // the no-echo text is returned.
        return currentServer.active ? " 启动时检测udp回显成功，回显时间为 " + currentServer.totalBytes + "ms\t" : "" + " 启动时3秒内未检测到udp回显\t";
    }

    private String currentHostInfo() {
        return " host: " + currentServer.address + " port: " + currentServer.port + "\t";
    }

    /**
     * Counts the retry, picks the next profile and, if one exists, broadcasts the retry text and
     * resends the hosts list through notifyConnecting. isMulti only changes the wording of the
     * messages, and source is only logged.
     */
    private void reconnect(boolean isMulti, int source) {
        DebugLogger.logLogcat("reconnect from " + source + " retryLimit " + retryLimit);
        retryCount++;
        try {
            // With the default limit of 3, the fourth retry forces a port change even if the last
            // connect had cleared advancePort.
            if (retryCount > retryLimit) {
                advancePort = true;
            }
            // false means either no channels or the give-up path; both have already started the
            // disconnect handling.
            if (!chooseProfile(isMulti)) {
                return;
            }
            if (isMulti) {
                DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : try again " + retryCount + " times . try host " + currentHostInfo());
                serviceData.broadcastError("重连第" + retryCount + "次\n" + " 重试节点 " + currentHostInfo() + "\n");
            } else {
                DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : auto change " + retryCount + " times . try host " + currentHostInfo());
                serviceData.broadcastError("智能连接切换节点第" + retryCount + "次\n" + " 重试节点 " + currentHostInfo() + "\n");
            }

            // Any exception in this sequence is printed and otherwise ignored, so a failed retry
            // leaves the service waiting for the next native message.
            serviceData.broadcastError(udpEchoStatus() + "\n");
            notifyConnecting();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Fills the shared statusInfo for a connect-status event. With isFirst set it records the
     * successful host_port and the average ping of the current channel; otherwise succ_hp is
     * empty. The send is posted to the main looper with a 2 s delay, and sendEvent then uploads it
     * on its own thread.
     */
    private void reportConnectEvent(boolean isFirst) {
        try {
            long currentTime = System.currentTimeMillis();
            if (isFirst) {
                this.statusInfo.put("succ_hp", this.serviceData.getCurrentProfile().address + "_" + this.serviceData.getCurrentProfile().port);

                // channelIndex has already been synced to the connected host by onTcpConnected
                // when this runs.
                ChannelInfo info = this.channels.get(this.channelIndex % this.channels.size());

                statusInfo.put("ping", info.getAvgPing());
            } else {
                statusInfo.put("succ_hp", "");
            }

            JSONArray array = new JSONArray();
            for (int i = 0; i < failedHosts.size(); i++) {
                array.put(failedHosts.get(i));
            }
            statusInfo.put("fail_hp", array);

            statusInfo.put("time", startTime / 1000);
            statusInfo.put("linktime", (currentTime - startTime));
            statusInfo.put("isfirst", serviceData.isFirstConnect() ? 1 : 0);
            statusInfo.put("type", this.serviceData.isTrafficEnabled() ? 2 : 1);
            statusInfo.put("rectype", this.serviceData.getMaxRetry());
            // count is 0 when every server has failed, for example 4 entries in failedHosts
            // against 4 servers; otherwise it is the attempt count.
            if (failedHosts.size() == servers.size()) {
                statusInfo.put("count", 0);
            } else {
                statusInfo.put("count", attemptCount);
            }

            mainHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    sendEvent(statusInfo, EventSwitch.EventType.EVENT_CONNECT_STATUS);
                }
            }, 2000L);
        } catch (Exception ignored) {

        }
    }

    private void startTrafficTimer() {
        // Only one timer exists at a time; resetState cancels it and clears the field so that the
        // next startVpn creates a new one.
        if (this.trafficTimer == null) {
            // Every 10 seconds, sample the traffic counters and report while connected
            TimerTask task = new TimerTask() {
                @Override
                public final void run() {
                    // Ticks while not connected, or while reconnecting after notifyConnecting
                    // cleared the flag, do nothing.
                    if (trafficActive) {
                        delayTime += 10;
                        txTotal = TrafficMonitor.txTotal;
                        rxTotal = TrafficMonitor.rxTotal;
                        disType = -10;
                        reportTrafficStats(false);
                    }
                }
            };
            // A daemon timer, so it does not keep the process alive; the first run is 10 s after
            // scheduling and then every 10 s.
            this.trafficTimer = new Timer(true);

            this.trafficTimer.schedule(task, 10000L, 10000L);
        }
    }


    /**
     * Computes the bytes moved since the last sent event and stores a connect-info snapshot in
     * VpnApp on every call, but sends it only when delayTime reaches the refresh interval or on
     * stop. Sending advances sort, zeroes delayTime and moves the byte and time baselines forward.
     * Does nothing unless connected.
     */
    private void reportTrafficStats(boolean isStop) {
        if (!connected) return;
        try {
            long flow = (rxTotal - lastRxTotal) + (txTotal - lastTxTotal);
            if (isStop) {
                // Milliseconds from the monotonic clock, the same units as lastEventTime.
                long current = System.nanoTime() / 1000 / 1000;
                long during = (current - lastEventTime) / 1000;

                // Example: 37 s since the last event with delayTime 30 gives a = 7, so delayTime
                // becomes 37; with delayTime 10, a = 27 and delayTime becomes 10 + 7 = 17.
                int a = (int) (during - delayTime);
                if (a > 10) {
                    delayTime += a % 10;
                } else {
                    delayTime = (int) during;
                }

                DebugLogger.logLogcat("saveEventConnect  during " + during + " a= " + a + " delayTime = " + delayTime);
            }
            // Within the first 10 s, before any sample has been recorded, falls back to the
            // monitor's raw totals so a short session still reports its traffic.
            if (flow == 0 && delayTime < 10 && rxTotal == 0) {
                flow = TrafficMonitor.rxTotal + TrafficMonitor.txTotal;
                DebugLogger.logLogcat("ITrafficMonitor.rxTotal = " + TrafficMonitor.rxTotal + " ITrafficMonitor.txTotal = " + TrafficMonitor.txTotal + flow + "  " + TrafficMonitor.formatMegabytes(flow) + "   ");
            }

            DebugLogger.logLogcat("current_udp_down = " + rxTotal + " last_udp_down = " + lastRxTotal + " current_udp_up = " + txTotal + " last_udp_up= " + lastTxTotal + " flow = " + flow + "  " + TrafficMonitor.formatMegabytes(flow) + "   ");
            connectInfo.put("sort", sort);

            // type is 3 with traffic enabled and a server address set, 2 with traffic enabled but
            // no address, and 1 otherwise.
            if (serviceData.isTrafficEnabled()) {
                if (TextUtils.isEmpty(serviceData.getServerAddress())) {
                    connectInfo.put("type", 2);
                } else {
                    connectInfo.put("type", 3);
                }
            } else {
                connectInfo.put("type", 1);
            }

            connectInfo.put("isfirst", serviceData.isFirstConnect() ? 1 : 0);
            connectInfo.put("distype", disType);
            connectInfo.put("start_time", startTime / 1000);
            connectInfo.put("flow", TrafficMonitor.formatMegabytes(flow));
            connectInfo.put("time", delayTime);
            connectInfo.put("host", currentServer.address);
            VpnApp.instance.setEventConnect(connectInfo);
            // On stop the event always goes out, and afterward the baselines are moved so the next
            // session's deltas start from here.
            if (delayTime >= serviceData.getRefreshInterval() || isStop) {
                sort++;
                delayTime = 0;
                lastEventTime = System.nanoTime() / 1000 / 1000;
                lastRxTotal = rxTotal;
                lastTxTotal = txTotal;
                VpnApp.instance.clearEventData();
                sendEvent(connectInfo, EventSwitch.EventType.EVENT_CONNECT_INFO);
            }
        } catch (Exception ignored) {

        }

    }


    /**
     * Runs on a new thread for each event. It adds app, device and user fields to the passed JSON
     * object itself, so statusInfo and connectInfo keep these keys, and then uploads the event
     * through EventReporter. Failures are swallowed.
     */
    private void sendEvent(final JSONObject event, final EventSwitch.EventType type) {
        new Thread(new Runnable() {
            public final void run() {
                try {
                    event.put("version_name", DeviceInfo.getVersionName());
                    event.put("app_version", DeviceInfo.getVersionName());
                    event.put("app_id", DeviceInfo.getAppIdBase());
                    event.put("android_id", DeviceInfo.getAndroidId());
                    event.put("mnc", DeviceInfo.getSimOperator3());
                    event.put("plat", "gp");
                    event.put("uid", serviceData.getExtraConfig().optString("uid"));
                    event.put("reg_time", serviceData.getExtraConfig().optString("reg_time"));
                    event.put("reg_country", serviceData.getExtraConfig().optString("reg_country"));
                    event.put("md5", DeviceInfo.getMd5());
                    event.put("is_vip", serviceData.getExtraConfig().optString("is_vip"));
                    event.put("package_name", DeviceInfo.getPackageName());
                    event.put("device_name", DeviceInfo.getDeviceModel());
                    event.put("lang", DeviceInfo.getLocale());
                    event.put("system_version", DeviceInfo.getSystemVersion());
                    EventReporter.getInstance().uploadEvent(event, type);
                } catch (Exception ignored) {

                }
            }
        }).start();
    }

    /**
     * Forwards a JSON message string to the native engine through the shared LocalSocketClient.
     */
    private void sendToNative(final String host) {
        LocalSocketClient.getInstance().sendMessage(host);
    }

    /**
     * Clears connected so the next success counts as a first connect, interrupts any previous
     * worker, and starts a new thread that runs run(); the traffic timer is created only if it is
     * missing.
     */
    private void startVpn() {
        connected = false;
        TrafficMonitor.INSTANCE.reset();
        DebugLogger.logLogcat("TunVpnService start");
        if (vpnThread != null) {
            vpnThread.interrupt();
        }
        vpnThread = new Thread(this, "TunVpnThread");
        vpnThread.start();
        startTrafficTimer();
        messages.clear();
    }

    /**
     * Leaves the state alone while connected so that a successful retry can report ReConnected. It
     * sends the hosts list to the native side, pauses timer reporting, and moves the byte
     * baselines so the next delta starts from this point.
     */
    private void notifyConnecting() {
        if (!connected) {
            this.serviceData.setState(VpnState.Connecting, "Connecting");
        }
        sendToNative(buildHostsMessage(false));
        this.trafficActive = false;
        TrafficMonitor.INSTANCE.saveBaseline();
        lastRxTotal = rxTotal;
        lastTxTotal = txTotal;
    }

    /**
     * Close errors are swallowed, and the field keeps the closed descriptor until onTcpConnected
     * replaces it.
     */
    private void closeTunInterface() {
        try {
            if (tunDescriptor != null) {
                tunDescriptor.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks the native engine to exit; it replies with MSG_TAG_Exit, on which onResult releases the
     * socket client.
     */
    private void sendExitMessage() {
        try {
            serviceData.broadcastError("关闭tun\n");
            sendToNative(buildExitMessage());
        } catch (Exception ignored) {
        }
    }

    /**
     * Lazily creates a handler on the main looper, shared by all instances; it is used only to
     * post delayed tasks.
     */
    private static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public final void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
        return mainHandler;
    }

    private void applyCurrentProfile() {
        if (serviceData.getUdpBackTimes() != null) {
            if (serviceData.getUdpBackTimes().containsKey(this.currentServer.address + ":" + this.currentServer.port)) {
                long delay = ((Number) serviceData.getUdpBackTimes().get(this.currentServer.address + ":" + this.currentServer.port)).longValue();
                this.currentServer.active = true;
                this.currentServer.totalBytes = delay;
            }
        }
        serviceData.setCurrentProfile(currentServer);
    }

    /**
     * Tears down the connection in order: close tun, leave the foreground, send the final traffic
     * report while connected is still true (reportTrafficStats returns early otherwise), then
     * clear connected, stop the service and reset the monitor.
     */
    private void destroyConnection() {
        closeTunInterface();
        serviceData.broadcastError("断开连接\n");
        DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : destroy vpn ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        reportTrafficStats(true);
        connected = false;
        this.stopSelf();
        requestStop(false, "");
        TrafficMonitor.INSTANCE.reset();
    }

    static {
        // Loads the native library that backs NativeStart when the class is first initialized.
        System.loadLibrary("TunVpnService");
    }

    /**
     * Reads Settings.Secure android_id on first use and caches it; an empty value is read again on
     * the next call.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(VpnApp.app.getContentResolver(), "android_id");
        }
        return androidId;
    }

    /**
     * Serializes every channel into a JSON array for logging and broadcasting; a failure partway
     * through returns the entries collected so far.
     */
    private String buildChannelsJson() {
        JSONArray jSONArray = new JSONArray();
        if (!channels.isEmpty()) {
            try {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelInfo channelInfo = channels.get(i);
                    jSONArray.put(channelInfo.toJson());
                }
            } catch (Exception exception) {

            }
        }

        return jSONArray.toString();
    }

    /**
     * Advances through channels and ports and sets currentServer. Example while connected with 3
     * ports, portIndex 2 and advancePort true: portIndex becomes 3, failCount becomes 1 and the
     * index wraps to 0. The next wrap makes failCount 2, marks every server failed, reports NoNet
     * and disconnects. Returns false on that path and when there are no channels.
     */
    private boolean chooseProfile(boolean isSkip) {
        if (this.channels.size() == 0) {
            onProfileDisconnected(null);
            return false;
        }
        ChannelInfo channel = this.channels.get(this.channelIndex % this.channels.size());
        List<ChannelInfo.PortEntry> ports = channel.getPorts();
        if (this.advancePort) {
            this.portIndex++;
            serviceData.broadcastError("切换端口 " + this.portIndex + " " + ports.size() + "\n");
            // The wrap test runs only while connected; before the first connect the index is reset
            // to -1 further down instead.
            if (connected && this.portIndex == ports.size()) {
                failCount = failCount + 1;
                if (failCount >= 2) {
                    serviceData.broadcastError("尝试重连超过次数 断开连接\n");
                    // Setting retries to 2 on every server makes the all-failed check in
                    // onProfileDisconnected true.
                    for (int i = 0; i < servers.size(); i++) {
                        ProxyServer proxyServer = servers.get(i);
                        proxyServer.weight = 7;
                        proxyServer.retries = 2;
                    }
                    serviceData.setState(VpnState.NoNet, "" + noUdpState);
                    onProfileDisconnected(currentServer);
                    failCount = 0;
                    advancePort = true;
                    return false;
                }
                this.portIndex %= ports.size();
            }

        }
        // When advancePort is false on the first call, the index is still -1 and is clamped to the
        // first port here.
        if (this.portIndex == -1) {
            this.portIndex = 0;
        }

        DebugLogger.logLogcat("getConnectProfile  " + this.advancePort + " " + this.portIndex);
        int port = ports.get(this.portIndex % ports.size()).getPort();


        // Matches the server by channel host and the selected port; if none matches, currentServer
        // keeps its previous value.
        for (int i = 0; i < servers.size(); i++) {
            ProxyServer server = servers.get(i);
            if (server.address.equals(channel.getHost()) && server.port == port) {
                currentServer = server;
                break;
            }
        }
        // Before the first connect, the indexes are pre-advanced for the next attempt. In traffic
        // mode every attempt moves to the next channel and marks exhausted after the last one;
        // otherwise the code moves to the next channel after that channel's last port.
        if (!connected) {
            if (serviceData.isTrafficEnabled()) {
                channelIndex = channelIndex + 1;
                this.portIndex = -1;
                if (channelIndex == channels.size()) {
                    exhausted = true;
                }

            } else {
                if (this.portIndex == ports.size() - 1) {
                    this.channelIndex = this.channelIndex + 1;
                    this.portIndex = -1;
                }
            }
        }

        // Falls back to a server picked by channelIndex only when no server has been chosen yet.
        if (this.currentServer == null) {
            this.currentServer = servers.get(this.channelIndex % servers.size());
        }
        applyCurrentProfile();

        return true;
    }

    /**
     * Called when the native engine reports a connection. If the service was already stopped it
     * only asks the engine to exit. Otherwise it builds the VPN interface from the reported
     * address, netmask and DNS, passes the raw descriptor to the engine, syncs the channel and
     * port indexes to the connected server, and sets the state. Any exception leads to
     * reconnect(true, 1).
     */
    public void onTcpConnected(ProxyServer profile) {
        try {
            VpnState state = serviceData.getState();
            if (state == VpnState.Stopped) {
                DebugLogger.logLogcat("TunVpnService NativeStop onConnected");
                sendExitMessage();
                return;
            }
            DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : TCP连接成功 ");
            serviceData.broadcastError("TCP连接成功\n");
            Builder builder = new Builder();
            builder.setSession(getString(R.string.app_name));
            builder.setMtu(1400);
            // The prefix length is derived from the netmask string the engine returned in region.
            builder.addAddress(profile.protocol, NetMaskUtils.netmaskToPrefix(profile.region));
            builder.addRoute("0.0.0.0", 0);
            VpnApp vpnApp = VpnApp.instance;
            // Unless the app proxy option is on, this app's own package is excluded so its traffic
            // bypasses the tunnel.
            if (!vpnApp.isAppProxy()) {
                builder.addDisallowedApplication(VpnApp.app.getPackageName());
            }
            if (!vpnApp.isAppStoreProxy()) {
                builder.addDisallowedApplication("com.android.vending");
            }
            if (!vpnApp.isBrowserProxy()) {
                // When no single default browser is found this is null and no browser is excluded.
                String defaultBrowserPkg = getDefaultBrowserPackage();
                DebugLogger.logLogcat("defaultBrowser " + defaultBrowserPkg);
                if (defaultBrowserPkg != null) {
                    builder.addDisallowedApplication(defaultBrowserPkg);
                }
            }
            for (String dns : profile.aliases) {
                builder.addDnsServer(dns);
            }
            ParcelFileDescriptor previousDescriptor = tunDescriptor;
            tunDescriptor = builder.establish();
            if (tunDescriptor != null) {
                // Read the raw int descriptor so it can be handed to the native side
                FileDescriptor fileDescriptor = tunDescriptor.getFileDescriptor();
                // Reads the int inside java.io.FileDescriptor through reflection, because the
                // engine expects a plain number in the MSG_TAG_FD message.
                Field field = fileDescriptor.getClass().getDeclaredField("descriptor");
                field.setAccessible(true);
                int fd = field.getInt(fileDescriptor);

                try {
                    DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : 开启tun ");
                    serviceData.broadcastError("开启tun\n");
                    sendToNative(buildFdMessage(fd));
                } catch (Exception ignored) {

                }
            }
            // The old interface is closed only after the new one exists, so the routing set up by
            // the new interface is in place before the old one goes away.
            if (previousDescriptor != null && previousDescriptor != tunDescriptor) {
                try {
                    previousDescriptor.close();
                } catch (Exception ignored) {
                }
            }
            // Points channelIndex and portIndex at the connected server so later retries continue
            // from it; a host that is in no channel leaves both unchanged.
            int j;
            for (int i = 0; i < channels.size(); i++) {
                ChannelInfo channelInfo = channels.get(i);
                List<ChannelInfo.PortEntry> ports = channelInfo.getPorts();
                if (channelInfo.getHost().equals(currentServer.address)) {
                    serviceData.setCurrentNode(channelInfo);
                    channelIndex = i;
                    for (j = 0; j < ports.size(); j++) {
                        if (ports.get(j).getPort() == currentServer.port) {
                            portIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }

            if (connected) {
                serviceData.setState(VpnState.ReConnected, "ReConnect Success");
            } else {
                attemptCount = 1;
                serviceData.setState(VpnState.Connected, "Connect Success");
                reportConnectEvent(true);
            }
            this.trafficActive = true;
            if (lastEventTime == 0L) {
                lastEventTime = System.nanoTime() / 1000 / 1000;
            }
            connected = true;
            long currentTime = System.currentTimeMillis();
            DebugLogger.logLogcat("TunVpnService NativeStop onConnected noUdpTime = " + lastNoUdpTime + " currentTime = " + currentTime);
            // Example: a no-UDP report 6 minutes ago is 360000 ms > 300000, so the retry counter
            // and limit are restored; a report 2 minutes ago keeps the limit at 1.
            if (currentTime - lastNoUdpTime > noUdpTimeout) {
                retryCount = 0;
                retryLimit = 3;
            }
            exhausted = false;
            // Cleared so the next retry first tries the same port again.
            advancePort = false;
            VpnApp.instance.removeBlackHost(profile.address + ":" + profile.port);
        } catch (Exception e) {
            e.printStackTrace();
            reconnect(true, 1);
            DebugLogger.logException(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : onConnected Exception " + VpnApp.stackTraceToString(e));
            serviceData.broadcastError("检测到 onConnected Exception " + VpnApp.stackTraceToString(e) + "\n");
        }
    }

    /**
     * Handles a disconnect from the engine, where weight is its error code and retries its connect
     * status. null means nothing to connect to and tears down at once. While connected it retries;
     * when stopped it tears down; while still connecting it records the failure and then either
     * stops or tries another server.
     */
    public void onProfileDisconnected(ProxyServer profile) {
        try {
            if (profile == null) {
                serviceData.setState(VpnState.Failed, "Connect Stop");
                sendExitMessage();
                destroyConnection();
                return;
            }
            // Error code 6 is reported as distype 2.
            if (profile.weight == 6) {
                disType = 2;
            }
            DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : onDisconnected " + profile.weight);
            this.serviceData.broadcastError(" onDisconnected " + profile.weight + "\n");

            if (this.serviceData.getState() == VpnState.Connected || this.serviceData.getState() == VpnState.ReConnected) {
                DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : onDisconnected errcode " + profile.address + " " + profile.weight);
                this.serviceData.broadcastError("断开连接 错误码为 " + profile.weight + "\n");
                reconnect(true, 2);
            } else if (this.serviceData.getState() == VpnState.Stopped) {
                disType = 1;
                destroyConnection();
            } else {
                attemptCount = attemptCount + 1;
                failedHosts.add(profile.address + "_" + profile.port + "_" + profile.weight);
                // Stop only when every server has reported a final failure status
                boolean allFailed = true;
                for (int i = 0; i < servers.size(); i++) {
                    ProxyServer server = servers.get(i);
                    if (server.retries != 2 && server.retries != 3) {
                        allFailed = false;
                        break;
                    }
                }
                if (allFailed || exhausted) {
                    if (!connected) {
                        reportConnectEvent(false);
                    }
                    this.serviceData.setState(VpnState.Failed, "Connect Stop");
                    DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthAll, " stopNative allDisconnect");
                    sendExitMessage();
                    destroyConnection();
                } else {
                    reconnect(false, 3);
                }
                // Hosts that fail before any connection are recorded in VpnApp's black host list;
                // onTcpConnected removes a host from it once it connects.
                if (!connected) {
                    VpnApp.instance.recordBlackHost(profile.address + ":" + profile.port);
                }
            }
            this.trafficActive = false;
        } catch (Exception ignored) {

        }
    }

    /**
     * Queries the handlers of a web VIEW intent and the activity resolved as its default, and
     * returns the default's package only if it is one of the listed handlers; otherwise it returns
     * null.
     */
    private String getDefaultBrowserPackage() {
        String currentDefaultLauncher = "";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveinfoList.size() > 0) {
            ResolveInfo defaultInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (defaultInfo != null && defaultInfo.activityInfo != null) {
                for (ResolveInfo info : resolveinfoList) {
                    if (info.activityInfo != null && defaultInfo.activityInfo.packageName.equals(info.activityInfo.packageName)) {
                        currentDefaultLauncher = info.activityInfo.packageName;
                        return currentDefaultLauncher;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Joins the server name, a fixed number and the Android ID with commas, encrypts the result
     * through DesEncryptor and trims the output for the u_i_a field.
     */
    private String buildEncryptedUserInfo() {
        String plainText = serviceData.getServerName() + "," + "6413620" + "," + TunVpnService.getAndroidId();
        DebugLogger.logLogcat("getDes before " + plainText);
        return DesEncryptor.encrypt("<DES_KEY>", plainText, "<DES_IV>").trim();
    }


    private String buildExitMessage() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msgTag", LocalSocketClient.MsgTag.MSG_TAG_Exit.value);
            jSONObject.put("messageStatus", 0);
            return jSONObject.toString();
        } catch (Exception ignored) {
            return "";
        }

    }


    /**
     * Wraps the raw tun descriptor number as data.descriptor in a MSG_TAG_FD message.
     */
    private String buildFdMessage(int fd) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("msgTag", LocalSocketClient.MsgTag.MSG_TAG_FD.value);
            jSONObject.put("messageStatus", 0);
            JSONObject fds = new JSONObject();
            fds.put("descriptor", fd);
            jSONObject.put("data", fds);
            return jSONObject.toString();
        } catch (Exception ignored) {
            return "";
        }

    }

    /**
     * Returns selection to the first channel and port with a port advance pending, tells the
     * engine to exit, closes tun and discards the traffic timer.
     */
    public void resetState() {
        this.advancePort = true;
        this.channelIndex = 0;
        this.portIndex = -1;
        exhausted = false;
        this.sendExitMessage();
        this.closeTunInterface();
        if (this.trafficTimer != null) {
            this.trafficTimer.cancel();
            this.trafficTimer = null;
        }
    }

    @Override
    public void startTunnel() {
        startVpn();
    }


    /**
     * Dispatches one JSON message from the native engine by its method field. Any exception,
     * including one from a message that fails to parse, is swallowed.
     */
    @Override
    public void onResult(String message) {
        try {
            DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect localSocket msg: " + message);
            JSONObject object = new JSONObject(message);
            String method = object.optString("method");
            if (!TextUtils.isEmpty(method)) {
                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_PROTECT.value)) {
                    int fd = object.optInt("fd");
                    DebugLogger.logLogcat("onMessageReceived java protect(fd) " + fd);
                    // VpnService.protect keeps the engine's own socket out of the tunnel so its
                    // traffic is not routed back into the VPN.
                    protect(fd);
                }
                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_DISCONNECT.value)) {
                    JSONObject info = object.optJSONObject("info");
                    DebugLogger.logLogcat("onMessageReceived MSG_TAG_DISCONNECT  " + info.toString());
                    String address = info.optString("address");
                    int error = info.optInt("error");
                    int connectStatus = info.optInt("connectStatus");
                    ProxyServer server = null;
                    for (int i = 0; i < servers.size(); i++) {
                        ProxyServer candidate = servers.get(i);
                        // The match uses currentServer's port rather than a port from the message,
                        // so currentServer must already be set by chooseProfile.
                        if (candidate.address.equals(address) && candidate.port == this.currentServer.port) {
                            server = candidate;
                            break;
                        }
                    }
                    server.weight = error;
                    server.retries = connectStatus;
                    onProfileDisconnected(server);
                }
                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_CONNECT.value)) {
                    JSONObject info = object.optJSONObject("info");
                    String address = info.optString("address");
                    String remoteAddress = info.optString("remoteAddress");
                    String remoteNetmask = info.optString("remoteNetmask");
                    String remoteGateway = info.optString("remoteGateway");
                    JSONArray dns = info.optJSONArray("dns");
                    int error = info.optInt("error");
                    int connectStatus = info.optInt("connectStatus");
                    ProxyServer server = null;
                    for (int i = 0; i < servers.size(); i++) {
                        ProxyServer candidate = servers.get(i);
                        if (candidate.address.equals(address) && candidate.port == this.currentServer.port) {
                            server = candidate;
                            break;
                        }
                    }
                    server.weight = error;
                    server.retries = connectStatus;
                    // The tunnel settings are stored on the server in the fields that
                    // onTcpConnected reads: protocol for the address, region for the netmask and
                    // aliases for DNS.
                    server.protocol = remoteAddress;
                    server.region = remoteNetmask;
                    server.label = remoteGateway;
                    String[] aliases = new String[dns.length()];
                    for (int i = 0; i < dns.length(); i++) {
                        aliases[i] = dns.optString(i);
                    }
                    server.aliases = aliases;
                    onTcpConnected(server);
                }


                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_FIRST_GET_UDP_DURING.value)) {
                    int firstGetUdpDuring = object.optInt("firstGetUdpDuring");
                    serviceData.broadcastError("连接成功后检测到udp回显时长为 " + firstGetUdpDuring + "ms \n");
                }

                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_NoUdp.value)) {
                    long currentTime = System.currentTimeMillis();
                    // The first no-UDP report only logs; a later one more than five minutes after
                    // the previous report also forces a port change. Every report lowers
                    // retryLimit to 1 and records the time.
                    if (lastNoUdpTime == 0) {
                        DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : no udp during 1500ms ");
                        serviceData.broadcastError("连接成功后 超过1.5s 无udp心跳包回显\n");
                        serviceData.broadcastError("尝试重连\n");
                    } else if ((currentTime - lastNoUdpTime) > noUdpTimeout) {
                        DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : no udp during again . try again ");
                        serviceData.broadcastError("连接成功后再次检测到无udp心跳包回显\n");
                        serviceData.broadcastError("尝试重连当前或下个节点\n");
                        advancePort = true;
                    }
                    noUdpState = 1;
                    retryLimit = 1;
                    lastNoUdpTime = currentTime;
                }
                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_NoUdpContinuous.value)) {
                    serviceData.broadcastError("连接成功后再次检测到无udp心跳包回显\n");
                    serviceData.broadcastError("尝试重连当前或下个节点\n");
                    advancePort = true;
                }

                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_OnException.value)) {
                    String exceptionMsg = object.optString("exceptionMsg");
                    serviceData.broadcastError("连接中检测到异常 " + exceptionMsg + "\n");
                }
                // The engine confirmed exit, so the socket client is released.
                if (method.equals(LocalSocketClient.MsgTag.MSG_TAG_Exit.value)) {
                    LocalSocketClient.getInstance().release();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public ServiceData getData() {
        return serviceData;
    }

    @Override
    public ForegroundNotifier createTunnel(String profileName) {
        return new ForegroundNotifier(this);
    }

    /**
     * Binds for the system VPN action through VpnService, for the app's service action through the
     * ServiceData binder, and returns null for anything else.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && "android.net.VpnService".equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return Intrinsics.areEqual(intent.getAction(), "com.fast.secure.unlimited.SERVICE") ? serviceData.getBinder() : null;
    }

    /**
     * Stops the worker thread, tells the engine to exit and closes the ServiceData binder,
     * ignoring close errors.
     */
    @Override
    public void onDestroy() {
        Log.i("BaseService", "onDestroy: ");
        if (vpnThread != null) {
            vpnThread.interrupt();
        }
        DebugLogger.logLogcat("BaseService NativeStop onDestroy");
        sendExitMessage();
        try {
            serviceData.getBinder().close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when the VPN permission is revoked; routes through the same stop path as a user stop.
     */
    @Override
    public void onRevoke() {
        super.onRevoke();
        DebugLogger.logLogcat("BaseService vpnStatus NativeStop onRevoke");
        requestStop(false, "");
    }

    /**
     * A non-null prepare() result means the VPN permission is not granted yet, so the request
     * activity is launched and this start is dropped.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (VpnService.prepare(this) != null) {
            startActivity(new Intent(this, VpnRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            requestStop(false, null);
            return START_NOT_STICKY;
        }
        DebugLogger.logLogcat("TunVpnService " + getPackageCodePath() + " " + VpnApp.instance.getDebugInfo());
        return onStartCommand2(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean onUnbind = super.onUnbind(intent);
        Log.i("TunVpnService", "unbind: ");
        return onUnbind;
    }

    /**
     * Synchronized so overlapping worker threads run one at a time. The order matters: channels
     * and servers must exist before NativeStart and the socket client start, and chooseProfile
     * must set currentServer before the host messages and notifyConnecting use it. Any exception
     * leads to reconnect(true, 0).
     */
    @Override
    public synchronized void run() {
        try {
            channels = ChannelSelector.getInstance().getServers(this);
            DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : choose channels " + buildChannelsJson());
            if (channels == null || channels.size() == 0) {
                onProfileDisconnected(null);
                return;
            }
            serviceData.broadcastMessage(buildChannelsJson());

            // The same servers list is reused across runs so that references to it stay valid.
            if (servers == null) {
                servers = new ArrayList<>();
            } else {
                servers.clear();
            }
            // Each channel port becomes its own ProxyServer, for example 2 channels with 3 ports
            // each give 6 servers.
            for (int i = 0; i < channels.size(); i++) {
                ChannelInfo channel = channels.get(i);
                List<ChannelInfo.PortEntry> ports = channel.getPorts();
                for (int j = 0; j < ports.size(); j++) {
                    ChannelInfo.PortEntry portEntry = ports.get(j);
                    ProxyServer server = new ProxyServer(channel.getHost(), portEntry.getPort(), portEntry.getPassword());
                    servers.add(server);
                }
            }
            NativeStart(VpnApp.app.getPackageName());
            LocalSocketClient.getInstance().start(this);
            chooseProfile(false);
            DebugLogger.logInfo(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : connect server " + currentHostInfo() + " \n " + udpEchoStatus());
            serviceData.broadcastError("");
            serviceData.broadcastError("开始连接" + currentHostInfo() + "\n");
            serviceData.broadcastError(udpEchoStatus() + "\n");
            // The session counters are reset after chooseProfile and before notifyConnecting
            // copies the zeroed totals into the baselines.
            startTime = System.currentTimeMillis();
            failedHosts.clear();
            lastEventTime = 0L;
            sort = 1;
            delayTime = 0;
            lastTxTotal = 0L;
            lastRxTotal = 0L;
            txTotal = 0L;
            rxTotal = 0L;
            retryCount = 0;
            lastNoUdpTime = 0;
            notifyConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            reconnect(true, 0);
            DebugLogger.logException(LogSource.LogFromConnect, LogDepth.LogDepthOne, " start connect : connect Exception " + VpnApp.stackTraceToString(e));
            serviceData.broadcastError("检测到 NativeStart Exception" + VpnApp.stackTraceToString(e) + "\n");
        }
    }

    /**
     * Implemented in the native library loaded in the static initializer.
     */
    private native void NativeStart(String packageName) throws Exception;

    @Override
    public String getLogTag() {
        return "TunVpnService";
    }

    @Override
    public void reloadData() {
        ServiceControl.toggle(this);
    }

    @Override
    public void requestStop(boolean restart, String message) {
        ServiceControl.stopVpn(this, restart, message);
    }

    @Override
    public void finishStop() {
        ServiceControl.startForeground(this);
    }

    /**
     * Starting, stopping, toggling and foreground handling are delegated to ServiceControl with
     * this service as host.
     */
    @Override
    public int onStartCommand2(Intent intent, int flags, int startId) {
        return ServiceControl.startVpn(this, intent, flags, startId);
    }
}
