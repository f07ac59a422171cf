// Stand-in for Play Billing's product query parameters: no Play Store here; the product ids and types asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private List<b_2> products = new ArrayList<>();

        public a_2 b(List<b_2> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        public g_2 a() {
            return new g_2(products);
        }
    }

    /** One product asked for: its id and type. */
    public static final class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
