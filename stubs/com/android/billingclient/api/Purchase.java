// Stand-in for Play Billing's purchase: no Play Store here; one a test recorded through BillingClient.recordPurchase.
package com.android.billingclient.api;

public final class Purchase {
    final String productId;
    private final int state;
    private final String token;
    boolean acknowledged;

    Purchase(String productId, int state, String token) {
        this.productId = productId;
        this.state = state;
        this.token = token;
    }

    /** 1 purchased, 2 pending. */
    public int getPurchaseState() {
        return state;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** Its JSON, where the store writes a purchased state as 0. */
    @Override
    public String toString() {
        return "Purchase. Json: {\"productId\":\"" + productId + "\",\"purchaseState\":" + (state == 1 ? 0 : state)
                + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":" + acknowledged + "}";
    }
}
