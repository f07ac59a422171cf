// Stand-in for Play Billing's acknowledge listener: no Play Store here; BillingClient.acknowledgePurchase reports to it.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
