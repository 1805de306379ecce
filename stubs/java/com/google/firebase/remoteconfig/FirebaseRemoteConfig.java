// Stand-in for Firebase Remote Config (FirebaseRemoteConfig).
// There is no Firebase project here: a fetch finds no new values, and getString returns the
// default "" for every key, as the real SDK does for keys it has no value for.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Succeeds; false = no newly fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(true, false);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(true, null);
    }

    public String getString(String key) {
        return "";
    }
}
