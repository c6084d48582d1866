/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener set on that
 * dialog.
 */
package com.brivavia;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final PrivateQuizListTask task;

    CancelDialogListener(PrivateQuizListTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
