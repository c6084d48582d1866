// Stand-in for Google Play billing (not available here): store listing of a product. The
// stand-in has no store prices, so the price is null.
package com.evlaren.brivavia.billing;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
