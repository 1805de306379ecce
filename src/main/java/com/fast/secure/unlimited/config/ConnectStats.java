/*
 * Holds connect statistics in one lazily created object: the started flag lives only in memory,
 * while the start time and download text are read and written through PreferenceHelper, so they
 * outlive the object.
 */
package com.fast.secure.unlimited.config;

import com.bririlin.vpn.tun.channel.util.PreferenceHelper;

/**
 * 本地连接统计。
 */
public class ConnectStats {

    private ConnectStats() {}

    private static ConnectStats instance;
    private boolean started = false;

    public static ConnectStats getInstance() {
        if (instance == null) {
            instance = new ConnectStats();
        }
        return instance;
    }

    /**
     * Drops the singleton, so the next getInstance builds a fresh object; values stored through
     * PreferenceHelper stay as they are.
     */
    public void reset() {
        started = false;
        instance = null;
    }

    public long getConnectStartTime() {
        return PreferenceHelper.getLong("connect_start_time", 0L);
    }

    public String getConnectDataDownload() {
        return PreferenceHelper.getString("connect_data_download", "");
    }

    public boolean isStarted() {
        return started;
    }

    public void setConnectStartTime(long time) {
        PreferenceHelper.putLong("connect_start_time", time);
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}
