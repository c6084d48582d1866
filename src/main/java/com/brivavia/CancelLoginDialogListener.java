/*
 * Cancel button of the login timeout dialog: closes it without retrying, leaving the timeout
 * marker in activity.pendingError.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelLoginDialogListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    CancelLoginDialogListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
