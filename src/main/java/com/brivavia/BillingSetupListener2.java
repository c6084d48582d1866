/*
 * Handles the billing setup result for PublishActivity. On failure it toasts the billing-setup
 * error and goes no further; on success it calls restorePurchases, so no restore is attempted
 * until setup has completed.
 */
package com.brivavia;

import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.BillingSetupResponseListener;

class BillingSetupListener2 implements BillingSetupResponseListener{
    final PublishActivity activity;

    BillingSetupListener2(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupResponse(BillingResult result) {
        if (!result.isSuccess()) {

            Toast.makeText(
                    activity.getBaseContext(),
                    activity.getResources().getString(R.string.Toast_Text_BilligSetupError), Toast.LENGTH_LONG)
                    .show();
        } else {
            activity.restorePurchases();
        }
    }
}
