package app.listener;

/**
 * Receives the pay result (PaymentManager.resultCallback): status 1 paid, 2 failed, 3 purchase restored;
 * result is "status_productId". Registered with SdkManager.setReportListener.
 */
public interface PayListener {
    void onPayResult(int status, String result);
}
