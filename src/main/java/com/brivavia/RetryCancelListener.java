/*
 * Negative button of the library retry dialog: it cancels the dialog, and no new load is started.
 */
package com.brivavia;

import android.content.DialogInterface;

class RetryCancelListener implements DialogInterface.OnClickListener {

    final LoadLibraryTask task;

    RetryCancelListener(LoadLibraryTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
