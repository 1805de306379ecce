/*
 * Operations a VPN connection controller offers: lifecycle calls, connecting to a host, and
 * setting a block mode.
 */
package com.bririlin.vpn.tun.channel.control;

public interface VpnConnection {

    void start();

    void disconnect();

    void stop();

    void connect(String host, int type, String sessionId);

    void setMode(int blockMode);

    void connectSecure(String host, int type, boolean b);

}
