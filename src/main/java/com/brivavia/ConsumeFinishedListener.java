/*
 * Billing callback that runs when consuming a purchase completes; it holds the PublishActivity it
 * was created for and does not touch the activity.
 */
package com.brivavia;

import com.evlaren.brivavia.billing.BillingListener;
import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.Purchase;

// Called when consumption is complete
class ConsumeFinishedListener implements BillingListener{
    final PublishActivity activity;

    ConsumeFinishedListener(PublishActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBillingResult(final Purchase purchase, BillingResult result) {
        result.isSuccess();
    }
}
