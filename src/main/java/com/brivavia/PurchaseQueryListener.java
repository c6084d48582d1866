package com.brivavia;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.InventoryDetails;
import com.evlaren.brivavia.billing.InventoryListener;

/**
 * On a successful query, passes the purchase for the premium product id to handlePurchase. Failed
 * queries are ignored with no message.
 */
class PurchaseQueryListener implements InventoryListener {

    final MyAccountActivity activity;

    PurchaseQueryListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryResult(BillingResult billingResult, InventoryDetails inventoryDetails) {
        if (!billingResult.isFailure()){
            activity.billingHelper.handlePurchase(inventoryDetails.getPurchase(activity.premiumProductId), activity.billingListener);
        }
    }
}
