/*
 * Dialog button handler that asks the shared activity to start its quiz upload, then dismisses the
 * dialog that was clicked.
 */
package com.brivavia;

import android.content.DialogInterface;

/**
 * Starts the quiz upload of the given activity and then closes the dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	DialogDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.startQuizUpload();
		dialog.dismiss();
	}

}
