/*
 * Reacts to the end of billing setup for MyAccountActivity. A failed setup shows a long toast with
 * the setup-error text. A successful one goes straight on to restorePurchases, so restoring
 * purchases never starts before setup has reported success.
 */
package com.brivavia;

import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.BillingSetupResponseListener;

class BillingSetupListener implements BillingSetupResponseListener {

    final MyAccountActivity activity;

    BillingSetupListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupResponse(BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            //billing setup failed, hence inform the user.
            Toast.makeText(activity.getBaseContext(),activity.getResources().getString(R.string.Toast_Text_BilligSetupError) ,Toast.LENGTH_LONG).show();
        } else {
            activity.restorePurchases();
        }
    }
}
