// Stand-in for Google Play billing (not available here): consume/acknowledge callback.
package com.evlaren.brivavia.billing;

public interface BillingListener {
    void onBillingResult(Purchase purchase, BillingResult result);
}
