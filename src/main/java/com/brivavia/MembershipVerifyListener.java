/*
 * Checks a stored premium subscription against the store inventory and brings the current account
 * in line with it. If the query fails, or the activity has no subscriptionJson, control goes
 * straight to goToAccountOrPrivate. Otherwise the inventory purchase must exist, its order info
 * must contain the stored order id, and its payload must equal the current user name. If all three
 * hold, the account keeps premium with fresh purchase data; if not, it is reset to free and an
 * alert tells the user. Both branches clear the grace period and refresh the quiz list.
 */
package com.brivavia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evlaren.brivavia.billing.BillingResult;
import com.evlaren.brivavia.billing.InventoryDetails;
import com.evlaren.brivavia.billing.InventoryListener;
import com.evlaren.brivavia.billing.Purchase;
import com.evlaren.brivavia.account.UserTableRecord;

class MembershipVerifyListener implements InventoryListener {

    final BaseActivity activity;

    MembershipVerifyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryResult(BillingResult billingResult, InventoryDetails inventoryDetails) {
        if (billingResult.isFailure()) {
            Toast.makeText(activity.appContext.getApplicationContext(), "Error : " + billingResult.toString(), Toast.LENGTH_LONG).show();
            activity.goToAccountOrPrivate();
            return;
        }

        try {
            Purchase premPurchase = inventoryDetails.getPurchase(activity.premiumMembershipKey);
            if (activity.subscriptionJson == null) {
                activity.goToAccountOrPrivate();
                return;
            }
            // subscriptionJson must have an orderId entry; if it is missing, this line throws and
            // the catch below reports it.
            String orderId = activity.subscriptionJson.get("orderId").toString();
            // The check uses contains, not equals, so the order id only has to appear somewhere in
            // the order info text. The conditions are checked left to right, so a null purchase
            // never reaches getOrderInfo.
            if (premPurchase == null || !premPurchase.getOrderInfo().contains(orderId) || !premPurchase.getPayload().equals(FirstActivity.getCurrentAccount().getUserName())) {
                //premium has expired. so change membership status to free user
                UserTableRecord loggedAccount = FirstActivity.getCurrentAccount();
                loggedAccount.setPurchaseData(null);
                loggedAccount.setMembership(activity.getResources().getString(R.string.Text_Membership_Free));
                loggedAccount.setGracePeriodStartDate(null);
                FirstActivity.setCurrentAccount(loggedAccount);
                activity.refreshQuizList(activity.appContext);

                AlertDialog alertDialog = new AlertDialog.Builder(activity.appContext).create();
                alertDialog.setTitle(activity.appContext.getResources().getString(R.string.AlertDialog_Title_Alert));
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setMessage("Your Premium User membership has expired or has not been renewed. You membership has been reset to Free user. Please go to 'My apps' in Google Play and verify your subscription.");
                // Unlike the other outcomes, this path does not call goToAccountOrPrivate itself;
                // what happens next is up to the button's listener.
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.appContext.getResources().getString(R.string.Button_Text_Okay), new DismissAndRefreshListener(this));
                alertDialog.show();
            } else {
                //premium membership is active
                UserTableRecord loggedAccount = FirstActivity.getCurrentAccount();
                loggedAccount.setPurchaseData(premPurchase.getPurchaseData());
                loggedAccount.setGracePeriodStartDate(null);
                FirstActivity.setCurrentAccount(loggedAccount);
                activity.refreshQuizList(activity.appContext);
                activity.goToAccountOrPrivate();
            }
        } catch (Exception ex) {
            // An exception only shows a toast. No navigation follows, and any account changes made
            // before the throw stay in place.
            Toast.makeText(activity.appContext.getApplicationContext(), "Error in membership verification: " + ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
