// Stand-in for Google Play billing (not available here): purchase flow callback.
package com.evlaren.brivavia.billing;

public interface PurchaseResponseListener {
    void onPurchaseResponse(BillingResult result, Purchase purchase);
}
