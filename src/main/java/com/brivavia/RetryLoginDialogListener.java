/*
 * Retries the account lookup after a timeout by starting a new LoginTask.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryLoginDialogListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    RetryLoginDialogListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Cleared first, because the new task treats any non-null pendingError as its own failure.
        task.activity.pendingError = null;
        // A new task is needed since an AsyncTask instance can be executed only once.
        new LoginTask(task.activity).execute(task.activity.getApplicationContext());
    }
}
