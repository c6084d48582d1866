/*
 * Closes the running quiz: the countdown is cancelled first when a timer is active, then the
 * activity finishes and the dialog is dismissed.
 */
package com.brivavia;

import android.content.DialogInterface;

class FinishQuizDialogListener implements DialogInterface.OnClickListener {
    final RunQuizActivity activity;

    FinishQuizDialogListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // if this button is clicked, close
        // current activity
        if (activity.timerEnabled) {
            // Without this the timer keeps running after finish(), and its onFinish would still
            // click finishButton.
            activity.countDownTimer.cancel();
        }
        activity.finish();
        dialog.dismiss();
    }
}
