/*
 * Saves and reads back one string in an app-private SharedPreferences file whose name and key are
 * fixed at construction.
 */
package com.unity3d.services.identifiers.installationid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one string under a fixed key in a named, private SharedPreferences file.
 */
public final class c_2 implements a {

    public final Context context;
    public final String key;
    public final String settingsFile;

    public c_2(Context context, String settingsFile, String key) {
        this.context = context;
        this.settingsFile = settingsFile;
        this.key = key;
    }

    @Override
    public final String a() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.settingsFile, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(this.key, "");
        // Yields an empty string both when the key is absent and when getString returns null, so
        // callers never receive null.
        return string == null ? "" : string;
    }

    @Override
    public final void a(String id) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.settingsFile, Context.MODE_PRIVATE).edit();
        edit.putString(this.key, id);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read sees the new value.
        edit.apply();
    }
}
