/*
 * Holds an empty hook that takes an init callback and a remote config and ignores both.
 */
package app.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigKt {

    public static void bindConfig(SdkManager.InitCallback callback, FirebaseRemoteConfig config) {
        // Does nothing.
    }
}
