// Stand-in for the Play Billing client: no Play Store here; nothing is owned, flows end cancelled unless a test recorded a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingConnectionListener;
import billing.PurchaseQueryParams;
import billing.PurchaseUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    /** The store's one-time ("inapp") purchases by product id, for this process. */
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private static int tokenCount;

    private final PurchaseUpdateListener purchaseListener;
    private boolean ready;

    public interface ProductDetailsListener {
        void onProductDetails(BillingResult result, List<ProductDetails> productDetails);
    }

    public interface PurchasesListener {
        void onPurchases(BillingResult result, List<Purchase> purchases);
    }

    private BillingClient(PurchaseUpdateListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchaseUpdateListener listener;
        private boolean pendingPurchases;

        /** Accepts pending purchases (required). */
        public Builder b() {
            pendingPurchases = true;
            return this;
        }

        public Builder d(PurchaseUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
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
    public void a(AcknowledgeParams params, AcknowledgeListener listener) {
        int code = ready ? 8 : -1;
        for (Purchase purchase : purchases.values()) {
            if (ready && purchase.c().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
                code = 0;
            }
        }
        BillingResult result = new BillingResult(code);
        post(() -> listener.onAcknowledged(result));
    }

    public void b() {
        ready = false;
    }

    public boolean c() {
        return ready;
    }

    /** The flow buys the recorded purchase (0), finds it acknowledged already (7), or the user cancels (1). */
    public BillingResult d(Activity activity, c_2 params) {
        Purchase purchase = params.products.isEmpty() ? null : purchases.get(params.products.get(0).details.productId);
        int code = !ready ? -1 : purchase == null ? 1 : purchase.e() ? 7 : 0;
        BillingResult result = new BillingResult(code);
        List<Purchase> bought = code == 0 ? Collections.singletonList(purchase) : null;
        post(() -> purchaseListener.onPurchasesUpdated(result, bought));
        return result;
    }

    /** Details for each product asked for. */
    public void f(g_2 params, ProductDetailsListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (g_2.b_2 product : ready ? params.products : Collections.<g_2.b_2>emptyList()) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        BillingResult result = new BillingResult(ready ? 0 : -1);
        post(() -> listener.onProductDetails(result, details));
    }

    /** The recorded purchases, for the "inapp" type. */
    public void g(PurchaseQueryParams params, PurchasesListener listener) {
        List<Purchase> owned = new ArrayList<>();
        if (ready && "inapp".equals(params.getProductType())) {
            owned.addAll(purchases.values());
        }
        BillingResult result = new BillingResult(ready ? 0 : -1);
        post(() -> listener.onPurchases(result, owned));
    }

    /** Connects: ready, reported on the main looper. */
    public void h(BillingConnectionListener listener) {
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(0));
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
