// Stand-in for Play Billing's billing flow parameters: no Play Store here; the products the flow buys.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b_2> products = new ArrayList<>();

        public Builder b(List<b_2> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        public c_2 a() {
            return new c_2(products);
        }
    }

    /** One product of the flow. */
    public static final class b_2 {
        final ProductDetails details;

        private b_2(ProductDetails details) {
            this.details = details;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails details;

            public Builder b(ProductDetails details) {
                this.details = details;
                return this;
            }

            public b_2 a() {
                return new b_2(details);
            }
        }
    }
}
