// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x), which no reachable registry serves: called members only.
// It answers as Play does for a user who never pays: setup OK, product details for the ids asked, no owned
// purchases, and a purchase flow that ends with USER_CANCELED. Only a test's own call to StandInPlayStore
// gives it a purchase to deliver or to own. Callbacks come on the main looper, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int DEVELOPER_ERROR = 5;
    static final int ITEM_NOT_OWNED = 8;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == OK ? "" : "response " + code);
    }

    /**
     * Answers OK for any feature name, even before startConnection has finished, whereas Play
     * Billing answers per feature and connection state.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(OK);
    }

    public void startConnection(final BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(result(OK)));
    }

    /**
     * Makes a ProductDetails for every id asked, even ids unknown to any store, where Play returns
     * only products set up for the app.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        main.post(() -> listener.onProductDetailsResponse(result(OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingFlowParams.ProductDetailsParams item = params.productDetailsParamsList.get(0);
        String type = item.productDetails.getProductType();
        if ("subs".equals(type) && item.offerToken == null) {
            return result(DEVELOPER_ERROR);
        }
        StandInPlayStore.flowLaunched(item.productDetails.getProductId());
        final Purchase bought = StandInPlayStore.takePurchaseToDeliver();
        if (bought == null) {
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(USER_CANCELED), null));
        } else {
            StandInPlayStore.own(type, bought);
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(OK), Collections.singletonList(bought)));
        }
        return result(OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = StandInPlayStore.owned(params.productType);
        main.post(() -> listener.onQueryPurchasesResponse(result(OK), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final int code = StandInPlayStore.acknowledge(params.purchaseToken) ? OK : ITEM_NOT_OWNED;
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final int code = StandInPlayStore.consume(params.purchaseToken) ? OK : ITEM_NOT_OWNED;
        main.post(() -> listener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with no listener set, whereas Play Billing throws IllegalArgumentException
         * there.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
