/*
 * Measures UDP round trip time to every port of every server. It sends the current time in
 * milliseconds as text and times the echoed replies. setHosts turns channels into ProxyServer
 * entries, marks those from the leading channels as priority, and on its first call starts a
 * background pass over the priority hosts. Each pass sends with sendUdpPings, then
 * receiveUdpReplies stores replies through recordUdpReply until a receive times out or every host
 * has answered. scheduleUdpRetry then starts further passes over hosts that still lack a result.
 * When the retries run out or a pass fails, ServerList.onUdpResult(true) is called and firstRun is
 * reset.
 */
package com.fast.secure.unlimited.speedtest;

import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.RecordBean;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ServerList;
import com.fast.secure.unlimited.util.AppLog;

import app.log2.LogManager;

import com.bririlin.vpn.tun.channel.server.ProxyServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UdpTester {
    private List<ProxyServer> udpHosts;
    private List<ProxyServer> priorityHosts;
    private List<ProxyServer> pendingHosts;
    private UdpTestCallback callback;
    private int udpTimeoutMs = 1000;
    /**
     * Keyed "ip:port". Background passes and testHost both fill this map, and each write is made
     * under recordUdpReply's lock.
     */
    private volatile HashMap<String, RecordBean> udpResults = null;
    private DatagramSocket udpSocket = null;
    private boolean hostsLoaded = false;
    private boolean noPendingHosts = false;
    private int priorityCount = 0;
    private boolean inHomePage = false;
    private boolean udpResultReceived = false;
    /**
     * True when no check chain is running, and setHosts starts a pass only then. markUdpDone or a
     * failed pass sets it back to true.
     */
    private boolean firstRun = true;
    private int retryCount = 0;
    /**
     * setHosts resets retryCount to 0, so a chain runs the priority pass plus at most four full
     * passes. Counts 1 to 4 start runFullUdpCheck, and count 5 ends the chain.
     */
    private int retryLimit = 5;

    public UdpTester() {
        loadUdpResults();
    }

    public static UdpTester getInstance() {
        return InstanceHolder.instance;
    }

    // pings only the priority hosts
    private void checkUdpTime() {
        AppLog.logMessage("UdpClient checkUdp3Time " + retryCount);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    // Each pass gets its own socket. A receive that hears nothing for udpTimeoutMs
                    // throws, and that is what normally ends receiveUdpReplies.
                    socket.setSoTimeout(udpTimeoutMs);
                    sendUdpPings(true, socket);
                    receiveUdpReplies(socket);
                } catch (Exception e) {
                    // A failed socket, name lookup, send or reply parse ends the chain. ServerList
                    // is told the UDP step is over, and a later setHosts may start a new chain.
                    AppLog.logMessage("UdpClient initSocket " + e);
                    ServerList.getInstance().onUdpResult(true);
                    firstRun = true;
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }).start();
    }

    // pings every host that has no result yet
    private void runFullUdpCheck() {
        AppLog.logMessage("UdpClient checkUdp3Time " + retryCount);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    socket.setSoTimeout(udpTimeoutMs);

                    sendUdpPings(false, socket);
                    receiveUdpReplies(socket);
                } catch (Exception e) {
                    AppLog.logMessage("UdpClient initSocket " + e);
                    ServerList.getInstance().onUdpResult(true);
                    firstRun = true;
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }).start();
    }

    /**
     * Rebuilds pendingHosts in place. Priority mode copies every priority host, even ones already
     * answered. Full mode keeps hosts whose address plus ":" plus port is not yet a key, which
     * matches only when the address is written as getHostAddress reports the replying IP.
     */
    private void refreshPendingHosts(boolean priorityOnly) {
        if (pendingHosts == null) {
            pendingHosts = new ArrayList<ProxyServer>();
        } else {
            pendingHosts.clear();
        }
        if (priorityOnly) {
            pendingHosts.addAll(priorityHosts);
        } else {
            for (int i = 0; i < udpHosts.size(); i++) {
                ProxyServer server = udpHosts.get(i);
                String host = (server.address + ":" + server.port);
                if (!udpResults.containsKey(host)) {
                    pendingHosts.add(server);
                }
            }
        }
    }

    private void loadUdpResults() {
        udpResults = ServerList.getInstance().getPingResults();
        AppLog.logMessage("UdpClient init " + udpResults.size());
    }

    /**
     * Reads replies until a receive throws or recordUdpReply reports every host answered. It then
     * closes the socket and calls scheduleUdpRetry on this same thread. A parse failure inside
     * recordUdpReply escapes this loop to the caller's catch, which skips the retry.
     */
    private void receiveUdpReplies(DatagramSocket socket) {
        while (true) {
            byte[] receiveBuffer = new byte[1024];
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            try {
                socket.receive(receivePacket);
            } catch (Exception e) {
                AppLog.logMessage("UdpClient  host receive  Exception  " + e);
                break;
            }
            String receivedMessage = new String(receiveBuffer, 0, receivePacket.getLength());
            String host = receivePacket.getAddress().getHostAddress();
            int port = receivePacket.getPort();

            if (recordUdpReply(receivedMessage, host, port)) {
                break;
            }
        }
        AppLog.logMessage("UdpClient  host receive break " + udpResults.size());
        socket.close();
        scheduleUdpRetry();
    }

    private void markUdpDone() {
        AppLog.logMessage("UdpClient saveUdpCallback " + retryCount);
        firstRun = true;
        ServerList.getInstance().onUdpResult(true);
    }

    /**
     * Stores the round trip time of a reply.
     *
     * @return true once every host has a result
     */
    private synchronized boolean recordUdpReply(String reply, String host, int port) {
        long value;
        RecordBean bean;
        if (!udpResultReceived) {
            udpResultReceived = true;
        }
        // Built from the sender's IP text and port, so a reply from host H on port 443 is stored
        // as "H:443".
        String key = host + ":" + port;
        if (!udpResults.containsKey(key)) {
            // The reply must echo the sent millisecond text: sent at 5000 and received at 5042
            // gives 42. A non-numeric reply makes parseLong throw. Only the first reply for a key
            // is kept.
            value = System.currentTimeMillis() - Long.parseLong(reply);
            bean = new RecordBean();
            bean.setLevel(1);
            bean.setTimestamp(value);
            bean.setName(host);
            bean.setType(port);
            udpResults.put(key, bean);
        }

        // Compares every entry in the map, including any present when it was loaded, with the
        // number of host and port entries.
        if (udpResults.size() == udpHosts.size()) {
            return true;
        }
        return false;
    }

    /**
     * Runs testHost on a new thread with a 1200 ms receive timeout. The callback lives in a field,
     * so a later call replaces it even for a test still running.
     */
    public void startHostUdpTest(Channel server, UdpTestCallback checkCallback) {
        this.callback = checkCallback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                testHost(server, 1200);
            }
        }).start();
    }

    /**
     * Rebuilds both lists on each call. Entries from list positions below priorityHostCount also
     * go to priorityHosts. Null channels and channels without ports are skipped but still use up a
     * position. With priorityHostCount 2, every port of the first two positions is priority.
     */
    public void setHosts(List<Channel> connectList, int priorityHostCount) {
        this.priorityCount = priorityHostCount;
        this.hostsLoaded = true;
        if (udpHosts == null) {
            udpHosts = new ArrayList<ProxyServer>();
        }
        if (priorityHosts == null) {
            priorityHosts = new ArrayList<ProxyServer>();
        }
        udpHosts.clear();
        priorityHosts.clear();
        for (int i = 0; i < connectList.size(); i++) {
            Channel channel = connectList.get(i);
            if (channel == null) {
                continue;
            }
            List<Channel.PortInfo> ports = channel.getPortList();
            if (ports == null) {
                continue;
            }
            for (int j = 0; j < ports.size(); j++) {
                Channel.PortInfo portInfo = ports.get(j);
                int port = portInfo.getPort();
                String password = portInfo.getPassword();
                ProxyServer host = new ProxyServer(channel.getHost(), port, password);
                if (i < priorityHostCount) {
                    priorityHosts.add(host);
                }
                udpHosts.add(host);
            }
        }

        retryCount = 0;
        AppLog.logMessage("UdpClient checkUdp " + retryCount);
        // While a chain is running, its later full passes still see the new lists, because
        // refreshPendingHosts reads the fields.
        if (!firstRun) {
            return;
        }
        firstRun = false;
        checkUdpTime();
    }

    public boolean hasUdpResult() {
        return udpResultReceived;
    }

    /**
     * Checks one channel synchronously: it sends one packet per port and collects replies the same
     * way as a pass. It reports true when the receive loop ends and false if anything throws, such
     * as a channel without a port list.
     */
    public void testHost(Channel server, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            List<Channel.PortInfo> ports = server.getPortList();
            for (int i = 0; i < ports.size(); i++) {
                Channel.PortInfo portInfo = ports.get(i);
                int port = portInfo.getPort();
                String sendMessage = System.currentTimeMillis() + "";
                InetAddress address = InetAddress.getByName(server.getHost());
                byte[] sendBuffer = sendMessage.getBytes();
                DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, address, port);
                socket.send(sendPacket);
            }
            while (true) {
                byte[] receiveBuffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
                try {
                    socket.receive(receivePacket);
                } catch (IOException e) {
                    AppLog.logMessage("UdpClient  host receive  Exception  " + e);
                    break;
                }
                String receivedMessage = new String(receiveBuffer, 0, receivePacket.getLength());
                String host = receivePacket.getAddress().getHostAddress();
                int port = receivePacket.getPort();
                AppLog.logMessage("UdpClient  host receive host = " + host + " port= " + port + " reply= " + receivedMessage);
                if (recordUdpReply(receivedMessage, host, port)) {
                    break;
                }
            }
            socket.close();
            if (callback != null) {
                callback.onResult(true);
            }
        } catch (Exception e) {
            AppLog.logMessage("UdpClient initSocket " + e);
            if (callback != null) {
                callback.onResult(false);
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public void sendUdpPings(boolean priorityOnly, DatagramSocket socket) throws Exception {
        refreshPendingHosts(priorityOnly);
        // With nothing to send, the caller still waits one receive timeout before scheduleUdpRetry
        // runs.
        if (pendingHosts == null || pendingHosts.size() == 0) {
            noPendingHosts = true;
            return;
        }
        String sendMessage;
        AppLog.logMessage("UdpClient  host " + pendingHosts.size() + "  " + socket);
        for (int i = 0; i < pendingHosts.size(); i++) {
            ProxyServer proxyServer = pendingHosts.get(i);
            sendMessage = System.currentTimeMillis() + "";
            // An unknown host throws UnknownHostException here, which aborts the remaining sends
            // of this pass.
            InetAddress address = InetAddress.getByName(proxyServer.address);
            byte[] sendBuffer = sendMessage.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, address, proxyServer.port);
            socket.send(sendPacket);
        }
    }

    public void setInHomePage(boolean in) {
        if (in) {
            AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll,
                    " Enter HomePage ,Start test udp with other host");
        }
        inHomePage = in;
    }

    /**
     * If it returns here, markUdpDone is not called and firstRun stays false. Later setHosts calls
     * then only replace the host lists.
     */
    public void scheduleUdpRetry() {
        if (!inHomePage && NetControl.getInstance().getConfig().getTestSpeedStrategy() != 1) {
            AppLog.warn(LogManager.LogSource.LogFromCommon, LogManager.LogDepth.LogDepthAll,
                    "test_speed_strategy is " + NetControl.getInstance().getConfig().getTestSpeedStrategy() + " . stop udp and return");
            return;
        }
        retryCount++;
        if (retryCount < retryLimit) {
            runFullUdpCheck();
        } else {
            markUdpDone();
        }
    }

    public interface UdpTestCallback {
        public void onResult(boolean success);
    }

    /**
     * The holder class is initialised on the first getInstance, which creates one instance lazily
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final UdpTester instance = new UdpTester();
    }

}
