// Stand-in for Play Billing's purchase listener: no Play Store here; a billing flow reports its outcome to it.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
