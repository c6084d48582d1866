// Stand-in for Google Play billing (not available here): setup callback.
package com.evlaren.brivavia.billing;

public interface BillingSetupResponseListener {
    void onBillingSetupResponse(BillingResult result);
}
