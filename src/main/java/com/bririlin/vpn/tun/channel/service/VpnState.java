/*
 * Connection states sent to clients by ordinal. The canStop flag lets toggle request a stop only
 * from Connecting, Connected or ReConnected.
 */
package com.bririlin.vpn.tun.channel.service;

public enum VpnState {
    Idle(false),
    Connecting(true),
    Connected(true),
    ReConnected(true),
    Stopping(false),
    Failed(false),
    NoNet(false),
    Stopped(false);

    private final boolean canStop;

    VpnState(boolean canStop) {
        this.canStop = canStop;
    }

    public final boolean getCanStop() {
        return this.canStop;
    }

    VpnState() {
        this(false);
    }
}
