/*
 * Retry after a timeout: it clears the marker and reruns the list task with the same
 * refreshCounter, so the scan resumes at its offset and keeps the collected items.
 */
package com.brivavia;

import android.content.DialogInterface;

class PrivateQuizRetryListener implements DialogInterface.OnClickListener {

	final PrivateQuizListTask task;

    PrivateQuizRetryListener(PrivateQuizListTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
		task.activity.pendingError = null;
		new PrivateQuizListTask(task.activity).execute(task.activity.getApplicationContext());
	}
}
