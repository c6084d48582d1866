/*
 * Handles the inventory query that prices the product. On failure it toasts the result. Otherwise
 * it consumes any held purchase of activity.productId through billingHelper and shows the price on
 * button1.
 */
package com.brivavia;

import android.widget.Button;
import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.InventoryDetails;
import com.evlaren.brivavia.billing.InventoryListener;

class PriceLoadedListener implements InventoryListener {
    final PublishActivity activity;

    PriceLoadedListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryResult(BillingResult result, InventoryDetails inventory) {
        if (result.isFailure()) {
            Toast.makeText(activity.getBaseContext(), "Error : " + result.toString(), Toast.LENGTH_LONG).show();
        } else {
            // Consumption happens only when a purchase is held; a null purchase skips it.
            if (inventory.getPurchase(activity.productId) != null) {
                activity.billingHelper.consume(inventory.getPurchase(activity.productId), activity.billingListener);
            }
            String  price=inventory.getSkuDetails(activity.productId).getPrice();

            Button button =  (Button) activity.findViewById(R.id.button1);
            // The price is appended in parentheses after the Button_Text_AcceptPay text, so a
            // price of "1.99" adds "(1.99)".
            button.setText(activity.getResources().getString(R.string.Button_Text_AcceptPay)+ "(" + price + ")");
        }
    }
}
