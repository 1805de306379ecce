// Stand-in for Firebase Analytics (FirebaseAnalytics): there is no Firebase project here, so each
// event is written to logcat (tag "FA", as the SDK's own debug log does) instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.v("FA", "Logging event: " + name + ", " + params);
    }
}
