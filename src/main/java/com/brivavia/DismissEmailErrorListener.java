/*
 * Closes the email-failure alert shown by SendQuizEmailTask; no purchase starts and pendingError
 * keeps its message.
 */
package com.brivavia;

import android.content.DialogInterface;

class DismissEmailErrorListener implements DialogInterface.OnClickListener {
    final SendQuizEmailTask task;

    DismissEmailErrorListener(SendQuizEmailTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
