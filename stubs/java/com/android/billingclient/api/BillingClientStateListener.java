// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), which no reachable registry serves: called members only.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
