// Stand-in for Play Billing's result: no Play Store here; a response code (0 OK, 1 cancelled, 7 owned, 8 not owned, -1 offline).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
