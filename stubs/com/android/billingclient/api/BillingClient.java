// Stand-in for the Play Billing client: no Play Store here; nothing is owned, flows end cancelled unless a test recorded a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    /** The store's one-time ("inapp") purchases by product id, for this process. */
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static int tokenCount;

    private final PurchasesUpdatedListener purchaseListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, where the real client uses it to bind to the Play Store's
        // billing service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        /** Accepts pending purchases (required). */
        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null || !pendingPurchases) {
                throw new IllegalArgumentException("A purchase listener and pending purchases are required");
            }
            return new BillingClient(listener);
        }
    }

    /** Records that the user bought productId (state 1), has it pending (2), or forgets it (0); only tests call it. */
    public static void recordPurchase(String productId, int state) {
        if (state == 0) {
            purchases.remove(productId);
        } else {
            purchases.put(productId, new Purchase(productId, state, "token." + productId + "." + ++tokenCount));
        }
    }

    /** Acknowledges the purchase with the token: 0, or 8 when no such purchase is owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = ready ? 8 : -1;
        for (Purchase purchase : purchases.values()) {
            if (ready && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
                code = 0;
            }
        }
        BillingResult result = new BillingResult(code);
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** The flow buys the recorded purchase (0), finds it acknowledged already (7), or the user cancels (1). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = params.products.isEmpty() ? null : purchases.get(params.products.get(0).details.productId);
        int code = !ready ? -1 : purchase == null ? 1 : purchase.isAcknowledged() ? 7 : 0;
        BillingResult result = new BillingResult(code);
        List<Purchase> bought = code == 0 ? Collections.singletonList(purchase) : null;
        post(() -> purchaseListener.onPurchasesUpdated(result, bought));
        return result;
    }

    /** Details for each product asked for. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every id asked for gets an entry, whatever its type, where the real client returns
        // details only for products set up in the Play Console.
        for (QueryProductDetailsParams.Product product : ready ? params.products : Collections.<QueryProductDetailsParams.Product>emptyList()) {
            details.add(new ProductDetails(product.productId));
        }
        BillingResult result = new BillingResult(ready ? 0 : -1);
        post(() -> listener.onProductDetailsResponse(result, details));
    }

    /** The recorded purchases, for the "inapp" type. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        if (ready && "inapp".equals(params.getProductType())) {
            owned.addAll(purchases.values());
        }
        BillingResult result = new BillingResult(ready ? 0 : -1);
        post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    /** Connects: ready, reported on the main looper. */
    public void startConnection(BillingClientStateListener listener) {
        // Connecting always ends in OK on the main looper, and onBillingServiceDisconnected is
        // never called, where the real client can fail to connect or lose the service.
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(0));
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
