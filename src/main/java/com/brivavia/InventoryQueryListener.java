/*
 * After an inventory query that did not fail, consumes the held purchase of activity.productId
 * through billingHelper and reports to activity.billingListener. A failed query does nothing.
 */
package com.brivavia;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.InventoryDetails;
import com.evlaren.brivavia.billing.InventoryListener;

class InventoryQueryListener implements InventoryListener {
    final PublishActivity activity;

    InventoryQueryListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryResult(BillingResult result, InventoryDetails inventory) {
        if (!result.isFailure()) {
            activity.billingHelper.consume(inventory.getPurchase(activity.productId), activity.billingListener);
        }
    }
}
