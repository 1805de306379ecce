package app.analytics;

import com.google.firebase.remoteconfig.j;

/**
 * Holds only bindConfig, which reads neither argument and has no effect.
 */
public final class RemoteConfigKt {

    public static void bindConfig(SdkManager.InitCallback callback, j config) {
        // Does nothing.
    }
}
