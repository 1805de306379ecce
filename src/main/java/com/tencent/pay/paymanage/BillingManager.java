/*
 * Wraps the Play Billing client: it connects, queries product details and owned purchases,
 * launches the purchase flow, and acknowledges or consumes purchases, passing results to a
 * BillingCallback. Every billing call goes through runWhenReady. That method runs the work at once
 * when connected; otherwise it reconnects first and runs the work only if setup succeeds.
 * Purchases from any source are checked against the public key from PayConfig before the callback
 * sees them. A shared token set stops the same purchase from being acknowledged or consumed twice.
 */
package com.tencent.pay.paymanage;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import app.analytics.SdkManager;
import app.core.DeviceInfo;
import app.core.LogUtil;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import com.tencent.pay.models.PayConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener {

    // 客户端的公钥
    private static String publicKey = "";
    /**
     * Collects each verified purchase reported by onPurchasesUpdated; entries are only added,
     * never removed.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    private final Context context;
    private final BillingCallback listener;
    private BillingClient billingClient;
    /**
     * Set true by a successful setup and false when the service disconnects; runWhenReady reads it
     * to decide whether to reconnect.
     */
    private boolean connected;
    /**
     * -1 until the first setup callback arrives, then the code of the latest setup attempt,
     * whether it succeeded or not; GooglePayChannel reads it to tell whether setup has finished
     * and whether it succeeded.
     */
    private int responseCode = -1;
    /**
     * Purchase tokens already handed to acknowledge or consume; the set is created on first use
     * and only grows, so a token is sent at most once per manager.
     */
    private Set<String> pendingConsumeTokens;

    public BillingManager(Context context, final BillingCallback listener) {
        this.context = context;
        this.listener = listener;
        // publicKey is static, so the most recently constructed manager sets the key that every
        // verification uses.
        publicKey = PayConfig.getInstance(context).getGpKey();
        try {
            // Registers this object as the purchase listener, so purchase-flow results arrive in
            // onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
            // On a successful first setup the callback is told it is ready and owned purchases are
            // queried, so unfinished purchases from earlier sessions get handled at start-up; if
            // setup fails, this task never runs.
            startConnection(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                    // Notifies of the start of querying inventory items.
                    LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne, "Setup successful. Querying inventory.");
                    queryPurchases(); // 查询所有购买的商品
                }
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    //如果谷歌平台连接则执行相关方法
    private void runWhenReady(Runnable executeWhenReady) {
        if (connected) {
            executeWhenReady.run();
        } else {
            // The task goes to a new connection attempt and runs only if that setup succeeds; on
            // failure it is dropped and no callback fires.
            startConnection(executeWhenReady);
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Purchases that fail verification are logged and not stored.
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"Got a purchase: " + purchase + " : but signature is bad. Skipping...");
            return;
        }
        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"Got a verified purchase: " + purchase);
        purchases.add(purchase);
    }

    /**
     * Returns the purchases from the given list whose signature matches this developer's public key.
     */
    private List<Purchase> filterVerified(List<Purchase> list) {
        // Returns a new list, empty for a null input, so callers can iterate it without a null
        // check.
        List<Purchase> verified = new ArrayList<>();
        if (list != null) {
            for (Purchase purchase : list) {
                if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    verified.add(purchase);
                }
            }
        }
        return verified;
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifySignature(String signedData, String signature) {
        // Any exception during verification counts as a failed check, so a bad key or signature
        // excludes the purchase instead of throwing.
        try {
            return SignatureVerifier.verify(publicKey, signedData, signature);
        } catch (Exception e) {
            LogUtil.logError(LogSource.LogFromPay, LogDepth.LogDepthOne,"Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Callback from billing lib when a purchase is updated.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        try {
            LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"onPurchasesUpdated() = " + result.getResponseCode());
            // Code 0 is the library's OK; every other code, user cancellation included, is only
            // logged and reaches no callback.
            if (result.getResponseCode() == 0) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                // Each purchase is verified again for this list. The type is passed as empty, so
                // GooglePayChannel falls back to its subscription flag to choose between
                // acknowledge and consume.
                listener.onPurchasesReceived(filterVerified(purchases), "");
            } else {
                LogUtil.logError(LogSource.LogFromPay, LogDepth.LogDepthOne,"onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode() + "msg = " + result.getDebugMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    public boolean areSubscriptionsSupported2() {
        BillingResult billingResult = billingClient.isFeatureSupported("subscriptions");
        if (billingResult.getResponseCode() != 0) {
            LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == 0;
    }

    /**
     * 确认购买
     */
    public void consumeAsync(final Purchase purchase) {
        try {
            // If we've already scheduled to consume this token - no action is needed (this could happen
            // if you received the token when querying purchases inside startConnection, and
            // later from onPurchasesUpdated and ConsumeResponseListener)
            if (pendingConsumeTokens == null) {
                // The set is created lazily; on that first call the contains check is skipped
                // because the new set is empty anyway.
                pendingConsumeTokens = new HashSet<>();
            } else if (pendingConsumeTokens.contains(purchase.getPurchaseToken())) {
                LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"consumeAsync Token was already scheduled to be consumed - skipping...");
                return;
            }
            // The token is recorded before the request is sent, so a repeat call for the same
            // purchase while the first is still running is skipped.
            pendingConsumeTokens.add(purchase.getPurchaseToken());

            // Acknowledges rather than consumes, so the purchase stays owned; the result, success
            // or failure, goes to onConsumed. The local name shadows the field, which is why the
            // outer listener is reached through BillingManager.this.
            final AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result)  {
                    LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"consumeAsync onConsumeResponse code = "
                            + result.getResponseCode() + "  ,msg = " + result.getDebugMessage() + " ,purchaseToken = ");
                    BillingManager.this.listener.onConsumed(result, purchase);

                }
            };

            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(params, listener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 消耗商品
     */
    public void consume(final Purchase purchase) {
        try {
            // If we've already scheduled to consume this token - no action is needed (this could happen
            // if you received the token when querying purchases inside startConnection, and
            // later from onPurchasesUpdated and ConsumeResponseListener)
            if (pendingConsumeTokens == null) {
                pendingConsumeTokens = new HashSet<>();
            } else if (pendingConsumeTokens.contains(purchase.getPurchaseToken())) {
                LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"Token was already scheduled to be consumed - skipping...");
                return;
            }
            // Shares pendingConsumeTokens with consumeAsync, so a token already sent for
            // acknowledgement is not consumed here, and the reverse also holds.
            pendingConsumeTokens.add(purchase.getPurchaseToken());

            final ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult result, String outToken) {
                    if (result.getResponseCode() == 0) {
                        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"onConsumeResponse success");
                    } else {
                        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"onConsumeResponse failed");
                    }
                    BillingManager.this.listener.onConsumed(result, purchase);
                }
            };

            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    ConsumeParams params = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    // Consuming frees the product to be bought again; onConsumed receives the
                    // result whether or not it succeeded.
                    billingClient.consumeAsync(params, listener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void launchPurchaseFlow(final Activity activity, final ProductDetails details, final String type) {
        try {
            runWhenReady(new Runnable() {
                @Override
                public void run() {

                    final List<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>();
                    // Subscriptions need an offer token; the first listed offer of the product is
                    // always used.
                    if(type.equals("subs")){
                        String token = details.getSubscriptionOfferDetails().get(0).getOfferToken();
                        productList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details).setOfferToken(token)
                                .build());
                    }else{
                        productList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .build());
                    }

                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productList)
                            .setObfuscatedAccountId(SdkManager.getUid() + "_" + DeviceInfo.getAndroidId())
                            .build();
                    // The returned result only tells whether the flow started; the purchase itself
                    // arrives later through onPurchasesUpdated.
                    BillingResult responseCode = billingClient.launchBillingFlow(activity, params);
                    LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"PurchaseFlow res : " + responseCode.getResponseCode() + "msg = " + responseCode.getDebugMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void queryPurchases() {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                try {
                    // Subscription purchases are queried only where the feature is supported,
                    // while in-app purchases are always queried. Each answer is delivered
                    // separately with its type, so the callback can run twice.
                    if (areSubscriptionsSupported2()) {
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                        .setProductType("subs").build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                                        // A failed query is dropped without calling the listener.
                                        if (result.getResponseCode() == 0) {
                                            listener.onPurchasesReceived(filterVerified(purchases), "subs");
                                        }
                                    }
                                });
                    }

                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType("inapp").build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                                    if (result.getResponseCode() == 0) {
                                        listener.onPurchasesReceived(filterVerified(purchases), "inapp");
                                    }
                                }
                            });
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void querySkuDetails(
            final String productId,
            final String skuType,
            final ProductDetailsResponseListener skuDetailsResponseListener) {
        // Asks for the details of one product of the given type and passes the library's result
        // and list straight through, failures included.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
                skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(skuType).build());
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(skuList).build();
                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> skuDetailsList) {
                        skuDetailsResponseListener.onProductDetailsResponse(result, skuDetailsList);
                    }
                });
            }
        });
    }

    public void startConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult responseCode) {
                LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"Setup finished. Response code: " + responseCode.getResponseCode());

                // On success the flag is set and the task runs before responseCode is updated, so
                // code run inside the task still sees the previous value, -1 on the first setup.
                if (responseCode.getResponseCode() == 0) {
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                BillingManager.this.responseCode = responseCode.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag; reconnection happens on the next runWhenReady call.
                connected = false;
            }
        });
    }

    /**
     * onPurchasesReceived gets only verified purchases, typed "subs" or "inapp" for queries and
     * empty for purchase-flow updates; onConsumed gets the result of both acknowledge and consume.
     */
    public interface BillingCallback {
        void onReady();

        void onConsumed(
                BillingResult result, Purchase purchase);

        void onPurchasesReceived(List<Purchase> purchases, String type);
    }
}
