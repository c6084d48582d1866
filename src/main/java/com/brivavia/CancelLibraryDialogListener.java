/*
 * Cancel button of the library-load timeout dialog: closes the dialog without retrying, so the
 * timeout marker stays in activity.pendingError.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelLibraryDialogListener implements DialogInterface.OnClickListener {
    final LoadLibraryTask2 task;

    CancelLibraryDialogListener(LoadLibraryTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
