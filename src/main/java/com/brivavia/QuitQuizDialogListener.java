/*
 * Quits the running quiz without marking it finished: finished is cleared, the countdown is
 * cancelled when a timer is active, and the activity closes.
 */
package com.brivavia;

import android.content.DialogInterface;

class QuitQuizDialogListener implements DialogInterface.OnClickListener {
    final RunQuizActivity activity;

    QuitQuizDialogListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // if this button is clicked, close
        // current activity
        activity.finished = false;
        if (activity.timerEnabled) {
            // Cancelled before finish() so that the timer cannot click finishButton on the closed
            // activity later.
            activity.countDownTimer.cancel();
        }
        activity.finish();
    }
}
