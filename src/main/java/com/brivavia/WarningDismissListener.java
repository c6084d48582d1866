/*
 * Dialog button handler that closes a warning dialog and leaves the quiz creation activity
 * unchanged.
 */
package com.brivavia;

import android.content.DialogInterface;

class WarningDismissListener implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    WarningDismissListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
