/*
 * After a membership check, closes the dialog and then has the owning listener's activity move on
 * through goToAccountOrPrivate.
 */
package com.brivavia;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final MembershipVerifyListener owner;

    DismissAndRefreshListener(MembershipVerifyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.goToAccountOrPrivate();
    }
}
