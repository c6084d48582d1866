/*
 * Receives the outcome of a purchase flow for MyAccountActivity. The callback only asks the result
 * whether it succeeded, and does not touch the purchase, the activity or the screen.
 */
package com.brivavia;

import com.evlaren.brivavia.billing.BillingListener;
import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.Purchase;

class BillingPurchaseListener implements BillingListener {

    final MyAccountActivity activity;

    BillingPurchaseListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingResult(Purchase purchaseInfo, BillingResult billingResult) {
        billingResult.isSuccess();
    }

}
