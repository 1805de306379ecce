// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), which no reachable registry serves: called members only.
// A purchase is the JSON Play signs ("productId", "purchaseToken", "obfuscatedAccountId", ...) plus its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsed = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String id = parsed.optString("obfuscatedAccountId", null);
        return id == null ? null : new AccountIdentifiers(id);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
