/*
 * Holds an empty hook that takes a callback type and does nothing.
 */
package app.ads.helper;

public final class AdCallbackHelper {

    public static void handleCallback(AdCallbacks.AdCallbackType type) {
    }

}
