/*
 * Dialog button handler that closes an error dialog and takes no other action on the quiz creation
 * screen.
 */
package com.brivavia;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    ErrorDismissListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
