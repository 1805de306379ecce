/*
 * Provides one lazily created helper whose single action sets the boolean goto_fb_group_key to
 * true in the private goto_fb_group_file preferences, written synchronously by commit().
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;
import android.content.Context;

public class FbGroupPrefs {

    private static FbGroupPrefs instance;

    private FbGroupPrefs() {}

    public static FbGroupPrefs getInstance() {
        if (instance == null) {
            instance = new FbGroupPrefs();
        }
        return instance;
    }

    public void markFbGroupVisited(Activity activity) {
        activity.getSharedPreferences("goto_fb_group_file", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("goto_fb_group_key", true)
                .commit();
    }
}
