/*
 * On OK, marks a download in progress, clears pendingError, stores the quiz key of the prompted
 * row and starts PrivateQuizAvailabilityTask, with no already-downloaded check on this path.
 */
package com.brivavia;

import android.content.DialogInterface;

class DownloadPromptOkListener implements DialogInterface.OnClickListener {

    final DownloadPromptListener listener;

    DownloadPromptOkListener(DownloadPromptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
		listener.activity.downloadInProgress=true;
		listener.activity.pendingError=null;
		listener.activity.selectedQuizKey = listener.activity.getQuizField(listener.activity.rowCounter, "quizKey");
		new PrivateQuizAvailabilityTask(listener.activity).execute(listener.activity.getApplicationContext());
	}
}
