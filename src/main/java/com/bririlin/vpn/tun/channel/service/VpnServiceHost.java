/*
 * Contract that ServiceControl and ServiceData use to drive the VPN service. Implementers are also
 * cast to Context and Service, so only a service should implement it.
 */
package com.bririlin.vpn.tun.channel.service;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.bririlin.vpn.tun.channel.notification.ForegroundNotifier;

public interface VpnServiceHost {

    ServiceData getData();

    String getLogTag();

    ForegroundNotifier createTunnel(String vpnAddress);

    void startTunnel();

    void requestStop(boolean stopService, String msg);

    void finishStop();

    void reloadData();

    @SuppressLint("InvalidWakeLockTag")
    int onStartCommand2(Intent intent, int flags, int startId);

}
