/*
 * Dismisses the dialog whose button was clicked and leaves the quiz and its timer in
 * RunQuizActivity unchanged.
 */
package com.brivavia;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final RunQuizActivity activity;

    CloseDialogListener(RunQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
