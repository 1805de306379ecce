// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), which no reachable registry serves: called members only.
// The stand-in's store side: what the user owns and what the next purchase flow delivers. Empty unless a test
// fills it; nothing in the app calls the public methods here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInPlayStore {
    private static final Map<String, String> ownedTypes = new LinkedHashMap<>();
    private static final Map<String, Purchase> ownedPurchases = new LinkedHashMap<>();
    private static final Set<String> acknowledged = new HashSet<>();
    private static Purchase toDeliver;
    private static String lastFlowProductId;

    private StandInPlayStore() {
    }

    /** Test call: the next purchase flow ends paid with this purchase (signed by the test). */
    public static synchronized void deliverOnNextPurchaseFlow(Purchase purchase) {
        toDeliver = purchase;
    }

    /** Test call: the user already owns this purchase (productType "subs" or "inapp"). */
    public static synchronized void own(String productType, Purchase purchase) {
        ownedTypes.put(purchase.getPurchaseToken(), productType);
        ownedPurchases.put(purchase.getPurchaseToken(), purchase);
    }

    public static synchronized boolean isAcknowledged(String purchaseToken) {
        return acknowledged.contains(purchaseToken);
    }

    public static synchronized String lastFlowProductId() {
        return lastFlowProductId;
    }

    public static synchronized void reset() {
        ownedTypes.clear();
        ownedPurchases.clear();
        acknowledged.clear();
        toDeliver = null;
        lastFlowProductId = null;
    }

    static synchronized void flowLaunched(String productId) {
        lastFlowProductId = productId;
    }

    static synchronized Purchase takePurchaseToDeliver() {
        Purchase p = toDeliver;
        toDeliver = null;
        return p;
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<String, String> e : ownedTypes.entrySet()) {
            if (e.getValue().equals(productType)) {
                list.add(ownedPurchases.get(e.getKey()));
            }
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        if (!ownedPurchases.containsKey(token)) {
            return false;
        }
        acknowledged.add(token);
        return true;
    }

    static synchronized boolean consume(String token) {
        acknowledged.remove(token);
        ownedTypes.remove(token);
        return ownedPurchases.remove(token) != null;
    }
}
