/*
 * Negative-button handler for the update prompt built by VersionCheckTask; a click only dismisses
 * the dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class DismissDialogClickListener2 implements DialogInterface.OnClickListener {

    final VersionCheckTask versionTask;

    DismissDialogClickListener2(VersionCheckTask versionTask) {
        this.versionTask = versionTask;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
