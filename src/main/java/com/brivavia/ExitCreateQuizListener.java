/*
 * Dialog button handler that finishes the quiz creation activity, then dismisses the dialog that
 * asked.
 */
package com.brivavia;

import android.content.DialogInterface;

class ExitCreateQuizListener implements DialogInterface.OnClickListener {

    final CreateQuizActivity activity;

    ExitCreateQuizListener(CreateQuizActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		dialog.dismiss();
	}
}
