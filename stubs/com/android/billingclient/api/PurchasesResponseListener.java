// Stand-in for Play Billing's purchases listener: no Play Store here; BillingClient.queryPurchasesAsync reports to it.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
