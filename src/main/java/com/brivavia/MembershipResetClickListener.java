/*
 * Confirm handler on MyAccountActivity. It clears the current account's purchase data and starts
 * its grace period now, leaves the membership value as it is, and then refreshes the quiz list
 * from the activity.
 */
package com.brivavia;

import android.content.DialogInterface;

import com.evlaren.brivavia.account.UserTableRecord;

import java.util.Date;

class MembershipResetClickListener implements DialogInterface.OnClickListener {

    final MyAccountActivity activity;

    MembershipResetClickListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserTableRecord loggedAccount = FirstActivity.getCurrentAccount();
        loggedAccount.setPurchaseData(null);
        // The start time is the current moment, converted to the HTTP client library's DateTime
        // type.
        loggedAccount.setGracePeriodStartDate(new com.google.api.client.util.DateTime(new Date()));
        FirstActivity.setCurrentAccount(loggedAccount);
        activity.refreshQuizList(activity);
    }
}
