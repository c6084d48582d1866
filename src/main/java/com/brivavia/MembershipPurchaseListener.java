/*
 * Handles the end of a premium membership purchase started from MyAccountActivity. A failure shows
 * the error. A success for premiumProductId records the purchase on the activity, switches the
 * button to Cancel and the label to premium, writes premium status and purchase data into the
 * current account, and refreshes the quiz list. A success for any other product changes nothing.
 * If updating the account throws, the error text goes into pendingValue and
 * ReportMembershipErrorTask runs with the activity as its context.
 */
package com.brivavia;

import android.content.Context;
import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.Purchase;
import com.evlaren.brivavia.billing.PurchaseResponseListener;
import com.evlaren.brivavia.account.UserTableRecord;

class MembershipPurchaseListener implements PurchaseResponseListener {

    final MyAccountActivity activity;

    MembershipPurchaseListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResponse(BillingResult billingResult, Purchase purchases) {

        if(billingResult.isFailure()) {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_PurchaseError) + ":" + billingResult.toString(),Toast.LENGTH_LONG).show();
        } else if(purchases.getProductId().equals(activity.premiumProductId)) {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.Toast_Text_MembershipPurchaseSuccess) + ":" + billingResult.toString(), Toast.LENGTH_LONG).show();
            activity.purchaseInfo = purchases;
            activity.upgradeButton.setText("Cancel");
            activity.membershipView.setText(activity.getResources().getString(R.string.Text_Membership_Premium));
            UserTableRecord loggedAccount = null;
            try {
                loggedAccount = FirstActivity.getCurrentAccount();
                loggedAccount.setMembership(activity.getResources().getString(R.string.Text_Membership_Premium));
                loggedAccount.setPurchaseData(purchases.getPurchaseData());
                // The modified account is set back on FirstActivity explicitly, so the static
                // current account holds the new membership and purchase data.
                FirstActivity.setCurrentAccount(loggedAccount);
                Toast.makeText(activity.getBaseContext(), "About to update user membership status", Toast.LENGTH_LONG).show();
                activity.refreshQuizList(activity);
            } catch (Exception e) {
                // A null current account also ends up here, as a NullPointerException from
                // setMembership.
                activity.pendingValue = e.toString();
                new ReportMembershipErrorTask(activity).execute(new Context[]{activity});
            }
        }
    }
}
