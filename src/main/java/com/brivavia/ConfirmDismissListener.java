/*
 * Dialog button handler that only closes the dialog, leaving the quiz creation activity and its
 * fields as they were.
 */
package com.brivavia;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    ConfirmDismissListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
