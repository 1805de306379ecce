/*
 * Callback for a payment result: a code plus string parameters.
 */
package app.pay;

public interface PayCallback {
    void onResult(int code, String[] params);
}
