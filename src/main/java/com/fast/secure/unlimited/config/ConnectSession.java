/*
 * Keeps a single lazily created session that stores the current server and the network type from
 * NetworkUtils, and records the time of each connect in private preferences.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

/**
 * 记录最近一次连接时间与当前服务器。
 */
public class ConnectSession {

    private CountDownTimer timer = null;
    private int status = 1;
    private static ConnectSession instance;
    private String server = "";
    private String channel = "";

    private ConnectSession() {}

    public static ConnectSession getInstance() {
        if (instance == null) {
            instance = new ConnectSession();
        }
        return instance;
    }

    public void loadChannel(Context context) {
        this.channel = NetworkUtils.getNetworkType(context);
    }

    public void recordConnect(Activity activity, String server) {
        SharedPreferences prefs = activity.getSharedPreferences("last_connect_file", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the epoch-millisecond timestamp under last_connect_key
        // is on disk before the method returns and status goes back to 1.
        prefs.edit().putLong("last_connect_key", System.currentTimeMillis()).commit();
        this.status = 1;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
