/*
 * Positive button of the library retry dialog: starts a fresh library load for the same activity.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryLoadLibraryListener implements DialogInterface.OnClickListener {

    final LoadLibraryTask task;

    RetryLoadLibraryListener(LoadLibraryTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is cleared first because the new task's finish step treats any non-null
        // pendingError as a failure.
        task.activity.pendingError = null;
        new LoadLibraryTask(task.activity).execute(task.activity.getApplicationContext());
    }
}
