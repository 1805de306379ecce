/*
 * Decides whether the privacy prompt is needed and records its acceptance in the privacy_file
 * preferences.
 */
package com.fast.secure.unlimited.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.secure.unlimited.FasterApplication;

public class PrivacyManager {

    private static PrivacyManager instance;

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    public boolean isPrivacyRequired() {
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("privacy_file", Context.MODE_PRIVATE);
        boolean isPrivacyRequired = sharedPreferences.getBoolean("privacy_show", true);
        // The prompt is needed only while it has not been accepted and the remote flag allows it.
        // The config field is read directly, so NetControl must already have loaded it.
        boolean result = isPrivacyRequired && NetControl.getInstance().config.isShowPrivacy();
        return result;
    }

    public void acceptPrivacy() {
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("privacy_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("privacy_show", false);
        editor.apply();

        // Accepting also stamps the push offer time, so the push offer cooldown starts counting
        // from acceptance.
        PushOfferManager.getInstance().recordPushOfferShown();
    }
}
