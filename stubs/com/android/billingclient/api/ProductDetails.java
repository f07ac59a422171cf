// Stand-in for Play Billing's product details: no Play Store here; the id of the product that was asked for.
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
