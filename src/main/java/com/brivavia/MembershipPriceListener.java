/*
 * Handles the inventory query on MyAccountActivity that prices the premium product and labels the
 * upgrade button. On failure it shows the error and stops. For a free member, a premium purchase
 * found in the inventory goes to billingHelper.handlePurchase. The price is then stored in
 * FirstActivity.quizPrice and shown on the button, while other members see Cancel.
 */
package com.brivavia;

import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.InventoryDetails;
import com.evlaren.brivavia.billing.InventoryListener;

class MembershipPriceListener implements InventoryListener {

    final MyAccountActivity activity;

    MembershipPriceListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryResult(BillingResult result, InventoryDetails inv) {
        if (result.isFailure()) {
            Toast.makeText(activity.getBaseContext(), "Error : " + result.toString(), Toast.LENGTH_LONG).show();
            return;
        }

        String quizPrice = "";
        // Membership is compared with the localized free-membership string, so the stored value
        // must match that resource text exactly.
        if(FirstActivity.getCurrentAccount().getMembership().equals(activity.getResources().getString(R.string.Text_Membership_Free))){
            if(inv.getPurchase(activity.premiumProductId) != null) {
                activity.billingHelper.handlePurchase(inv.getPurchase(activity.premiumProductId), activity.billingListener);
            }
        }
        quizPrice = inv.getSkuDetails(activity.premiumProductId).getPrice();
        // A null store price keeps the last price held in FirstActivity.quizPrice.
        if (quizPrice == null) { quizPrice = FirstActivity.quizPrice; }

        FirstActivity.quizPrice = quizPrice;
        if(FirstActivity.getCurrentAccount().getMembership().equals(activity.getResources().getString(R.string.Text_Membership_Free))){
            // For a price of 1.99 the button reads Upgrade(1.99/month).
            activity.upgradeButton.setText("Upgrade" + "(" + quizPrice + "/month)");
        } else{
            activity.upgradeButton.setText("Cancel");
        }
    }
}
