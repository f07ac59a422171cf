// Stand-in for Play Billing's product details listener: no Play Store here; BillingClient.queryProductDetailsAsync reports to it.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
