/*
 * Three strings for billing requests come from AppState.currentOrder when one is set, and
 * otherwise from SdkManager registration values. Going by the code, the methods return the order's
 * currency, price and order id, or else the registration country, time and user id.
 */
package com.fast.secure.unlimited.billing.request;

import android.content.SharedPreferences;

import app.analytics.SdkManager;

import com.fast.secure.unlimited.AppState;

public class ChannelInfo {
    private ChannelInfo() {

    }

    private static ChannelInfo instance;

    public static ChannelInfo getInstance() {
        if (instance == null) {
            instance = new ChannelInfo();
        }
        return instance;
    }

    SharedPreferences sp = null;

    public String getChannelName() {
        String currency = "";
        // The check runs on each call, so setting or clearing currentOrder switches the source at
        // once.
        if (AppState.currentOrder != null) {
            currency = AppState.currentOrder.getCurrency();
        } else {
            currency = SdkManager.getRegCountry();
        }
        return currency;
    }

    public String getChannelId() {
        String price = "";
        if (AppState.currentOrder != null) {
            price = AppState.currentOrder.getPrice();
        } else {
            price = SdkManager.getRegTime();
        }
        return price;
    }

    public String getChannelKey() {
        String orderId = "";
        if (AppState.currentOrder != null) {
            orderId = AppState.currentOrder.getOrderId();
        } else {
            orderId = SdkManager.getUid();
        }
        return orderId;
    }
}
