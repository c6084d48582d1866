/*
 * Ends the active part of the quiz and shows question 1 again in finished mode.
 */
package com.brivavia;

import android.content.DialogInterface;

class ContinueQuizDialogListener implements DialogInterface.OnClickListener {
    final RunQuizActivity activity;

    ContinueQuizDialogListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // mark the quiz finished and go back to the first question
        activity.finished = true;
        // finished is set before showQuestion, which receives it, so question 1 is displayed as
        // part of a finished quiz.
        activity.currentQuestion = 1;
        activity.showQuestion(1,activity.finished);
        // The timer is cancelled so that its onFinish cannot click finishButton later.
        if (activity.timerEnabled) {
            activity.countDownTimer.cancel();
        }
    }
}
