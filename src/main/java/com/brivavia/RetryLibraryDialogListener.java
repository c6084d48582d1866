/*
 * Retries the library download after a timeout by starting a new LoadLibraryTask2.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryLibraryDialogListener implements DialogInterface.OnClickListener {
    final LoadLibraryTask2 task;

    RetryLibraryDialogListener(LoadLibraryTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Cleared first, because the new task treats any non-null pendingError as its own failure.
        task.activity.pendingError = null;
        // A new task is needed since an AsyncTask instance can be executed only once.
        new LoadLibraryTask2(task.activity).execute(task.activity.getApplicationContext());
    }
}
