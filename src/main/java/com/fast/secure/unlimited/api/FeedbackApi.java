package com.fast.secure.unlimited.api;

import android.app.Activity;
import android.content.Context;

import com.fast.secure.unlimited.api.url.ApiUrls;
import com.fast.secure.unlimited.config.NetworkUtils;

import app.net.NetworkSender;
import app.net.callback.ResultCallback;

import org.json.JSONObject;

/**
 * The app's requests to its API domain, over NetworkSender: parameters are sent with the base
 * params, DES-wrapped, and a success answer's check_data reaches the callback decrypted.
 */
public class FeedbackApi {

    private static FeedbackApi instance;

    private FeedbackApi() {
    }

    public static FeedbackApi getInstance() {
        if (instance == null) {
            instance = new FeedbackApi();
        }
        return instance;
    }

    /** Posts params (may be null) to path; printLog logs request and answer in full. */
    public void request(String path, JSONObject params, boolean printLog, ResultCallback callback) {
        NetworkSender.getInstance().postJsonWithFlag(path, params, printLog, callback);
    }

    /** Posts and forgets the answer. */
    public void send(String path, JSONObject params) {
        post(path, params, null);
    }

    public void post(String path, JSONObject params, ResultCallback callback) {
        NetworkSender.getInstance().postJson(path, params, callback);
    }

    /** Reports a dropped connection: the network type and the seconds since the last connect. */
    public void reportDisconnect(Activity activity) {
        try {
            long lastConnect = activity.getSharedPreferences("last_connect_file", Context.MODE_PRIVATE)
                    .getLong("last_connect_key", 0L);
            JSONObject params = new JSONObject();
            params.put("net_type", NetworkUtils.getNetworkType(activity));
            params.put("connect_time", lastConnect == 0 ? 0 : (System.currentTimeMillis() - lastConnect) / 1000);
            send(ApiUrls.getInstance().getDisconnectUrl(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
