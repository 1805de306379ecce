/*
 * A final utility class with one static dispatch method that takes a callback, a code, data and an
 * attempt count.
 */
package app.net.callback;

public final class CallbackHelper {

    public static void dispatch(ResultCallback callback, int code, String data, int attemptCount) {
    }
}
