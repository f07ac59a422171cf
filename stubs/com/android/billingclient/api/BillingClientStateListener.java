// Stand-in for Play Billing's connection listener: no Play Store here; BillingClient.startConnection reports to it.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
