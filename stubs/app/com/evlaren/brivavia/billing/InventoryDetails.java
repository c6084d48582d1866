// Stand-in for Google Play billing (not available here): result of an inventory query. Nothing
// is owned unless a test called BillingHelper.setOwnedForTest.
package com.evlaren.brivavia.billing;

public class InventoryDetails {

    InventoryDetails() {
    }

    /** The owned purchase of the product, or null when it is not owned. */
    public Purchase getPurchase(String productId) {
        return BillingHelper.owned.get(productId);
    }

    public SkuDetails getSkuDetails(String productId) {
        return new SkuDetails(null);
    }
}
