/*
 * Retry button of the timeout dialog: it clears the timeout marker so the new LibraryLoadTask does
 * not read it as a failure, then reloads the list.
 */
package com.brivavia;

import android.content.DialogInterface;

class LibraryRetryListener implements DialogInterface.OnClickListener {

	final LibraryLoadTask task;

    LibraryRetryListener(LibraryLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
		task.activity.pendingError = null;
		new LibraryLoadTask(task.activity).execute(task.activity.getApplicationContext());
	}
}
