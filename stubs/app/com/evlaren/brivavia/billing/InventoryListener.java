// Stand-in for Google Play billing (not available here): inventory query callback.
package com.evlaren.brivavia.billing;

public interface InventoryListener {
    void onInventoryResult(BillingResult result, InventoryDetails inventory);
}
