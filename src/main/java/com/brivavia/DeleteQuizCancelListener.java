/*
 * Handles the cancel button of the delete-quiz prompt by cancelling the dialog; no activity state
 * changes.
 */
package com.brivavia;

import android.content.DialogInterface;

class DeleteQuizCancelListener implements DialogInterface.OnClickListener {

    final DeleteQuizListener listener;

    DeleteQuizCancelListener(DeleteQuizListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
    }
}
