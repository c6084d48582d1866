/*
 * Handles the retry button of the timeout dialog: clears the shared error, then starts a fresh
 * FetchAccountTask, since an AsyncTask instance runs only once.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryFetchAccountClickListener implements
		DialogInterface.OnClickListener {

	final FetchAccountTask task;

	RetryFetchAccountClickListener(FetchAccountTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		task.activity.errorMessage = null;
		new FetchAccountTask(task.activity).execute(task.activity.appContext
				.getApplicationContext());

	}
}
