/*
 * Reports the outcome of a purchase and, when activity.productId was bought successfully, calls
 * activity.registerListener.
 */
package com.brivavia;

import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.Purchase;
import com.evlaren.brivavia.billing.PurchaseResponseListener;

class PurchaseFinishedListener implements PurchaseResponseListener {
    final PublishActivity activity;

    PurchaseFinishedListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResponse(BillingResult result, Purchase purchase) {
        // Failure is tested first, so purchase is read only when the result did not fail.
        if (result.isFailure()) {
            Toast.makeText(
                    activity.getBaseContext(),
                    activity.getResources().getString(R.string.Toast_Text_PurchaseError) + ":"
                            + result.toString(), Toast.LENGTH_LONG).show();
        }
        else if (purchase.getProductId().equals(activity.productId)) {
            Toast.makeText(
                    activity.getBaseContext(),
                    activity.getResources().getString(R.string.Toast_Text_PurchaseSuccess) + ":"
                            + result.toString(), Toast.LENGTH_LONG).show();
            // Runs only after a successful purchase whose product ID equals productId; a
            // successful purchase of any other product gets no feedback.
            activity.registerListener();
        }
    }
}
